/*
 * Keeps the app's local SQLite store: one helper creates six tables for promoted apps, books,
 * chapters, topics, favourite topics and suggestions, and offers insert, update, query and delete
 * methods over them. Lists built elsewhere are written in bulk inside one transaction per call,
 * then read back row by row into BookIndex, BookChapter, Topics or PromotedApps objects by column
 * position, so every reader depends on the column order fixed in onCreate. Chapters carry their
 * book id and topics carry book id, chapter id and book name, so lookups and search need no joins.
 * Chapter rows start with a color of 0, and updateChapterColor changes it; getunDowloadedChapter
 * filters on that value.
 */
package com.JaldaTix.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.JaldaTix.objects.BookChapter;
import com.JaldaTix.objects.BookIndex;
import com.JaldaTix.objects.Topics;

import java.util.ArrayList;

/**
 * Extends SQLiteOpenHelper, which opens the file lazily on the first getReadableDatabase or
 * getWritableDatabase call and hands back the same cached connection until it is closed; methods
 * below that call db.close() shut that shared connection, and the next call reopens it.
 */
public class SqliteHelper extends SQLiteOpenHelper {
    /**
     * Raising this number makes onUpgrade run on the next open, which drops and recreates every
     * table.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "LearnEnglish";

    private static final String TABLE_PROMOTED_APPS = "promoted_apps";
    private static final String TABLE_SUGGESTIONS = "suggestions";
    private static final String TABLE_BOOK_INDEX = "bookindex";
    private static final String TABLE_CHAPTER_INDEX = "chapterindex";
    private static final String TABLE_TOPIC_INDEX = "topicindex";
    private static final String TABLE_FAV_TOPICS = "favtopics";
    /**
     * Columns are only named through these constants, while every reader below indexes columns by
     * position, so the order of columns in onCreate is what the readers rely on.
     */
    private static final String KEY_PROMOTED_APPS_ID = "id";
    private static final String KEY_PROMOTED_APPS_NAME = "app_name";
    private static final String KEY_PROMOTED_APPS_PACKAGE_NAME = "package_name";
    private static final String KEY_PROMOTED_APPS_APP_TYPE = "app_type";
    private static final String KEY_PROMOTED_APPS_APP_PRIORITY = "app_priority";
    private static final String KEY_PROMOTED_APPS_IMAGE_PATH = "image_path";
    private static final String KEY_PROMOTED_APPS_LINK_MORE_APP = "link_more_app";

    private static final String KEY_RATE_TOTAL = "totalratevalue";
    private static final String KEY_USER_RATE_INDEX = "userratevalue";
    private static final String KEY_USER_TOTAL = "totaluser";
    /**
     * Chapter state column: addChapterInfodb stores 0, updateChapterColor overwrites it, and
     * getunDowloadedChapter selects the rows still at '0'.
     */
    private static final String KEY_COLOR_CHAPTER = "color";
    private static final String KEY_BOOK_ID = "bookindexid";
    /**
     * Per-book flag written as "0" by addBookIndex and replaced only through updateRateInfo;
     * updateBookInfo does not touch it.
     */
    private static final String KEY_Rating_Info = "ratinginfo";
    /**
     * Average rating column, computed in addBookIndex and updateBookInfo as the totalratevalue
     * column divided by the userratevalue column, or 0 when userratevalue is "0".
     */
    private static final String Avg_rating_Info = "avgrateinfo";
    private static final String KEY_BOOK_ID_CHAPTER = "book_id_chapterbook";
    private static final String KEY_CHAPTER_ID_PRIMARYKEY = "chapter_id_chapterbook";
    private static final String KEY_CHAPTER_NAME = "chapter_name_chapterbook";
    private static final String KEY_TOPIC_ID_PRIMARYKEY = "topic_id_topics";
    private static final String KEY_CHAPTER_id_FORIEGN_TOPICS = "chapter_id_topics";
    private static final String KEY_BOOK_ID_TOPICS = "book_id_topics";
    private static final String KEY_TOPIC_NAME = "detail_topics";

    private static final String KEY_TOPIC_DETAIL = "topic_name_topics";
    private static final String KEY_CHAPTER_NAME_TOPICS = "chapter_name_topic";
    private static final String KEY_BOOKNAME_TOPICS = "bookname_topics_tab";
    private static final String KEY_BOOK_TITLE = "booktitle";
    private static final String KEY_BOOK_TYPE = "booktype";
    private static final String KEY_IMAGE_NAME = "imgname";
//favourites table

    private static final String FAV_BOOK_NAME="favbookname";
    /**
     * Favourites are keyed by topic id, so one topic can be stored as a favourite only once.
     */
    private static final String FAV_TOPIC_ID_PRIMARYKEY = "favtopicid";
  private static final String FAV_TOPIC_NAME= "favtopicname";
    private static final String FAV_TOPIC_DETAIL= "favtopicdetail";
    private static final String FAV_CHAPTER_ID="chapterid";

//suggestions
    private static final String KEY_SUGGESTIONS_NAME = "sugges_name";

    /**
     * Only names the file and version; no table is created until a database is first opened.
     */
    public SqliteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The id is an INTEGER PRIMARY KEY and so aliases SQLite's rowid, which keeps ids unique
        // and fills one in if a row arrives without it.
        String CREATE_PROMOTED_APPS_TABLE = "CREATE TABLE " + TABLE_PROMOTED_APPS + "(" + KEY_PROMOTED_APPS_ID + " INTEGER PRIMARY KEY," + KEY_PROMOTED_APPS_NAME + " TEXT," + KEY_PROMOTED_APPS_PACKAGE_NAME + " TEXT," + KEY_PROMOTED_APPS_APP_TYPE + " TEXT," + KEY_PROMOTED_APPS_APP_PRIORITY + " INTEGER," + KEY_PROMOTED_APPS_IMAGE_PATH + " TEXT," + KEY_PROMOTED_APPS_LINK_MORE_APP + " TEXT" + ")";
        // Column order here is the order getbookindexinfo reads: id, title, type, total users,
        // user rate, total rates, image, rated flag, average. Counts and the float average are all
        // stored in TEXT columns, so they come back as text.
        String CREATE_BOOK_INFO = "CREATE TABLE " + TABLE_BOOK_INDEX + "(" + KEY_BOOK_ID + " TEXT PRIMARY KEY," + KEY_BOOK_TITLE + " TEXT," + KEY_BOOK_TYPE + " TEXT," + KEY_USER_TOTAL + " TEXT," + KEY_USER_RATE_INDEX + " TEXT," + KEY_RATE_TOTAL + " TEXT," + KEY_IMAGE_NAME + " TEXT,"+KEY_Rating_Info + " TEXT,"+Avg_rating_Info + " TEXT)";
        // Read back by position as chapter id, book id, name, color; the book id column is what
        // getchapterindexinfo filters on.
        String CREATE_CHAPTER_INFO = "CREATE TABLE " + TABLE_CHAPTER_INDEX + "(" + KEY_CHAPTER_ID_PRIMARYKEY + " TEXT PRIMARY KEY," + KEY_BOOK_ID_CHAPTER + " TEXT," + KEY_CHAPTER_NAME + " TEXT TEXT," + KEY_COLOR_CHAPTER + " TEXT )";
        // Readers take columns 0 to 6 in this order; the book name column is filled from the name
        // passed to addTopicsInfodb, not from the Topics objects.
        String CREATE_TOPIC_INFO = "CREATE TABLE " + TABLE_TOPIC_INDEX + "(" + KEY_TOPIC_ID_PRIMARYKEY + " TEXT PRIMARY KEY," + KEY_BOOK_ID_TOPICS + " TEXT," + KEY_CHAPTER_id_FORIEGN_TOPICS + " TEXT," + KEY_TOPIC_NAME + " TEXT," + KEY_TOPIC_DETAIL + " TEXT,"+KEY_CHAPTER_NAME_TOPICS+ " TEXT,"+KEY_BOOKNAME_TOPICS+" TEXT)";
        // Holds only four fields of a topic, so favourites read back without book id, chapter name
        // or book name.
        String CREATE_FAV_TOPIC = "CREATE TABLE " + TABLE_FAV_TOPICS + "(" + FAV_TOPIC_ID_PRIMARYKEY + " TEXT PRIMARY KEY," + FAV_TOPIC_NAME + " TEXT," + FAV_TOPIC_DETAIL + " TEXT,"+ FAV_CHAPTER_ID + " TEXT )";
        // The suggestion text itself is the primary key, so each distinct suggestion is stored
        // once.
        String CREATE_SUGGES_TABLE = "CREATE TABLE " + TABLE_SUGGESTIONS + "(" + KEY_SUGGESTIONS_NAME + " TEXT PRIMARY KEY)";


        // onCreate runs once, when the database file does not exist yet, inside the helper's own
        // transaction.
        db.execSQL(CREATE_PROMOTED_APPS_TABLE);
        db.execSQL(CREATE_BOOK_INFO);
        db.execSQL(CREATE_CHAPTER_INFO);
        db.execSQL(CREATE_TOPIC_INFO);
        db.execSQL(CREATE_FAV_TOPIC);
        db.execSQL(CREATE_SUGGES_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every table is dropped, favourites and suggestions included, so an upgrade discards all
        // local data rather than migrating it.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PROMOTED_APPS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOK_INDEX);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CHAPTER_INDEX);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TOPIC_INDEX);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAV_TOPICS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SUGGESTIONS);

        // Recreating through onCreate keeps the schema after an upgrade identical to a fresh
        // install.
        onCreate(db);
    }

    // Inserting data in tables

    public void addSuggestionstoTable(String sugges) {
        // A suggestion already stored breaks the primary key; insert reports this by returning -1
        // rather than throwing, so the transaction still commits with no new row.
        SQLiteDatabase db = this.getWritableDatabase();

        // setTransactionSuccessful has to come before endTransaction, or the row is rolled back.
        db.beginTransaction();

        ContentValues values = new ContentValues();
        values.put(KEY_SUGGESTIONS_NAME, sugges);

        // Inserting Row
        db.insert(TABLE_SUGGESTIONS, null, values);
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close(); // Closing database connection

    }




    /**
     * Returns every chapter of every book whose color is still '0'; with none, the result is an
     * empty list, never null.
     */
    public ArrayList<BookChapter> getunDowloadedChapter() {
        ArrayList<BookChapter> bookchapterArray = new ArrayList<>();

        // addChapterInfodb puts the int 0 into this TEXT column, which SQLite stores as the text
        // '0', so this quoted comparison matches freshly inserted chapters.
        Cursor cursor = this.getReadableDatabase().rawQuery("Select * from " + TABLE_CHAPTER_INDEX + " where " + KEY_COLOR_CHAPTER + "='0' ", null);

        if (cursor.moveToFirst()) {

            do {
                BookChapter bookchapterOBJ = new BookChapter();
                // Column 0 is the chapter id, kept through setTopic_id_chapterbook;
                // addChapterInfodb reads it back from getTopic_id_chapterbook.
                bookchapterOBJ.setTopic_id_chapterbook(cursor.getString(0));
                bookchapterOBJ.setBook_id_chapterbook(cursor.getString(1));
                bookchapterOBJ.setChapter_name_chapterbook(cursor.getString(2));
                bookchapterOBJ.setChaptercolor(cursor.getString(3));
                bookchapterArray.add(bookchapterOBJ);

            } while (cursor.moveToNext());
        }


        cursor.close();
        return bookchapterArray;

    }

    /**
     * Returns all stored suggestions in whatever order SQLite scans them, since the query has no
     * ORDER BY; an empty table gives an empty list.
     */
    public ArrayList<String> getSuggestionsArray() {
        ArrayList<String> suggestions = new ArrayList<>();

        Cursor cursor = this.getReadableDatabase().rawQuery("Select * from " + TABLE_SUGGESTIONS, null);

        if (cursor.moveToFirst()) {

            do {

                suggestions.add(cursor.getString(0));


            } while (cursor.moveToNext());
        }


        cursor.close();
        return suggestions;

    }
    /**
     * Writes four rating values for one book row and returns how many rows matched bookindexid, 0
     * when the id is unknown. The connection is left open.
     */
    public int updateRateInfo(String Userwhorate, String totalrates, String  avgrating , String rated,String bookindexid) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_USER_RATE_INDEX, Userwhorate);
        values.put(KEY_RATE_TOTAL, totalrates);
        values.put(Avg_rating_Info, avgrating);
        values.put(KEY_Rating_Info,rated);

        // updating row
        return db.update(TABLE_BOOK_INDEX, values, KEY_BOOK_ID + " = ?",
                new String[] {bookindexid});
    }
    /**
     * Searches topics for the given text in four columns at once and returns every row in which
     * any of them contains it.
     */
    public ArrayList<Topics> getsearchindexinfo(String searchString) {
        ArrayList<Topics> topicchapterArray = new ArrayList<>();

        // String.valueOf turns a null search into the text "null", so the query still binds four
        // non-null arguments.
        String searchTerm = String.valueOf(searchString);
        // Only the stored columns are stripped of the marks; the search term is bound as given, so
        // a term that itself carries those marks may not match. Since the term sits inside '%' ||
        // ? || '%', a % or _ in it acts as a LIKE wildcard, and ASCII letters match regardless of
        // case.
        SQLiteDatabase db=this.getReadableDatabase();
        // Arabic diacritics are stripped from each column before matching
        Cursor cursor = db.rawQuery("Select * from "+TABLE_TOPIC_INDEX + " where "+

                " replace( replace( replace( replace( replace( replace( replace( replace( replace( replace( replace( replace( replace( replace( replace( replace( replace("+KEY_TOPIC_NAME+", '\u0618', ''), '\u0619', ''), '\u061a', ''), '\u064e', ''), '\u064f', ''), '\u0650', ''), '\u0651', ''), '\u0652', ''), '\u0654', ''), '\u0655', ''), '\u064b', ''), '\u064d', ''), '\u064c', ''), '\u0652', ''), '\u0657', ''), '\u0652', ''), '\u0656', '') LIKE '%' || ? || '%'" +

                " OR " +
                " replace( replace( replace( replace( replace( replace( replace( replace( replace( replace( replace( replace( replace( replace( replace( replace( replace("+KEY_TOPIC_DETAIL+", '\u0618', ''), '\u0619', ''), '\u061a', ''), '\u064e', ''), '\u064f', ''), '\u0650', ''), '\u0651', ''), '\u0652', ''), '\u0654', ''), '\u0655', ''), '\u064b', ''), '\u064d', ''), '\u064c', ''), '\u0652', ''), '\u0657', ''), '\u0652', ''), '\u0656', '') LIKE '%' || ? || '%'"+
                " OR " +
                " replace( replace( replace( replace( replace( replace( replace( replace( replace( replace( replace( replace( replace( replace( replace( replace( replace("+KEY_CHAPTER_NAME_TOPICS+", '\u0618', ''), '\u0619', ''), '\u061a', ''), '\u064e', ''), '\u064f', ''), '\u0650', ''), '\u0651', ''), '\u0652', ''), '\u0654', ''), '\u0655', ''), '\u064b', ''), '\u064d', ''), '\u064c', ''), '\u0652', ''), '\u0657', ''), '\u0652', ''), '\u0656', '') LIKE '%' || ? || '%'"+
                " OR " +
                " replace( replace( replace( replace( replace( replace( replace( replace( replace( replace( replace( replace( replace( replace( replace( replace( replace("+KEY_BOOKNAME_TOPICS+", '\u0618', ''), '\u0619', ''), '\u061a', ''), '\u064e', ''), '\u064f', ''), '\u0650', ''), '\u0651', ''), '\u0652', ''), '\u0654', ''), '\u0655', ''), '\u064b', ''), '\u064d', ''), '\u064c', ''), '\u0652', ''), '\u0657', ''), '\u0652', ''), '\u0656', '') LIKE '%' || ? || '%'"
                ,new String[]{searchTerm, searchTerm, searchTerm, searchTerm});

        // Rows are mapped by position in topic table order, the same mapping gettopicsindexinfo
        // uses.
        if (cursor.moveToFirst()) {

            do {
                Topics topicOBJ = new Topics();
                topicOBJ.setTopic_id_topics(cursor.getString(0));
                topicOBJ.setBook_id_topics(cursor.getString(1));
                topicOBJ.setChapter_id_topics(cursor.getString(2));
                topicOBJ.setTopic_name_topics(cursor.getString(3));
                topicOBJ.setDetail_topics(cursor.getString(4));
                topicOBJ.setChaptername_topics(cursor.getString(5));
                topicOBJ.setBooknamefav(cursor.getString(6));
                topicchapterArray.add(topicOBJ);


            } while (cursor.moveToNext());
        }


        cursor.close();
        return topicchapterArray;
    }





    /**
     * Replaces only the total-users column of the book matched by id and returns the number of
     * rows changed.
     */
    public int updateUserInfo(String newUserValue,  String bookindexid) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_USER_TOTAL, newUserValue);

        // updating row
        return db.update(TABLE_BOOK_INDEX, values, KEY_BOOK_ID + " = ?",
                new String[]{bookindexid});
    }



    /**
     * Removes the favourite with this topic id; an id that is not stored changes nothing and
     * raises no error.
     */
    public void deletfavdata(String  topicId)
    {

        SQLiteDatabase db = this.getWritableDatabase();

        db.delete(TABLE_FAV_TOPICS, FAV_TOPIC_ID_PRIMARYKEY + " = ?",
                new String[]{topicId});
    }


    /**
     * Tells whether a favourite row exists for the topic id by counting the rows the query
     * returns; zero rows gives false.
     */
    public Boolean favdatapresent(String topicId)
    {

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor c= db.rawQuery("Select * from "+ TABLE_FAV_TOPICS +" where "+FAV_TOPIC_ID_PRIMARYKEY+"=?",new String[]{String.valueOf(topicId)});

        // The cursor is closed on both paths before returning.
        if(c.getCount() <1)
        {
            c.close();
            return false;
        }
        c.close();
        return true;
    }
    /**
     * Lists every favourite as a Topics object holding only topic id, name, detail and chapter id;
     * its other fields stay as a new Topics leaves them.
     */
    public ArrayList<Topics> getfavbooks() {
        ArrayList<Topics> favtopics = new ArrayList<>();

        Cursor cursor = this.getReadableDatabase().rawQuery("Select * from " + TABLE_FAV_TOPICS, null);

        if (cursor.moveToFirst()) {

            do {

                Topics topicinfoOBJ = new Topics();
                topicinfoOBJ.setTopic_id_topics(cursor.getString(0));
                topicinfoOBJ.setTopic_name_topics(cursor.getString(1));
                topicinfoOBJ.setDetail_topics(cursor.getString(2));
                topicinfoOBJ.setChapter_id_topics(cursor.getString(3));
                favtopics.add(topicinfoOBJ);


            } while (cursor.moveToNext());
        }


        cursor.close();
        return favtopics;

    }
    /**
     * Stores one topic as a favourite. If that topic id is already a favourite, insert returns -1
     * without throwing, the old row is kept and the transaction still commits; favdatapresent
     * tells beforehand whether it is there.
     */
    public void addfavtopics(Topics topicInfo) {

        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();

        ContentValues values = new ContentValues();
        values.put(FAV_TOPIC_ID_PRIMARYKEY, topicInfo.getTopic_id_topics());

        values.put(FAV_TOPIC_NAME,topicInfo.getTopic_name_topics());

        values.put(FAV_TOPIC_DETAIL,topicInfo.getDetail_topics());
        values.put(FAV_CHAPTER_ID, topicInfo.getChapter_id_topics());


            // Inserting Row
            db.insert(TABLE_FAV_TOPICS, null, values);

        db.setTransactionSuccessful();
        db.endTransaction();

        db.close(); // Closing database connection

    }

    /**
     * Inserts the topics in one transaction, so the list is committed together at the end, and
     * every row from one call gets the same Bookname.
     */
    public void addTopicsInfodb(ArrayList<Topics> topicsarray,String Bookname) {


        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();

        // One ContentValues is reused; each pass overwrites all seven keys, so no value from an
        // earlier topic carries over to the next.
        ContentValues values = new ContentValues();
        for (int i = 0; i < topicsarray.size(); i++) {
            // A topic id already in the table makes insert return -1 for that row only; the other
            // topics are still inserted.
            values.put(KEY_TOPIC_ID_PRIMARYKEY, topicsarray.get(i).getTopic_id_topics());

            values.put(KEY_BOOK_ID_TOPICS,topicsarray.get(i).getBook_id_topics());

            values.put(KEY_CHAPTER_id_FORIEGN_TOPICS,topicsarray.get(i).getChapter_id_topics());
            values.put(KEY_TOPIC_NAME, topicsarray.get(i).getTopic_name_topics());
            values.put(KEY_TOPIC_DETAIL, topicsarray.get(i).getDetail_topics());
            values.put(KEY_CHAPTER_NAME_TOPICS, topicsarray.get(i).getChaptername_topics());
            Log.d("TOPIC INSERTION","TOPICS INSERTION FOR SINGLE INDEX");
            values.put(KEY_BOOKNAME_TOPICS,Bookname);



            // Inserting Row
            db.insert(TABLE_TOPIC_INDEX, null, values);

        }
        db.setTransactionSuccessful();
        db.endTransaction();

        db.close(); // Closing database connection

    }


    /**
     * Looks chapters up by chapter id; as that is the primary key, the list holds at most one
     * chapter, and an unknown id gives an empty list.
     */
    public ArrayList<BookChapter> get_Chap(String id) {


        ArrayList<BookChapter> bookChapters = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("Select * from " + TABLE_CHAPTER_INDEX + " where " + KEY_CHAPTER_ID_PRIMARYKEY + "=? ", new String[]{String.valueOf(id)});

        if (cursor.moveToFirst()) {

            do {
                BookChapter bookchapterOBJ = new BookChapter();
                bookchapterOBJ.setTopic_id_chapterbook(cursor.getString(0));
                bookchapterOBJ.setBook_id_chapterbook(cursor.getString(1));
                bookchapterOBJ.setChapter_name_chapterbook(cursor.getString(2));
                bookchapterOBJ.setChaptercolor(cursor.getString(3));
                bookChapters.add(bookchapterOBJ);


            } while (cursor.moveToNext());
        }


        cursor.close();
        return bookChapters;

    }

    /**
     * Inserts the chapters in one transaction, each with its color set to 0 whatever the
     * BookChapter object carries, so every new chapter is among those getunDowloadedChapter
     * returns.
     */
    public void addChapterInfodb(ArrayList<BookChapter> chapterbookarray) {

        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();

        // Starting color for every inserted chapter; it is not changed inside the loop.
        int c=  0;
        ContentValues values = new ContentValues();

        // An existing chapter id makes insert return -1 for that row only, so the stored row keeps
        // its current color.
        for (int i = 0; i < chapterbookarray.size(); i++) {
            values.put(KEY_CHAPTER_ID_PRIMARYKEY, chapterbookarray.get(i).getTopic_id_chapterbook());

            values.put(KEY_BOOK_ID_CHAPTER, chapterbookarray.get(i).getBook_id_chapterbook());
            values.put(KEY_CHAPTER_NAME, chapterbookarray.get(i).getChapter_name_chapterbook());
            values.put(KEY_COLOR_CHAPTER, c);
            System.out.print("this is chapter data insertion");
            // Inserting Row
            db.insert(TABLE_CHAPTER_INDEX, null, values);

        }

        db.setTransactionSuccessful();
        db.endTransaction();

        db.close(); // Closing database connection

    }

    /**
     * Writes the promoted apps in one transaction. Unlike the other bulk inserts this uses
     * insertOrThrow, so an id already in the table raises an SQLException instead of being
     * skipped; delete_all_promoted_apps empties the table so the same ids can be written again.
     */
    public void addPromotedAppsData(ArrayList<PromotedApps> promoted_apps_list) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues values = new ContentValues();
        for (int i = 0; i < promoted_apps_list.size(); i++) {
            System.out.println("size="+promoted_apps_list.size());

            values.put(KEY_PROMOTED_APPS_ID,promoted_apps_list.get(i).getId());
            values.put(KEY_PROMOTED_APPS_NAME,promoted_apps_list.get(i).getApp_name());
            values.put(KEY_PROMOTED_APPS_PACKAGE_NAME,promoted_apps_list.get(i).getPacakge_name());
            values.put(KEY_PROMOTED_APPS_APP_TYPE,promoted_apps_list.get(i).getApp_type());
            values.put(KEY_PROMOTED_APPS_APP_PRIORITY,promoted_apps_list.get(i).getApp_priority());
            values.put(KEY_PROMOTED_APPS_IMAGE_PATH,promoted_apps_list.get(i).getImage_path());
            values.put(KEY_PROMOTED_APPS_LINK_MORE_APP,promoted_apps_list.get(i).getMore_apps_link());


            // Inserting Row
            db.insertOrThrow(TABLE_PROMOTED_APPS, null, values);
        }
        db.setTransactionSuccessful();
        db.endTransaction();

        db.close(); // Closing database connection


    }




    /**
     * Sets the color of the chapter with this id and returns the number of rows changed; any value
     * other than 0 removes the chapter from getunDowloadedChapter's results.
     */
    public int updateChapterColor(int colored,int bookchpater_id) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_COLOR_CHAPTER, colored);

        // updating row
        return db.update(TABLE_CHAPTER_INDEX, values, KEY_CHAPTER_ID_PRIMARYKEY + "=" + bookchpater_id,null);
    }

    /**
     * Inserts the books in one transaction, each with the rated flag set to "0" and the average
     * derived from its two rating fields.
     */
    public void addBookIndex(ArrayList<BookIndex> bookindexarray) {
        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();

        ContentValues values = new ContentValues();
        for (int i = 0; i < bookindexarray.size(); i++) {

            values.put(KEY_BOOK_ID, bookindexarray.get(i).getBook_id_index());

            values.put(KEY_BOOK_TITLE, bookindexarray.get(i).getBook_title_index());
            values.put(KEY_BOOK_TYPE, bookindexarray.get(i).getBook_type_index());

            values.put(KEY_USER_TOTAL, bookindexarray.get(i).getTotal_users_index());

            values.put(KEY_USER_RATE_INDEX, bookindexarray.get(i).getUser_rate_index());
            values.put(KEY_RATE_TOTAL, bookindexarray.get(i).getTotal_rates_index());
            values.put(KEY_IMAGE_NAME, bookindexarray.get(i).getBook_image_index());
            values.put(KEY_Rating_Info,"0");

            // Example: total rates "9" and user rate "2" give 9 / 2 = 4.5; a user rate of "0"
            // skips the division and stores 0.0 instead of Infinity or NaN. Text that is not a
            // number makes parseFloat throw NumberFormatException, and a null user rate throws on
            // equals.
            Float Avg_Rating_of_book;
            // Only the exact text "0" takes the zero branch; a value such as "0.0" goes through
            // the division.
            if(!bookindexarray.get(i).getUser_rate_index().equals("0")) {

                Avg_Rating_of_book = Float.parseFloat(bookindexarray.get(i).getTotal_rates_index()) / Float.parseFloat(bookindexarray.get(i).getUser_rate_index());
            }
            else {
                Avg_Rating_of_book= Float.parseFloat(bookindexarray.get(i).getUser_rate_index());

            }

            // A Float put into this TEXT column is stored as its text form, such as 4.5.
            values.put(Avg_rating_Info,Avg_Rating_of_book);

            // Inserting Row
            db.insert(TABLE_BOOK_INDEX, null, values);
        }
        db.setTransactionSuccessful();
        db.endTransaction();

        db.close(); // Closing database connection

    }
    /**
     * Rewrites the stored fields of each listed book, matched by its id, and recomputes the
     * average as addBookIndex does. It keeps the rated flag, uses no transaction so each update
     * commits on its own, and adds nothing for an id that is not already stored.
     */
    public void updateBookInfo(ArrayList<BookIndex> bookindexarray) {


        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        for (int i = 0; i < bookindexarray.size(); i++) {

            values.put(KEY_BOOK_ID, bookindexarray.get(i).getBook_id_index());

            values.put(KEY_BOOK_TITLE, bookindexarray.get(i).getBook_title_index());
            values.put(KEY_BOOK_TYPE, bookindexarray.get(i).getBook_type_index());

            values.put(KEY_USER_TOTAL, bookindexarray.get(i).getTotal_users_index());

            values.put(KEY_USER_RATE_INDEX, bookindexarray.get(i).getUser_rate_index());
            values.put(KEY_RATE_TOTAL, bookindexarray.get(i).getTotal_rates_index());
            values.put(KEY_IMAGE_NAME, bookindexarray.get(i).getBook_image_index());
            Float Avg_Rating_of_book;
            if(!bookindexarray.get(i).getUser_rate_index().equals("0")) {

                Avg_Rating_of_book = Float.parseFloat(bookindexarray.get(i).getTotal_rates_index()) / Float.parseFloat(bookindexarray.get(i).getUser_rate_index());
            }
            else {
                Avg_Rating_of_book= Float.parseFloat(bookindexarray.get(i).getUser_rate_index());

            }

            values.put(Avg_rating_Info,Avg_Rating_of_book);
            System.out.println("this is updating rows data");
            // The id in the where clause is the same one put into the values, so the key of the
            // row does not change.
            db.update(TABLE_BOOK_INDEX, values, KEY_BOOK_ID + " = ?",
                    new String[] { bookindexarray.get(i).getBook_id_index() });
          }

    }

    /**
     * Returns the topics of one book when indexnumber is "singleindex" in any letter case, and
     * otherwise treats the first argument as a chapter id. A null indexnumber throws before any
     * query runs.
     */
    public ArrayList<Topics> gettopicsindexinfo(String specificCHapterTopics,String indexnumber) {
        ArrayList<Topics> topicchapterArray = new ArrayList<>();

        SQLiteDatabase db=this.getReadableDatabase();
        Cursor cursor;
        if(indexnumber.equalsIgnoreCase("singleindex")){

            cursor = db.rawQuery("Select * from "+ TABLE_TOPIC_INDEX +" where "+ KEY_BOOK_ID_TOPICS +"=? ",new String[]{String.valueOf(specificCHapterTopics)});

        } else{
            cursor = db.rawQuery("Select * from " + TABLE_TOPIC_INDEX + " where " + KEY_CHAPTER_id_FORIEGN_TOPICS + "=? ", new String[]{String.valueOf(specificCHapterTopics)});

        }

        if(cursor.moveToFirst()){

            do{
                Topics topicOBJ = new Topics();
                topicOBJ.setTopic_id_topics(cursor.getString(0));
                topicOBJ.setBook_id_topics(cursor.getString(1));
                topicOBJ.setChapter_id_topics(cursor.getString(2));
                topicOBJ.setTopic_name_topics(cursor.getString(3));
                topicOBJ.setDetail_topics(cursor.getString(4));
                topicOBJ.setChaptername_topics(cursor.getString(5));
                topicOBJ.setBooknamefav(cursor.getString(6));
                topicchapterArray.add(topicOBJ);


            } while (cursor.moveToNext());
        }


        cursor.close();
        return  topicchapterArray;
    }
    /**
     * Returns every chapter whose book id matches, mapped by position like get_Chap; no match
     * gives an empty list.
     */
    public ArrayList<BookChapter> getchapterindexinfo(String specificBookChapters) {
        ArrayList<BookChapter> bookchapterArray = new ArrayList<>();

        SQLiteDatabase db=this.getReadableDatabase();
        Cursor cursor = db.rawQuery("Select * from "+ TABLE_CHAPTER_INDEX +" where "+ KEY_BOOK_ID_CHAPTER +"=? ",new String[]{String.valueOf(specificBookChapters)});

        if(cursor.moveToFirst()){

            do{
                BookChapter  bookchapterOBJ = new BookChapter();
                bookchapterOBJ.setTopic_id_chapterbook(cursor.getString(0));
                bookchapterOBJ.setBook_id_chapterbook(cursor.getString(1));
                bookchapterOBJ.setChapter_name_chapterbook(cursor.getString(2));
                bookchapterOBJ.setChaptercolor(cursor.getString(3));
                bookchapterArray.add(bookchapterOBJ);


            } while (cursor.moveToNext());
        }


        cursor.close();
        return  bookchapterArray;
    }


    /**
     * Counts book rows by running a full select and asking the cursor for its row count.
     */
    public  int getCountBookIndex() {
        String countQuery = "SELECT  * FROM " + TABLE_BOOK_INDEX;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();

        return count;
    }

    /**
     * Reads all books back, with the rated flag at column 7 and the average at column 8, both as
     * text.
     */
    public ArrayList<BookIndex> getbookindexinfo() {
        ArrayList<BookIndex> bookindexArray = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_BOOK_INDEX;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);


        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {

            do {
                BookIndex bookindexOBJ = new BookIndex();
                bookindexOBJ.setBook_id_index(cursor.getString(0));
                bookindexOBJ.setBook_title_index(cursor.getString(1));
                bookindexOBJ.setBook_type_index(cursor.getString(2));
                bookindexOBJ.setTotal_users_index(cursor.getString(3));
                bookindexOBJ.setUser_rate_index(cursor.getString(4));
                bookindexOBJ.setTotal_rates_index(cursor.getString(5));
                bookindexOBJ.setBook_image_index(cursor.getString(6));
                bookindexOBJ.setRated_or_not(cursor.getString(7));
                bookindexOBJ.setAvg_rating_Info(cursor.getString(8));


                bookindexArray.add(bookindexOBJ);
            } while (cursor.moveToNext());
        }


        cursor.close();
        return bookindexArray;

    }

    /**
     * Reads all promoted apps. Id and priority come back as text and are parsed; a NULL priority
     * makes parseInt throw NumberFormatException, while the id, being the rowid alias, is never
     * NULL.
     */
    public ArrayList<PromotedApps> getPromotedAppsData() {
        ArrayList<PromotedApps> promoted_apps_list = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_PROMOTED_APPS;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                PromotedApps promoted_apps = new PromotedApps();
                promoted_apps.setId(Integer.parseInt(cursor.getString(0)));
                promoted_apps.setApp_name(cursor.getString(1));
                promoted_apps.setPacakge_name(cursor.getString(2));
                promoted_apps.setApp_type(cursor.getString(3));
                promoted_apps.setApp_priority(Integer.parseInt(cursor.getString(4)));
                promoted_apps.setImage_path(cursor.getString(5));
                promoted_apps.setMore_apps_link(cursor.getString(6));

                promoted_apps_list.add(promoted_apps);
            } while (cursor.moveToNext());
        }


        cursor.close();
        return promoted_apps_list;


    }

    /**
     * A null where clause matches every row, so all promoted apps are deleted before the shared
     * connection is closed.
     */
    public void delete_all_promoted_apps() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_PROMOTED_APPS, null, null);
        db.close();
    }

}
