/*
 * Loads a JSON list from the promotion server off the main thread and keeps three keys of each
 * entry. Back on the main thread it stores the list in a static field and, when asked, fills a
 * grid with image cells. Subclasses change the list file, image folder and key fields, and
 * override store and createAdapter.
 */
package com.zaltaza.ladyload;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.zaltaza.AdConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;

/**
 * Fetches the maker's other apps from the promotion server into products (keys image, name,
 * link), replacing the list as a whole. With bind set, it then shows them in the grid and hides
 * the loading frame. A failed fetch changes nothing. BanerLoadTask does the same for banners.
 */
public class ProductLoadTask extends AsyncTask<Void, Void, ArrayList<HashMap<String, String>>> {

    /**
     * Replaced by a new list on each successful load, and null until the first one.
     */
    public static ArrayList<HashMap<String, String>> products;

    Activity activity;
    GridView gridView;
    FrameLayout loadingFrame;
    boolean bind;
    String listName = "products.json";
    String imageFolder = "icon";
    String imageKey = "image";

    public ProductLoadTask(Activity activity, GridView gridView, FrameLayout loadingFrame, boolean bind,
                           ProductAdapter adapter) {
        this.activity = activity;
        this.gridView = gridView;
        this.loadingFrame = loadingFrame;
        this.bind = bind;
    }

    @Override
    protected ArrayList<HashMap<String, String>> doInBackground(Void... params) {
        try (Scanner scanner = new Scanner(new URL(AdConfig.serverUrl + "/public_html/android_ads/"
                + listName).openStream(), "UTF-8")) {
            // The \A delimiter makes the whole response a single token; an empty body throws, and
            // the catch turns that into null.
            JSONArray items = new JSONArray(scanner.useDelimiter("\\A").next());
            ArrayList<HashMap<String, String>> list = new ArrayList<>();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                HashMap<String, String> entry = new HashMap<>();
                for (String key : new String[]{imageKey, "name", "link"}) {
                    // getString throws if a key is missing, so one bad entry drops the whole list.
                    entry.put(key, item.getString(key));
                }
                list.add(entry);
            }
            return list;
        } catch (Exception e) {
            // Any failure returns null, so onPostExecute keeps the previous list.
            return null;
        }
    }

    @Override
    protected void onPostExecute(ArrayList<HashMap<String, String>> list) {
        if (list == null) {
            return;
        }
        // Stored before the bind check, so loads with no views still refresh the static list.
        store(list);
        if (bind) {
            String[] imageUrls = new String[list.size()];
            String[] names = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                // With the product fields, an image value a.png becomes image/icon/a.png under the
                // server's android_ads folder.
                imageUrls[i] = AdConfig.serverUrl + "/public_html/android_ads/image/" + imageFolder + "/"
                        + list.get(i).get(imageKey);
                names[i] = list.get(i).get("name");
            }
            gridView.setAdapter(createAdapter(imageUrls, names));
            gridView.setVisibility(View.VISIBLE);
            loadingFrame.setVisibility(View.INVISIBLE);
        }
    }

    protected void store(ArrayList<HashMap<String, String>> list) {
        products = list;
    }

    protected BaseAdapter createAdapter(String[] imageUrls, String[] names) {
        int width = AllProductsActivity.screenWidth;
        // Cells are 32% of the screen wide and 1.31 times that tall: a width of 1080 gives 345 by
        // 452, because the height is worked out from the unrounded 345.6.
        return new ProductAdapter(activity, imageUrls, names, (int) (width * 0.32), (int) (width * 0.32 * 1.31));
    }
}
