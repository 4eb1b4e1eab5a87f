/*
 * Holds one photo's file path, given at construction.
 */
package com.zaltaza.gallery.model;

/**
 * One photo of the device, by its file path.
 */
public class ImageItem {

    public String path;

    public ImageItem(String path) {
        this.path = path;
    }
}
