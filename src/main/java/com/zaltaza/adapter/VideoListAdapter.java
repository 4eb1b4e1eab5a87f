/*
 * Fills item_video rows with each file's name and, optionally, a thumbnail that Glide loads from
 * the file. Count and items are read from the list on every call, so a caller that changes the
 * list must notify the adapter.
 */
package com.zaltaza.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaltaza.R;

import java.io.File;
import java.util.ArrayList;

/**
 * List adapter with one row per video file: its name and, when showThumbnails is set, a frame of
 * the video. It holds the caller's list rather than a copy.
 */
public class VideoListAdapter extends BaseAdapter {

    Context context;
    ArrayList<File> videos;
    boolean showThumbnails;
    protected LayoutInflater inflater;

    public VideoListAdapter(Context context, ArrayList<File> videos, boolean showThumbnails) {
        this.context = context;
        this.videos = videos;
        this.showThumbnails = showThumbnails;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public Object getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids stay stable only while the list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, so every field below is set again.
        View itemView = convertView != null ? convertView
                : inflater.inflate(R.layout.item_video, parent, false);
        ImageView thumb = (ImageView) itemView.findViewById(R.id.video_thumb);
        ((TextView) itemView.findViewById(R.id.video_name)).setText(videos.get(position).getName());
        // Set on every bind, so a recycled row never keeps the visibility from its last use.
        thumb.setVisibility(showThumbnails ? View.VISIBLE : View.GONE);
        if (showThumbnails) {
            // Glide takes a frame from the video file and scales it to fill the view, keeping the
            // centre.
            Glide.with(context).load(Uri.fromFile(videos.get(position))).centerCrop().into(thumb);
        }
        return itemView;
    }
}
