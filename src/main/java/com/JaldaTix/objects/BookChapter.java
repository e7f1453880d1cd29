package com.JaldaTix.objects;

/**
 * One chapter of a book. The chapter id is held as topic_id_chapterbook; the colour is "0" until
 * the chapter's topics are stored, then "1".
 */
public class BookChapter {
    private String topic_id_chapterbook, book_id_chapterbook, chapter_name_chapterbook, chaptercolor;

    public String getTopic_id_chapterbook() {
        return topic_id_chapterbook;
    }

    public void setTopic_id_chapterbook(String topic_id_chapterbook) {
        this.topic_id_chapterbook = topic_id_chapterbook;
    }

    public String getBook_id_chapterbook() {
        return book_id_chapterbook;
    }

    public void setBook_id_chapterbook(String book_id_chapterbook) {
        this.book_id_chapterbook = book_id_chapterbook;
    }

    public String getChapter_name_chapterbook() {
        return chapter_name_chapterbook;
    }

    public void setChapter_name_chapterbook(String chapter_name_chapterbook) {
        this.chapter_name_chapterbook = chapter_name_chapterbook;
    }

    public String getChaptercolor() {
        return chaptercolor;
    }

    public void setChaptercolor(String chaptercolor) {
        this.chaptercolor = chaptercolor;
    }
}
