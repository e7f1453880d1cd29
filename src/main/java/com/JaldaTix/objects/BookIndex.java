/*
 * Plain mutable record of one catalogue entry. Every field is a String, counts and ratings
 * included, so any arithmetic on them needs parsing by the caller. A field that was never set
 * reads null.
 */
package com.JaldaTix.objects;

/**
 * One book of the stored catalogue, with its rating figures as text.
 */
public class BookIndex {
    /**
     * Nine text fields, each with a getter and setter that store the value exactly as given,
     * without checks.
     */
    private String book_id_index, book_title_index, book_type_index, total_users_index, user_rate_index,
            total_rates_index, book_image_index, rated_or_not, avg_rating_Info;

    public String getBook_id_index() {
        return book_id_index;
    }

    public void setBook_id_index(String book_id_index) {
        this.book_id_index = book_id_index;
    }

    public String getBook_title_index() {
        return book_title_index;
    }

    public void setBook_title_index(String book_title_index) {
        this.book_title_index = book_title_index;
    }

    public String getBook_type_index() {
        return book_type_index;
    }

    public void setBook_type_index(String book_type_index) {
        this.book_type_index = book_type_index;
    }

    public String getTotal_users_index() {
        return total_users_index;
    }

    public void setTotal_users_index(String total_users_index) {
        this.total_users_index = total_users_index;
    }

    public String getUser_rate_index() {
        return user_rate_index;
    }

    public void setUser_rate_index(String user_rate_index) {
        this.user_rate_index = user_rate_index;
    }

    public String getTotal_rates_index() {
        return total_rates_index;
    }

    public void setTotal_rates_index(String total_rates_index) {
        this.total_rates_index = total_rates_index;
    }

    public String getBook_image_index() {
        return book_image_index;
    }

    public void setBook_image_index(String book_image_index) {
        this.book_image_index = book_image_index;
    }

    public String getRated_or_not() {
        return rated_or_not;
    }

    /**
     * rated_or_not is kept as whatever text it was given; this class attaches no meaning to its
     * values.
     */
    public void setRated_or_not(String rated_or_not) {
        this.rated_or_not = rated_or_not;
    }

    /**
     * avg_rating_Info is stored text and is not computed here from total_rates_index or
     * user_rate_index.
     */
    public String getAvg_rating_Info() {
        return avg_rating_Info;
    }

    public void setAvg_rating_Info(String avg_rating_Info) {
        this.avg_rating_Info = avg_rating_Info;
    }
}
