/*
 * Exercises the book catalogue and promoted-app tables directly on a new SqliteHelper, without any
 * screen. It covers insert, read-back, updates and deletion.
 */
package com.JaldaTix.TafsirIbnKaseerUrdu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.JaldaTix.database.PromotedApps;
import com.JaldaTix.database.SqliteHelper;
import com.JaldaTix.objects.BookIndex;

import org.junit.Test;

import java.util.ArrayList;

public class SqliteHelperTest extends AppTestBase {

    /**
     * Builds a catalogue row with a fixed type, 10 users and an image name derived from the id.
     */
    private static BookIndex book(String id, String title, String userRate, String totalRates) {
        BookIndex book = new BookIndex();
        book.setBook_id_index(id);
        book.setBook_title_index(title);
        book.setBook_type_index("urdu");
        book.setTotal_users_index("10");
        book.setUser_rate_index(userRate);
        book.setTotal_rates_index(totalRates);
        book.setBook_image_index(id + ".png");
        return book;
    }

    @Test
    public void bookCatalogueStoresAveragesAndUpdatesOnlyStoredBooks() {
        SqliteHelper db = new SqliteHelper(app);
        ArrayList<BookIndex> books = new ArrayList<>();
        books.add(book("1", "first", "4", "17"));
        books.add(book("2", "second", "0", "0"));
        db.addBookIndex(books);

        assertEquals(2, db.getCountBookIndex());
        ArrayList<BookIndex> stored = db.getbookindexinfo();
        assertEquals("first", stored.get(0).getBook_title_index());
        // The stored average is total rates divided by user rate: 17 / 4 = 4.25.
        assertEquals(4.25, Double.parseDouble(stored.get(0).getAvg_rating_Info()), 0.001);
        assertEquals("0", stored.get(0).getRated_or_not());
        // Book 2 has 0 rates from 0 users and is expected to read back as 0.0.
        assertEquals(0.0, Double.parseDouble(stored.get(1).getAvg_rating_Info()), 0.001);

        ArrayList<BookIndex> changes = new ArrayList<>();
        changes.add(book("2", "renamed", "2", "9"));
        changes.add(book("3", "unknown", "1", "1"));
        // Book 2 gets a new title and average, 9 / 2 = 4.5. Book 3 is unknown and is not inserted,
        // so the count stays at 2.
        db.updateBookInfo(changes);
        assertEquals(2, db.getCountBookIndex());
        assertEquals("renamed", db.getbookindexinfo().get(1).getBook_title_index());
        assertEquals(4.5, Double.parseDouble(db.getbookindexinfo().get(1).getAvg_rating_Info()), 0.001);

        // Both update methods return the number of rows changed: 1 for stored book 1, 0 for absent
        // book 3.
        assertEquals(1, db.updateRateInfo("5", "20", "4.0", "1", "1"));
        assertEquals(0, db.updateRateInfo("5", "20", "4.0", "1", "3"));
        assertEquals("1", db.getbookindexinfo().get(0).getRated_or_not());
        assertEquals(1, db.updateUserInfo("11", "1"));
        assertEquals(0, db.updateUserInfo("11", "3"));
        assertEquals("11", db.getbookindexinfo().get(0).getTotal_users_index());
    }

    @Test
    public void promotedAppsAreStoredReadBackAndDeleted() {
        SqliteHelper db = new SqliteHelper(app);
        ArrayList<PromotedApps> apps = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            PromotedApps promoted = new PromotedApps();
            promoted.setId(i);
            promoted.setApp_name("app" + i);
            promoted.setPacakge_name("com.example.app" + i);
            promoted.setApp_type("book");
            // Priority 3 - i gives app1 priority 2 and app2 priority 1.
            promoted.setApp_priority(3 - i);
            promoted.setImage_path("img" + i);
            promoted.setMore_apps_link("link" + i);
            apps.add(promoted);
        }
        db.addPromotedAppsData(apps);

        ArrayList<PromotedApps> stored = db.getPromotedAppsData();
        assertEquals(2, stored.size());
        // Index 1 holds app2, which fits both insertion order and descending priority.
        assertEquals("com.example.app2", stored.get(1).getPacakge_name());
        assertEquals(1, stored.get(1).getApp_priority());
        assertEquals("link2", stored.get(1).getMore_apps_link());

        db.delete_all_promoted_apps();
        assertTrue(db.getPromotedAppsData().isEmpty());
    }
}
