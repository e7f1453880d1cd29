/*
 * Turns the server's JSON text into BookChapter and Topics lists using org.json. Each method
 * builds a fresh list from the whole array. Any JSONException, such as malformed text, an element
 * that is not an object, or a missing key, yields an empty list rather than the items read so far.
 */
package com.JaldaTix.internet;

import com.JaldaTix.objects.BookChapter;
import com.JaldaTix.objects.Topics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the book server's JSON: a chapter list is an array of {chapter_id, book_id, chapter_name};
 * a chapter's topics are an array of {topic_id, book_id, chapter_id, topic_name, detail}. Text
 * that is not such an array gives an empty list.
 */
public class JsonParsingClass {

    public ArrayList<BookChapter> doubleindexchapterparsing(String json) {
        ArrayList<BookChapter> chapters = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                BookChapter chapter = new BookChapter();
                // The colour is not set here and stays null until a caller sets it.
                chapter.setTopic_id_chapterbook(item.getString("chapter_id"));
                chapter.setBook_id_chapterbook(item.getString("book_id"));
                chapter.setChapter_name_chapterbook(item.getString("chapter_name"));
                chapters.add(chapter);
            }
        } catch (JSONException e) {
            // Clearing throws away the chapters read before the bad element, so a caller never
            // gets a partial list.
            chapters.clear();
        }
        return chapters;
    }

    public ArrayList<Topics> TopicsForSpeChap(String json, String chapterName) {
        ArrayList<Topics> topics = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                Topics topic = new Topics();
                topic.setTopic_id_topics(item.getString("topic_id"));
                topic.setBook_id_topics(item.getString("book_id"));
                topic.setChapter_id_topics(item.getString("chapter_id"));
                topic.setTopic_name_topics(item.getString("topic_name"));
                topic.setDetail_topics(item.getString("detail"));
                // The chapter name is not part of the JSON, so the caller's value is stamped on
                // every topic. SearchAdapter shows it under each result.
                topic.setChaptername_topics(chapterName);
                topics.add(topic);
            }
        } catch (JSONException e) {
            // As with chapters, one bad element empties the whole topic list.
            topics.clear();
        }
        return topics;
    }
}
