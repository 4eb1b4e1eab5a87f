/*
 * Fills item_app grid cells that all have one fixed size, each with a name and an image that Glide
 * fetches by URL. The two arrays are parallel: position i uses imageUrls[i] and names[i].
 */
package com.zaltaza.ladyload;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaltaza.R;

/**
 * Grid cells of the given size, each an image loaded from its URL with its name below.
 */
public class BanerAdapter extends BaseAdapter {

    Context context;
    String[] imageUrls;
    String[] names;
    int cellWidth, cellHeight;

    public BanerAdapter(Context context, String[] imageUrls, String[] names, int cellWidth, int cellHeight) {
        this.context = context;
        this.imageUrls = imageUrls;
        this.names = names;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
    }

    @Override
    public int getCount() {
        // The count follows imageUrls, so names must be at least as long.
        return imageUrls.length;
    }

    @Override
    public Object getItem(int position) {
        // The item is the name, not the URL.
        return names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_app, parent, false);
        // The params are set on every bind, so each cell has the given size whatever the layout
        // file says.
        itemView.setLayoutParams(new AbsListView.LayoutParams(cellWidth, cellHeight));
        ((TextView) itemView.findViewById(R.id.name)).setText(names[position]);
        // Glide replaces any load still pending on a reused image view, so an old load can't
        // finish into a recycled cell.
        Glide.with(context).load(imageUrls[position]).into((ImageView) itemView.findViewById(R.id.image));
        return itemView;
    }
}
