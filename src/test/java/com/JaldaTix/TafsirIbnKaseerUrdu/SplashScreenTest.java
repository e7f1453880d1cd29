/*
 * Tests the splash screen start: on a first launch it waits, fetches the chapter list, stores it
 * and opens the chapter list; a later launch reads the stored chapters instead. The offline case
 * shows the network dialog and goes no further.
 */
package com.JaldaTix.TafsirIbnKaseerUrdu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;

import com.JaldaTix.database.SqliteHelper;
import com.JaldaTix.objects.BookChapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

public class SplashScreenTest extends AppTestBase {

    @Test
    public void firstLaunchDownloadsChaptersThenNextLaunchReadsThemFromTheDatabase() {
        launch(SplashScreen.class, intent(SplashScreen.class));
        idleFor(2000);
        // Nothing has started 2000 ms in. The list opens only after 3000 ms and an idle.
        assertNull(nextStarted());
        idleFor(1000);
        idle();

        ArrayList<BookChapter> chapters = new SqliteHelper(app).getchapterindexinfo("1");
        assertEquals(3, chapters.size());
        assertEquals("سورۃ الفاتحہ", chapters.get(0).getChapter_name_chapterbook());
        // Freshly stored chapters carry colour flag "0", meaning not downloaded.
        assertEquals("0", chapters.get(0).getChaptercolor());
        assertEquals(BookChapterIndex.class.getName(), nextStarted().getComponent().getClassName());

        launch(SplashScreen.class, intent(SplashScreen.class));
        idleFor(2000);
        // The second launch opens the list within 2000 ms and does not duplicate the stored
        // chapters.
        assertEquals(BookChapterIndex.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(3, new SqliteHelper(app).getchapterindexinfo("1").size());
        // Each launch increments "count", the counter that drives the rate prompt.
        assertEquals(2, myPref().getInt("count", 0));
        assertEquals("1", myPref().getString("book_id", ""));
    }

    @Test
    public void offlineLaunchShowsTheNetworkDialog() {
        // Removing the active network makes the splash screen show the network dialog immediately.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        launch(SplashScreen.class, intent(SplashScreen.class));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.network_connection_check), shadowOf(dialog).getTitle().toString());
        idleFor(3000);
        // Even after the full wait, no screen is started.
        assertNull(nextStarted());
    }
}
