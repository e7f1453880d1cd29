/*
 * Plain mutable record of one topic. It is filled by JsonParsingClass and by AppTestBase.topic,
 * and read by the adapters and FavIndex. Ids are kept as strings: FavIndex passes
 * chapter_id_topics and topic_id_topics to DetailIndex as string extras.
 */
package com.JaldaTix.objects;

/**
 * One topic of a chapter: its title, its text, and the names of its chapter and book.
 */
public class Topics {
    /**
     * chaptername_topics is not part of the server JSON; JsonParsingClass copies it from its
     * caller. booknamefav and any field not set stay null.
     */
    private String topic_id_topics, book_id_topics, chapter_id_topics, topic_name_topics, detail_topics,
            chaptername_topics, booknamefav;

    public String getTopic_id_topics() {
        return topic_id_topics;
    }

    public void setTopic_id_topics(String topic_id_topics) {
        this.topic_id_topics = topic_id_topics;
    }

    public String getBook_id_topics() {
        return book_id_topics;
    }

    public void setBook_id_topics(String book_id_topics) {
        this.book_id_topics = book_id_topics;
    }

    public String getChapter_id_topics() {
        return chapter_id_topics;
    }

    public void setChapter_id_topics(String chapter_id_topics) {
        this.chapter_id_topics = chapter_id_topics;
    }

    public String getTopic_name_topics() {
        return topic_name_topics;
    }

    public void setTopic_name_topics(String topic_name_topics) {
        this.topic_name_topics = topic_name_topics;
    }

    public String getDetail_topics() {
        return detail_topics;
    }

    public void setDetail_topics(String detail_topics) {
        this.detail_topics = detail_topics;
    }

    public String getChaptername_topics() {
        return chaptername_topics;
    }

    public void setChaptername_topics(String chaptername_topics) {
        this.chaptername_topics = chaptername_topics;
    }

    public String getBooknamefav() {
        return booknamefav;
    }

    public void setBooknamefav(String booknamefav) {
        this.booknamefav = booknamefav;
    }
}
