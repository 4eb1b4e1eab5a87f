/*
 * Supplies square image cells to an Android grid from a list of ImageItem, loading each item's
 * path with Glide. getView inflates a cell or reuses a recycled one through the holder kept in its
 * tag, sizes the cell's frame to imageSize and starts the image load. setImageSize changes the
 * size used from then on, and release drops the list and context references.
 */
package com.zaltaza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zaltaza.R;
import com.zaltaza.gallery.model.ImageItem;

import java.util.ArrayList;

public class ImageAdapter extends BaseAdapter {

    ArrayList<ImageItem> images;
    Context context;
    int imageSize;
    protected LayoutInflater inflater;

    public ImageAdapter(Context context, ArrayList<ImageItem> images, int size) {
        this.imageSize = size;
        this.images = images;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.images.size();
    }

    public ImageItem getImage(int position) {
        return this.images.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getImage(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids are not tied to particular images.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageViewHolder holder;
        View itemView;
        // Only a fresh inflation looks up the child views; recycled cells reuse the holder from
        // their tag.
        if (convertView == null) {
            itemView = inflater.inflate(R.layout.grid_view_item_image_select, null);
            holder = new ImageViewHolder();
            holder.image = (ImageView) itemView.findViewById(R.id.image_view_image_select);
            holder.layout = (FrameLayout) itemView.findViewById(R.id.layoutItem);
            itemView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
            itemView = convertView;
        }

        // The outer frame, not the image itself, gets the square size, and centerCrop below fills
        // it.
        holder.layout.getLayoutParams().width = imageSize;
        holder.layout.getLayoutParams().height = imageSize;

        // The placeholder shows until the load finishes, and a recycled cell's old picture is
        // replaced. No bounds check is made, so position must be inside images.
        Glide.with(context).load(images.get(position).path).placeholder(R.drawable.image_placeholder).centerCrop().into(holder.image);

        return itemView;
    }

    /**
     * Cells already on screen keep their old size until getView binds them again.
     */
    public void setImageSize(int size)
    {
        this.imageSize = size;
    }

    public void release()
    {
        images = null;
        context = null;
    }

    /**
     * Keeps the image and its frame so rebinding skips the view lookups.
     */
    private static class ImageViewHolder
    {
        public ImageView image;
        public FrameLayout layout;
    }
}
