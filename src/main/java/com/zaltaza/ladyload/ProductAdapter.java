/*
 * Adds nothing to BanerAdapter: product cells are drawn exactly like banner cells.
 */
package com.zaltaza.ladyload;

import android.content.Context;

/**
 * Product cells: the app's icon with its name, as BanerAdapter draws them.
 */
public class ProductAdapter extends BanerAdapter {

    public ProductAdapter(Context context, String[] iconUrls, String[] names, int cellWidth, int cellHeight) {
        super(context, iconUrls, names, cellWidth, cellHeight);
    }
}
