package com.JaldaTix.TafsirIbnKaseerUrdu;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.JaldaTix.database.SqliteHelper;
import com.JaldaTix.objects.BookChapter;

import org.junit.Test;

/**
 * The app's start under Robolectric, its host here (not a test; surefire runs it only when asked):
 * `mvn -B test -Dtest=Launch` starts SplashScreen against the stub book server and prints the
 * chapters it stored and the screen it opened.
 */
public class Launch extends AppTestBase {

    @Test
    public void startSplashScreen() {
        launch(SplashScreen.class, intent(SplashScreen.class));
        idleFor(3000);
        idle();
        System.out.println();
        for (BookChapter chapter : new SqliteHelper(app).getchapterindexinfo("1"))
            System.out.println("LAUNCH stored chapter " + chapter.getTopic_id_chapterbook() + ": " + chapter.getChapter_name_chapterbook());
        Intent next = nextStarted();
        if (next == null) {
            System.out.println("LAUNCH opened no screen");
            return;
        }
        BookChapterIndex screen = launch(BookChapterIndex.class, next);
        ListView list = screen.findViewById(R.id.chapterlist);
        System.out.println("LAUNCH opened " + next.getComponent().getShortClassName() + " titled "
                + ((TextView) screen.findViewById(R.id.topbartitle)).getText() + " with " + list.getAdapter().getCount() + " chapters");
    }
}
