/*
 * Holds one book's cover, id, tag, author name, rating and title behind getters only, plus a
 * wishlist flag that can be changed. The class never assigns the read-only fields, so they keep
 * Java's defaults (null or 0) unless they are set from outside it.
 */
package com.belmetix.virasat.models;

/** Java, so that Kotlin callers may use its fields both as properties and through getters. */
public class PopularAudioBook {
    private String cover;
    private int id;
    private String tag;
    private String author_name;
    private int in_wishlist;
    private int ratings;
    private String title;

    public String getCover() {
        return cover;
    }

    public int getId() {
        return id;
    }

    public String getTag() {
        return tag;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public int getIn_wishlist() {
        return in_wishlist;
    }

    /**
     * This is the only setter, so a caller can flip the wishlist state in place without building a
     * new object.
     */
    public void setIn_wishlist(int in_wishlist) {
        this.in_wishlist = in_wishlist;
    }

    public int getRatings() {
        return ratings;
    }

    public String getTitle() {
        return title;
    }
}
