/*
 * Supplies album cells, each a square picture above a name, to an Android list or grid widget from
 * a list of AlbumItem. getView reuses a recycled cell and the holder stored in its tag, sizes the
 * picture from imageSize, sets the name and has Glide load the picture URL. setImageSize changes
 * the size for cells bound after the call, and release drops the list and context references.
 */
package com.zaltaza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaltaza.R;
import com.zaltaza.model.AlbumItem;

import java.util.ArrayList;

public class AlbumAdapter extends BaseAdapter {

    Context context;
    protected LayoutInflater inflater;
    protected ArrayList<AlbumItem> albums;
    /**
     * Side length in pixels that getView scales for each picture.
     */
    int imageSize;

    public AlbumAdapter(Context context, ArrayList<AlbumItem> albums, int imageSize) {
        this.imageSize = imageSize;
        this.albums = albums;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }
    @Override
    public int getCount() {
        return albums.size();
    }

    public AlbumItem getAlbum(int i) {
        return albums.get(i);
    }
    @Override
    public Object getItem(int i) {
        return getAlbum(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids follow positions rather than albums.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        try {
            AlbumViewHolder holder;
            // A recycled view is assumed to come from this adapter, so its tag holds an
            // AlbumViewHolder.
            if (view != null) {
                holder = (AlbumViewHolder) view.getTag();
            } else {
                view = inflater.inflate(R.layout.grid_view_item_album_select, null);
                holder = new AlbumViewHolder();
                holder.image = (ImageView) view.findViewById(R.id.image_view_album_image);
                holder.name = (TextView) view.findViewById(R.id.text_view_album_name);
                view.setTag(holder);
            }

            // The picture gets 98% of the cell size, truncated: imageSize 300 gives 294 px on each
            // side.
            holder.image.getLayoutParams().width =  (int)(imageSize * 0.98);
            holder.image.getLayoutParams().height = (int)(imageSize * 0.98);

            // A position past the end of the list is not bound, and the cell keeps whatever it
            // showed before.
            if (i < albums.size()) {
                holder.name.setText(albums.get(i).name);
                Glide.with(context).load(albums.get(i).imageUrl).centerCrop().into(holder.image);
            }
            return view;
        } catch (Exception e) {
            return view;
        }
    }

    public void setImageSize(int size)
    {
        this.imageSize = size;
    }

    public void release()
    {
        albums = null;
        context = null;
    }

    /**
     * Caches the two child views, so findViewById runs only when a cell is first inflated.
     */
    private static class AlbumViewHolder {
        public ImageView image;
        public TextView name;
    }
}
