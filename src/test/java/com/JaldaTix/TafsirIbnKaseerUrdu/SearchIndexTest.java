/*
 * Tests for the search screen: typed or on-screen keyboard input, the submit button, the results
 * list, saved query suggestions, and navigation away. search() fills the field and presses submit.
 * tapKey finds a key by its label and sends a touch to its centre.
 */
package com.JaldaTix.TafsirIbnKaseerUrdu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SearchIndexTest extends AppTestBase {

    private SearchIndex open() {
        return launch(SearchIndex.class, intent(SearchIndex.class));
    }

    private static ListView results(SearchIndex screen) {
        return screen.findViewById(R.id.searched_list);
    }

    private static void search(SearchIndex screen, String query) {
        ((TextView) screen.findViewById(R.id.inputsearchedit)).setText(query);
        screen.findViewById(R.id.submitt).performClick();
    }

    private static void tapKey(KeyboardView view, String label) {
        for (Keyboard.Key key : view.getKeyboard().getKeys()) {
            if (label.contentEquals(key.label)) {
                // The key centre in view coordinates is padding plus key offset plus half the key
                // size. For example, padding 8, key x 100 and width 40 give x = 128.
                float x = view.getPaddingLeft() + key.x + key.width / 2f;
                float y = view.getPaddingTop() + key.y + key.height / 2f;
                long now = SystemClock.uptimeMillis();
                // A down followed by an up 50 ms later at the same point counts as a key press.
                view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                view.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                return;
            }
        }
        // Fails the test clearly when the label matches no key.
        throw new AssertionError("no key " + label);
    }

    @Test
    public void aSubmittedWordFindsTopicsIgnoringDiacriticsAndBecomesASuggestion() {
        seedBook();
        SearchIndex screen = open();
        search(screen, "رحمت");

        // The single result row shows the topic title in text1 and its chapter name in text2.
        assertEquals(1, results(screen).getAdapter().getCount());
        View row = results(screen).getAdapter().getView(0, null, results(screen));
        assertEquals("بسم اللہ کی فضیلت", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals(CHAPTER_1, ((TextView) row.findViewById(android.R.id.text2)).getText().toString());

        // A new screen instance offers the submitted word as its first suggestion, so submitted
        // queries outlive the screen.
        AutoCompleteTextView field = open().findViewById(R.id.inputsearchedit);
        assertEquals("رحمت", field.getAdapter().getItem(0));
    }

    @Test
    public void emptyQueryToastsAndCrossClearsFieldAndList() {
        seedBook();
        SearchIndex screen = open();
        // An empty query leaves the list empty and shows the no-result toast.
        search(screen, "");
        assertEquals(0, results(screen).getAdapter().getCount());
        assertEquals(app.getString(R.string.no_result_found), ShadowToast.getTextOfLatestToast());

        search(screen, "بیان");
        assertEquals(1, results(screen).getAdapter().getCount());
        // The cross button clears both the field and the results.
        screen.findViewById(R.id.crossbutton).performClick();
        assertEquals("", text(screen, R.id.inputsearchedit));
        assertEquals(0, results(screen).getAdapter().getCount());
    }

    @Test
    public void tappingAResultOpensItsTextWithTheChapterName() {
        seedBook();
        SearchIndex screen = open();
        search(screen, "حمد");
        // The detail screen is told it came from search via "classname". In that case it shows the
        // chapter-name line, which other entry points may hide.
        results(screen).performItemClick(null, 0, 0);

        Intent next = nextStarted();
        assertEquals("searched", next.getStringExtra("classname"));
        DetailIndex detail = launch(DetailIndex.class, next);
        assertEquals("حمد کا بیان", text(detail, R.id.titleheading));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bookchap).getVisibility());
        assertEquals(CHAPTER_1, text(detail, R.id.bookchap));
    }

    @Test
    public void onScreenKeyboardTypesAndBackHidesItBeforeLeaving() {
        SearchIndex screen = open();
        TextView field = screen.findViewById(R.id.inputsearchedit);
        KeyboardView keyboard = screen.findViewById(R.id.keyboardview);
        assertEquals(View.GONE, keyboard.getVisibility());

        field.requestFocus();
        // Focus plus a click shows the custom keyboard. Four letters followed by delete leave
        // three.
        field.performClick();
        assertEquals(View.VISIBLE, keyboard.getVisibility());
        tapKey(keyboard, "ص");
        tapKey(keyboard, "ب");
        tapKey(keyboard, "ر");
        tapKey(keyboard, "ر");
        tapKey(keyboard, "delete");
        assertEquals("صبر", field.getText().toString());

        // The first back press only hides the keyboard, and the second finishes the screen.
        screen.onBackPressed();
        assertEquals(View.GONE, keyboard.getVisibility());
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void topBarButtonGoesHome() {
        SearchIndex screen = open();
        // The top bar button starts the chapter list and finishes the search screen.
        screen.findViewById(R.id.searchbuttonclick).performClick();
        assertEquals(BookChapterIndex.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
