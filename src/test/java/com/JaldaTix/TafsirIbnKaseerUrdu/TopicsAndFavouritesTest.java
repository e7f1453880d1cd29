/*
 * Tests the topic list, the topic detail screen and the favourites list. Topic rows open
 * DetailIndex and record a bookmark. The detail screen shows the stored text style, steps between
 * topics, shares text and toggles the favourite. The favourites screen lists what was marked and
 * reloads when it resumes.
 */
package com.JaldaTix.TafsirIbnKaseerUrdu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.widget.ListView;
import android.widget.TextView;

import com.JaldaTix.database.SqliteHelper;
import com.JaldaTix.objects.Topics;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class TopicsAndFavouritesTest extends AppTestBase {

    private static int backgroundRes(DetailIndex screen) {
        // Reads the drawable resource id the favourite button's background was built from:
        // selectfav when not a favourite, selectunfav when it is.
        return shadowOf(screen.findViewById(R.id.fav_btn_red).getBackground()).getCreatedFromResId();
    }

    @Test
    public void topicListOpensTheTappedTopicAndBookmarksIt() {
        seedBook();
        TopicIndex screen = launch(TopicIndex.class, intent(TopicIndex.class).putExtra("classname", "BookChapterIndex")
                .putExtra("specifictopics", "1").putExtra("bookname", BOOK_NAME));
        ListView list = screen.findViewById(R.id.chapterlist);
        // Chapter 1 holds two topics, and the top bar shows the book name passed in.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(BOOK_NAME, text(screen, R.id.topbartitle));

        list.performItemClick(null, 1, 1);
        Intent next = nextStarted();
        assertEquals(DetailIndex.class.getName(), next.getComponent().getClassName());
        assertEquals("102", next.getStringExtra("currentPosition"));
        assertEquals("1", next.getStringExtra("chaptertopics"));
        assertEquals("doubleindex", next.getStringExtra("indexnumber"));
        // Opening a topic stores its id as an int bookmark in the "app setting" preferences.
        assertEquals(102, app.getSharedPreferences("app setting", 0).getInt("topic_bookmark", 0));
    }

    @Test
    public void detailShowsTheTopicInTheStoredStyle() {
        seedBook();
        DetailIndex screen = openTopic("101");
        TextView detail = screen.findViewById(R.id.detailtext);

        assertEquals("بسم اللہ کی فضیلت", text(screen, R.id.titleheading));
        assertTrue(detail.getText().toString().startsWith("بِسْمِ"));
        assertEquals(BOOK_NAME, text(screen, R.id.topbartitle));
        // With no saved settings, the text uses this font at 22 sp in black.
        assertEquals("fonts/AdobeArabic-Regular234.otf", fontOf(detail));
        assertEquals(22f, detail.getTextSize() / app.getResources().getDisplayMetrics().scaledDensity, 0.01);
        assertEquals(Color.BLACK, detail.getCurrentTextColor());
    }

    @Test
    public void nextAndPreviousStopAtEitherEndWithAToast() {
        seedBook();
        DetailIndex screen = openTopic("101");

        // Within chapter 1, topic 102 comes before 101, so Next from 101 hits the end and shows a
        // toast. Prev from 102 hits the start.
        screen.findViewById(R.id.next_btn).performClick();
        assertEquals(app.getString(R.string.move_forward), ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.prev_btn).performClick();
        assertEquals("حمد کا بیان", text(screen, R.id.titleheading));
        screen.findViewById(R.id.prev_btn).performClick();
        assertEquals(app.getString(R.string.move_backword), ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.next_btn).performClick();
        assertEquals("بسم اللہ کی فضیلت", text(screen, R.id.titleheading));
    }

    @Test
    public void shareAndFavouriteButtons() {
        SqliteHelper db = seedBook();
        DetailIndex screen = openTopic("102");

        screen.findViewById(R.id.share_btn).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text is the title, a newline, the body, then a newline and the store link.
        assertTrue(shared.startsWith("حمد کا بیان\nسب تعریف اللہ کے لیے ہے۔"));
        assertTrue(shared.endsWith("\nhttps://play.google.com/store/apps/details?id=" + app.getPackageName()));

        assertEquals(R.drawable.selectfav, backgroundRes(screen));
        // Each press toggles the favourite row and swaps the button background.
        screen.findViewById(R.id.fav_btn_red).performClick();
        assertTrue(db.favdatapresent("102"));
        assertEquals(R.drawable.selectunfav, backgroundRes(screen));
        screen.findViewById(R.id.fav_btn_red).performClick();
        assertFalse(db.favdatapresent("102"));
        assertEquals(R.drawable.selectfav, backgroundRes(screen));
    }

    @Test
    public void favouritesToastWhenEmptyElseListAndOpenTheTopic() {
        SqliteHelper db = seedBook();
        BookChapterIndex chapters = launch(BookChapterIndex.class, intent(BookChapterIndex.class));
        chapters.findViewById(R.id.favbuttonlayout).performClick();
        // With no favourites, the button only shows a toast.
        assertEquals(app.getString(R.string.empty_favoruit_list), ShadowToast.getTextOfLatestToast());

        // Row 1 of chapter 1 is topic 102.
        Topics favourite = db.gettopicsindexinfo("1", "doubleindex").get(1);
        db.addfavtopics(favourite);
        chapters.findViewById(R.id.favbuttonlayout).performClick();
        Intent toFavourites = nextStarted();
        assertEquals(FavIndex.class.getName(), toFavourites.getComponent().getClassName());

        FavIndex screen = launch(FavIndex.class, toFavourites);
        assertEquals(BOOK_NAME, text(screen, R.id.topbartitle));
        ListView list = screen.findViewById(R.id.favlist);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        DetailIndex detail = launch(DetailIndex.class, nextStarted());
        assertEquals("حمد کا بیان", text(detail, R.id.titleheading));

        detail.findViewById(R.id.fav_btn_red).performClick();
        // Pausing and resuming the favourites screen reloads its list, so the topic unmarked in
        // the detail screen disappears.
        controllerOf(screen).pause().resume();
        assertEquals(0, list.getAdapter().getCount());
    }
}
