/*
 * Robolectric tests for the chapter list screen. Each test seeds a book through the shared base
 * class, opens the screen, then drives it with row taps, the download option dialog, the back
 * panel and the drop-down menu, and checks the database, the started intents and shared
 * preferences. The helpers wrap the dialog steps: tapChapter clicks a row, pick selects an option
 * in the most recent alert dialog, and download also presses OK. A chapter must be tapped before
 * pick or download, because both read whichever dialog was shown last. idle() after each click
 * lets queued main-looper work finish before the assertions run.
 */
package com.JaldaTix.TafsirIbnKaseerUrdu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.JaldaTix.database.SqliteHelper;
import com.JaldaTix.objects.BookChapter;
import com.JaldaTix.objects.Topics;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

public class BookChapterIndexTest extends AppTestBase {

    /**
     * Each call builds a new instance that reads stored state afresh, which is why several tests
     * call open() more than once.
     */
    private BookChapterIndex open() {
        return launch(BookChapterIndex.class, intent(BookChapterIndex.class));
    }

    /**
     * Passes a null view and uses the position as the id, so the screen's item listener can only
     * rely on the position.
     */
    private static void tapChapter(BookChapterIndex screen, int position) {
        ListView list = screen.findViewById(R.id.chapterlist);
        list.performItemClick(null, position, position);
    }

    /** Picks an option in the "Select Option" dialog (0 this chapter, 1 full book). */
    private static AlertDialog pick(int option) {
        // Only valid after tapChapter has opened the option dialog. Selecting an item leaves the
        // dialog showing, so it is returned for a later button press.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getListView().performItemClick(null, option, option);
        // Lets the selection handler's queued work run before the caller presses a dialog button.
        idle();
        return dialog;
    }

    /** Picks an option and presses OK. */
    private static void download(int option) {
        pick(option).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * instanceof is false for a null background, so a row without a colour background yields 0
     * instead of throwing.
     */
    private static int background(View row) {
        return row.getBackground() instanceof ColorDrawable ? ((ColorDrawable) row.getBackground()).getColor() : 0;
    }

    /**
     * Only for explicit intents, since implicit ones have no component.
     */
    private static String started(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void listsStoredChaptersWithDownloadedOnesMarked() {
        // The seeded book has three chapters, and only the first counts as downloaded.
        seedBook();
        ListView list = open().findViewById(R.id.chapterlist);

        assertEquals(3, list.getAdapter().getCount());
        View downloaded = list.getAdapter().getView(0, null, list);
        View notDownloaded = list.getAdapter().getView(1, null, list);
        assertEquals(CHAPTER_1, ((android.widget.TextView) downloaded).getText().toString());
        // The test checks only that the two backgrounds differ, not which colour either row gets.
        assertNotEquals(background(downloaded), background(notDownloaded));
    }

    @Test
    public void tappingAStoredChapterOpensItsTopics() {
        seedBook();
        tapChapter(open(), 0);

        // Successive nextStarted calls return successive recorded starts, as a later test relies
        // on.
        Intent next = nextStarted();
        assertEquals(TopicIndex.class.getName(), started(next));
        // Row 0 carries chapter id "1", which is passed on as a string extra.
        assertEquals("1", next.getStringExtra("specifictopics"));
        assertEquals("BookChapterIndex", next.getStringExtra("classname"));
    }

    @Test
    public void thisChapterOnlyDownloadsTheChapterMarksItAndOpensItsTopics() {
        SqliteHelper db = seedBook();
        // Row 1 is chapter "2", which is not yet downloaded. Option 0 downloads this chapter only.
        tapChapter(open(), 1);
        download(0);

        // Downloaded topics are read back under the "doubleindex" type. Each one carries its own
        // chapter name and the book name.
        ArrayList<Topics> topics = db.gettopicsindexinfo("2", "doubleindex");
        assertEquals(2, topics.size());
        assertEquals("ایمان کی تعریف", topics.get(0).getTopic_name_topics());
        assertEquals("سورۃ البقرہ", topics.get(0).getChaptername_topics());
        assertEquals(BOOK_NAME, topics.get(0).getBooknamefav());
        // The colour flag becomes "1", the same marker checked for every chapter after a full-book
        // download.
        assertEquals("1", db.get_Chap("2").get(0).getChaptercolor());
        Intent topicsIntent = nextStarted();
        assertEquals(TopicIndex.class.getName(), started(topicsIntent));
        assertEquals("2", topicsIntent.getStringExtra("specifictopics"));
        // After the topics screen starts, a second start reopens the chapter list, and the test
        // asserts that order.
        assertEquals(BookChapterIndex.class.getName(), started(nextStarted()));
    }

    @Test
    public void fullBookDownloadsEveryChapterUnderItsOwnNameThenReopensTheList() {
        SqliteHelper db = seedBook();
        // Tapping the third row and choosing option 1 downloads every chapter, not only the tapped
        // one.
        tapChapter(open(), 2);
        download(1);

        // Chapter 2's topics keep their own chapter name and chapter 3's theirs, so names are not
        // copied from the tapped chapter.
        assertEquals("سورۃ البقرہ", db.gettopicsindexinfo("2", "doubleindex").get(1).getChaptername_topics());
        assertEquals("سورۃ آل عمران", db.gettopicsindexinfo("3", "doubleindex").get(0).getChaptername_topics());
        for (BookChapter chapter : db.getchapterindexinfo("1")) assertEquals("1", chapter.getChaptercolor());
        assertTrue(db.getunDowloadedChapter().isEmpty());
        assertEquals(BookChapterIndex.class.getName(), started(nextStarted()));
    }

    @Test
    public void aCancelledFullBookPickLeavesOKToDownloadTheTappedChapterOnly() {
        SqliteHelper db = seedBook();
        BookChapterIndex screen = open();
        tapChapter(screen, 1);
        // Full book is selected and then cancelled. The re-tap below presses OK without picking
        // anything, and only the tapped chapter may download, so a cancelled selection must not
        // carry over.
        pick(1).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();

        tapChapter(screen, 1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(2, db.gettopicsindexinfo("2", "doubleindex").size());
        assertTrue(db.gettopicsindexinfo("3", "doubleindex").isEmpty());
    }

    @Test
    public void leavingDuringAFullBookDownloadStopsTheChain() {
        SqliteHelper db = seedBook();
        BookChapterIndex screen = open();
        tapChapter(screen, 1);
        pick(1).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // runOneTask runs a single main-looper task, enough for the first chapter of the chain to
        // be stored. The screen is then destroyed, and the remaining work must neither fetch
        // chapter 3 nor start any screen.
        shadowOf(Looper.getMainLooper()).runOneTask();
        controllerOf(screen).pause().stop().destroy();
        idle();

        assertEquals(2, db.gettopicsindexinfo("2", "doubleindex").size());
        assertTrue(db.gettopicsindexinfo("3", "doubleindex").isEmpty());
        assertNull(nextStarted());
    }

    @Test
    public void serverErrorOrNoNetworkShowsTheNetworkDialog() {
        SqliteHelper db = seedBook();
        // Adds a fourth chapter with id 99, which becomes list position 3 after the three seeded
        // rows. The test expects its download to fail.
        BookChapter unknown = new BookChapter();
        unknown.setTopic_id_chapterbook("99");
        unknown.setBook_id_chapterbook("1");
        unknown.setChapter_name_chapterbook("نامعلوم");
        ArrayList<BookChapter> chapters = new ArrayList<>();
        chapters.add(unknown);
        db.addChapterInfodb(chapters);
        BookChapterIndex screen = open();
        String title = app.getString(R.string.network_connection_check);

        tapChapter(screen, 3);
        download(0);
        // A failed download shows the network dialog and stores no topics.
        assertEquals(title, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertTrue(db.gettopicsindexinfo("99", "doubleindex").isEmpty());

        // Clears the dialog record so the next assertion can only see a dialog shown by the
        // offline tap.
        ShadowAlertDialog.reset();
        // With no active network, tapping a row shows the network dialog straight away, with no
        // option dialog first.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tapChapter(screen, 1);
        assertEquals(title, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void ratePromptAfterThreeLaunches() {
        seedBook();
        // A launch count of 2 shows no prompt, and 3 shows it. getBoolean's default of true means
        // "dialog" is treated as on when absent.
        myPref().edit().putInt("count", 2).apply();
        open();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        myPref().edit().putInt("count", 3).apply();
        open();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rate App", shadowOf(prompt).getTitle().toString());
        // Later pressed once per launch: "Not now" resets the count to 0 and keeps the prompt
        // enabled. Rate opens the store page and disables it. The neutral button disables it
        // without opening anything.
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(0, myPref().getInt("count", -1));
        assertTrue(myPref().getBoolean("dialog", true));

        myPref().edit().putInt("count", 3).apply();
        open();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=" + app.getPackageName(), nextStarted().getDataString());
        assertFalse(myPref().getBoolean("dialog", true));

        myPref().edit().putBoolean("dialog", true).putInt("count", 3).apply();
        open();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertFalse(myPref().getBoolean("dialog", true));
        // Reset, so that a null result below means no prompt was shown at count 3 while "dialog"
        // is false.
        ShadowAlertDialog.reset();
        myPref().edit().putInt("count", 3).apply();
        open();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void backShowsTheExitPanel() {
        seedBook();
        BookChapterIndex screen = open();
        View panel = screen.findViewById(R.id.backpress_linear);
        assertEquals(View.GONE, panel.getVisibility());

        // Back shows the exit panel rather than finishing. Cancel hides the panel, and Exit
        // finishes the screen.
        screen.onBackPressed();
        assertEquals(View.VISIBLE, panel.getVisibility());
        screen.findViewById(R.id.cancel_btn).performClick();
        assertEquals(View.GONE, panel.getVisibility());

        screen.onBackPressed();
        screen.findViewById(R.id.more_btn).performClick();
        // This panel's search URL quotes the publisher name, while the drop-down's more-apps URL
        // below does not. Both forms are fixed by these assertions.
        assertEquals("market://search?q=pub:\"SamplePublisher\"", nextStarted().getDataString());
        screen.findViewById(R.id.exit_btn).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void dropDownMenuItems() {
        seedBook();
        BookChapterIndex screen = open();
        View menu = screen.findViewById(R.id.dropdowncontainer);
        screen.findViewById(R.id.morebuttonlayout).performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());

        // Choosing a menu item starts its screen and also hides the drop-down.
        screen.findViewById(R.id.dropdown_settings).performClick();
        assertEquals(SettingScreen.class.getName(), started(nextStarted()));
        assertEquals(View.GONE, menu.getVisibility());
        screen.findViewById(R.id.dropdown_rateus).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), nextStarted().getDataString());
        screen.findViewById(R.id.dropdown_moreapps).performClick();
        assertEquals("market://search?q=pub:SamplePublisher", nextStarted().getDataString());
        screen.findViewById(R.id.dropdown_fblike).performClick();
        assertEquals("https://www.facebook.com/samplepage", nextStarted().getDataString());
        screen.findViewById(R.id.dropdown_invite).performClick();
        // The invite item wraps a share intent in a chooser, and the shared text ends with the
        // app's store details path.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + app.getPackageName()));
    }
}
