/*
 * Shared harness for Robolectric screen tests. AsyncTasks run inline in each test. launch builds
 * and sets up an activity and records its controller, so closeScreens can pause, stop and destroy
 * every launched screen afterwards. The helpers read text and typefaces, drain the main looper,
 * and fetch the next started intent. seedBook writes a small book into SqliteHelper and the "my
 * pref" file. The executor override is cleared after each test so it does not carry into the next
 * one.
 */
package com.JaldaTix.TafsirIbnKaseerUrdu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;


import com.JaldaTix.database.SqliteHelper;
import com.JaldaTix.objects.BookChapter;
import com.JaldaTix.objects.Topics;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTypeface;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs each screen under Robolectric. AsyncTasks run inline, so a download through the stub book
 * server (reached through the proxy setting) finishes inside execute().
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Urdu book and first-chapter names. seedBook uses both, and CHAPTER_1 is stamped on both
     * seeded topics.
     */
    static final String BOOK_NAME = "تفسیرابن کثیر";
    static final String CHAPTER_1 = "سورۃ الفاتحہ";

    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every controller created by launch, in launch order; closeScreens walks this list after each
     * test.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void inlineAsyncTasks() {
        // Swaps the executor AsyncTask uses, so background work runs on the test thread instead of
        // a pool.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : controllers) {
            try {
                // A screen that already finished itself may throw on one of these lifecycle steps.
                // The exception is swallowed so the remaining screens still get closed.
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // the screen finished itself
            }
        }
        // Passing null restores the default executor for the next test.
        ShadowPausedAsyncTask.overrideExecutor(null);
    }

    <T extends Activity> T launch(Class<T> screen, Intent intent) {
        // setup() runs create, start, post-create, resume and visible, so the returned activity is
        // already on screen.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    <T extends Activity> ActivityController<T> controllerOf(T activity) {
        // Activities are matched by identity. An activity not started through launch throws
        // IllegalArgumentException.
        for (ActivityController<?> controller : controllers)
            if (controller.get() == activity) return (ActivityController<T>) controller;
        throw new IllegalArgumentException();
    }

    Intent intent(Class<?> screen) {
        return new Intent(app, screen);
    }

    static void idle() {
        // idle runs only tasks that are already due. idleFor also advances the clock: idleFor(500)
        // runs a 300 ms postDelayed task but not an 800 ms one.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    DetailIndex openTopic(String topicId) {
        // The extras mirror those FavIndex sends, except for the source marker "thisis" and the
        // fixed chapter "1". The topic therefore opens inside the chapter seedBook creates.
        Intent intent = intent(DetailIndex.class).putExtra("classname", "thisis")
                .putExtra("currentPosition", topicId).putExtra("chaptertopics", "1")
                .putExtra("indexnumber", "doubleindex");
        return launch(DetailIndex.class, intent);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String fontOf(TextView view) {
        // The family name comes from Robolectric's shadow of the typeface, which records the font
        // description the typeface was built from.
        return ((ShadowTypeface) Shadow.extract(view.getTypeface())).getFontDescription().getFamilyName();
    }

    Intent nextStarted() {
        // Takes the oldest start request not yet consumed, or null if none is left, so repeated
        // calls step through the started intents in order.
        return shadowOf(app).getNextStartedActivity();
    }

    SharedPreferences myPref() {
        // Mode 0 is MODE_PRIVATE. seedBook stores the book id "1" in this file.
        return app.getSharedPreferences("my pref", 0);
    }

    /** Book 1 with three chapters; chapter 1 has its two topics stored and is marked "1". */
    SqliteHelper seedBook() {
        myPref().edit().putString("book_id", "1").apply();
        SqliteHelper db = new SqliteHelper(app);
        ArrayList<BookChapter> chapters = new ArrayList<>();
        String[] names = { CHAPTER_1, "سورۃ البقرہ", "سورۃ آل عمران" };
        for (int i = 0; i < names.length; i++) {
            BookChapter chapter = new BookChapter();
            // Chapter ids follow array position from 1: the third name gets id "3".
            chapter.setTopic_id_chapterbook(String.valueOf(i + 1));
            chapter.setBook_id_chapterbook("1");
            chapter.setChapter_name_chapterbook(names[i]);
            chapters.add(chapter);
        }
        db.addChapterInfodb(chapters);
        ArrayList<Topics> topics = new ArrayList<>();
        topics.add(topic("101", "بسم اللہ کی فضیلت", "بِسْمِ اللّٰہِ اللہ کی رَحْمَت کا ذکر ہے۔"));
        topics.add(topic("102", "حمد کا بیان", "سب تعریف اللہ کے لیے ہے۔"));
        // Both topics belong to chapter 1 and are stored under BOOK_NAME.
        db.addTopicsInfodb(topics, BOOK_NAME);
        // This colour mark is what ChapterAdapter reads when it paints the first chapter's row
        // green.
        db.updateChapterColor(1, 1);
        return db;
    }

    private static Topics topic(String id, String name, String detail) {
        // Every seeded topic has book 1 and chapter CHAPTER_1; only the id, name and text differ.
        Topics topic = new Topics();
        topic.setTopic_id_topics(id);
        topic.setBook_id_topics("1");
        topic.setChapter_id_topics("1");
        topic.setTopic_name_topics(name);
        topic.setDetail_topics(detail);
        topic.setChaptername_topics(CHAPTER_1);
        return topic;
    }
}
