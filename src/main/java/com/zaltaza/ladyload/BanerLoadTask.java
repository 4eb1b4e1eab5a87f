/*
 * Reuses ProductLoadTask's fetch and display, and changes only the list file, image folder, key,
 * storage target and cell size.
 */
package com.zaltaza.ladyload;

import android.app.Activity;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.zaltaza.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * ProductLoadTask for the banners (keys baner, name, link), shown in AllBanerActivity's grid.
 */
public class BanerLoadTask extends ProductLoadTask {

    public static ArrayList<HashMap<String, String>> banners;

    public BanerLoadTask(Activity activity, FrameLayout loadingFrame, boolean bind, BanerAdapter adapter) {
        super(activity, (GridView) activity.findViewById(R.id.grid), loadingFrame, bind, null);
        // These are set after the parent constructor has given the product values; doInBackground
        // reads them later, so the banner values win.
        listName = "baner.json";
        imageFolder = "baner";
        imageKey = "baner";
    }

    @Override
    protected void store(ArrayList<HashMap<String, String>> list) {
        banners = list;
    }

    @Override
    protected BaseAdapter createAdapter(String[] imageUrls, String[] names) {
        int width = AllBanerActivity.screenWidth;
        // Each banner is as wide as the screen and width/1.226 high, so a width of 1080 gives 880.
        return new BanerAdapter(activity, imageUrls, names, width, (int) (width / 1.226));
    }
}
