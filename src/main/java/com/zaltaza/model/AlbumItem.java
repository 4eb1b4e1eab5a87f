/*
 * Holds one album's display name and picture URL, set when it is built.
 */
package com.zaltaza.model;

public class AlbumItem {

    public String imageUrl;
    public String name;

    public AlbumItem(String name, String imageUrl) {
        this.name = name;
        this.imageUrl = imageUrl;
    }
}
