package com.zaltaza.ladyload;

import android.app.Activity;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * ProductLoadTask for the banners (keys baner, name, link), shown in AllBanerActivity.gridView.
 */
public class BanerLoadTask extends ProductLoadTask {

    public static ArrayList<HashMap<String, String>> banners;

    public BanerLoadTask(Activity activity, FrameLayout loadingFrame, boolean bind, BanerAdapter adapter) {
        super(activity, AllBanerActivity.gridView, loadingFrame, bind, null);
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
        return new BanerAdapter(activity, imageUrls, names, width, (int) (width / 1.226));
    }
}
