/*
 * Builds cells for a reorderable grid from the dynamicgrid library. Each cell shows the picture at
 * the path given by the item's toString, its 1-based position and an edit icon. Sizes come from
 * the static MenuActivity.screenWidth, so it must hold the width before cells are bound. Glide
 * skips both caches, so each bind reads the path again.
 */
package com.zaltaza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zaltaza.MenuActivity;
import com.zaltaza.R;

import java.util.List;

public class NumberedImageAdapter extends org.askerov.dynamicgrid.BaseDynamicGridAdapter {

    Context context;

    /**
     * The item list and column count go to the base grid adapter, which serves getItem and
     * getContext.
     */
    public NumberedImageAdapter(Context context, List<?> items, int columnCount) {
        super(context, items, columnCount);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChangeViewHolder holder;
        View itemView;
        // The holder is created once per inflated cell and kept in the tag for reuse.
        if (convertView == null) {
            itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_grid_change, null);
            holder = new ChangeViewHolder(itemView);
            itemView.setTag(holder);
        } else {
            holder = (ChangeViewHolder) convertView.getTag();
            itemView = convertView;
        }

        // The item's toString is used as the image path, so items must render as loadable paths.
        holder.bind(getItem(position).toString(), position);
        return itemView;
    }

    private class ChangeViewHolder {
        private ImageView editIcon;
        private FrameLayout layout;
        private ImageView icon;
        private TextView numberText;

        private ChangeViewHolder(View itemView) {
            editIcon = (ImageView) itemView.findViewById(R.id.text_name);
            layout = (FrameLayout) itemView.findViewById(R.id.layout_item);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            numberText = (TextView) itemView.findViewById(R.id.text_num);
        }

        void bind(String path, int position) {
            // Cell is a third of screen width and the edit icon a twelfth, by integer division:
            // 1080 px gives 360 and 90.
            layout.getLayoutParams().width =  MenuActivity.screenWidth / 3;
            layout.getLayoutParams().height =  MenuActivity.screenWidth / 3;
            editIcon.getLayoutParams().width =  MenuActivity.screenWidth / 12;
            editIcon.getLayoutParams().height =  MenuActivity.screenWidth / 12;
            editIcon.setBackgroundResource(R.drawable.icon_edit_change);

            // Numbers follow the current position, so after a move a rebound cell shows its new
            // place.
            numberText.setText(""+(position+1));
            // With the disk and memory caches off, a bind never shows a cached copy of an earlier
            // file at the same path.
            Glide.with(context).load(path).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.drawable.image_placeholder).centerCrop().into(icon);
        }
    }
}
