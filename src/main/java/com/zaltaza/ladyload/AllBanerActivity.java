/*
 * Shows a full-screen, single-column grid of banner images, and tapping one opens its Play Store
 * page. onCreate measures the display into the static sizes, builds a dark header with a title and
 * back button in code, and sets up a spinning loading frame and the grid. If BanerLoadTask.banners
 * already holds entries, it builds URL and name arrays and a BanerAdapter at once. Otherwise it
 * empties that shared list and starts a BanerLoadTask. Clicks index the same shared list by grid
 * position.
 */
package com.zaltaza.ladyload;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltaza.AdConfig;
import com.zaltaza.R;

import java.util.ArrayList;

public class AllBanerActivity extends Activity {

    /**
     * The screen sizes are statics that outlive the activity and are overwritten on every onCreate.
     */
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Public, and set up in setupGrid, which must run before onCreate touches the grid.
     */
    public GridView gridView;
    FrameLayout loadingFrame;
    /**
     * Built only when cached banners exist; otherwise it is still null when handed to the load
     * task.
     */
    BanerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set fullscreen
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.all_products);

        //Get information about screen
        Display display = getWindowManager().getDefaultDisplay();
        // Pixel sizes read here drive every later size and margin on this screen.
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();

        // Loading area sits under the header: on a 1920 px tall screen it starts at 115 px and is
        // 1612 px high.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, (int)(screenHeight * 0.84));
        params.topMargin = (int)(screenHeight * 0.06);
        params.leftMargin = 0;

        FrameLayout bannerRoot = (FrameLayout) findViewById(R.id.frameRoot);
        // The root is forced to the full display size so the percentage layout adds up.
        bannerRoot.getLayoutParams().height = screenHeight;
        bannerRoot.getLayoutParams().width = screenWidth;

        //Toolbar
        FrameLayout headerView = new FrameLayout(this);
        // The header bar is the top 6% of the height, 115 px on a 1920 px screen.
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(screenWidth, (int)(screenHeight * 0.06));
        params1.topMargin = 0;
        params1.leftMargin = 0;
        headerView.setLayoutParams(params1);
        headerView.setBackgroundColor(Color.parseColor("#282828"));
        bannerRoot.addView(headerView);

        //Header Title
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        params2.gravity = Gravity.CENTER;

        TextView headerTitle = new TextView(this);
        headerTitle.setText("PHOTO APP STUDIO");
        headerTitle.setTextAppearance(this, android.R.style.TextAppearance_Large);
        headerTitle.setLayoutParams(params2);
        headerTitle.setTextColor(Color.WHITE);
        headerView.addView(headerTitle);

        //Back button
        ImageView backButton = new ImageView(this);
        backButton.setBackgroundResource(R.drawable.icon_back);
        // The back button is a square 6% of the width, 64 px on a 1080 px wide screen.
        FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams((int)(screenWidth * 0.06),(int)(screenWidth * 0.06));
        params3.gravity = Gravity.CENTER_VERTICAL;
        backButton.setLayoutParams(params3);
        headerView.addView(backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        loadingFrame = (FrameLayout) findViewById(R.id.frame_loading);
        loadingFrame.setLayoutParams(params);
        ImageView load_icon = (ImageView) findViewById(R.id.load_icon);
        load_icon.getLayoutParams().width = (int)(screenWidth * 0.3);
        load_icon.getLayoutParams().height = (int)(screenWidth * 0.3);
        // Rotates the icon about its own centre, one full turn every two seconds, without end.
        Animation startRotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        startRotateAnimation.setDuration(2000);
        startRotateAnimation.setRepeatCount(Animation.INFINITE);
        load_icon.setAnimation(startRotateAnimation);

        setupGrid();

        // Banners cached from an earlier load are shown at once, with no new request.
        if (BanerLoadTask.banners != null && BanerLoadTask.banners.size() != 0)
        {
            gridView.setVisibility(View.VISIBLE);
            loadingFrame.setVisibility(View.INVISIBLE);
            loadingFrame.clearAnimation();
            String[] imageUrls = new String[BanerLoadTask.banners.size()];
            String[] names = new String[BanerLoadTask.banners.size()];

            for (int i = 0; i < BanerLoadTask.banners.size(); i++)
            {
                // Each image URL joins the server base, a fixed folder and the entry's "baner"
                // file name.
                imageUrls[i] = AdConfig.serverUrl+"/public_html/android_ads/image/baner/" + BanerLoadTask.banners.get(i).get("baner");
                names[i] = BanerLoadTask.banners.get(i).get("name");
            }

            // Banners fill the width, with height width / 1.226: 1080 px wide gives about 880 px
            // tall.
            adapter = new BanerAdapter(this, imageUrls, names, screenWidth, (int)(screenWidth / 1.226));
            gridView.setAdapter(adapter);

        } else {
            // The shared list is replaced by an empty one before the task starts.
            BanerLoadTask.banners = new ArrayList<>();
            new BanerLoadTask(AllBanerActivity.this, loadingFrame, true, adapter).execute();
            // The grid is shown at once while the loading frame is still visible.
            gridView.setVisibility(View.VISIBLE);
        }
    }

    public void setupGrid() {
        gridView = (GridView) findViewById(R.id.grid);
        gridView.setBackgroundColor(Color.parseColor("#000000"));
        // Top and bottom padding is 1/120 of the height, 16 px on a 1920 px screen.
        gridView.setPadding(0,screenHeight/120, 0, screenHeight/120);
        // The grid takes the 94% of the height below the header.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, (int)(screenHeight * 0.94));
        params.topMargin = (int)(screenHeight * 0.06);
        gridView.setLayoutParams(params);
        gridView.setNumColumns(1);
        gridView.setVerticalSpacing(screenHeight / 100);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks do nothing until the shared list has entries, and position is used as its
                // index.
                if (BanerLoadTask.banners != null && BanerLoadTask.banners.size() != 0) {
                    try {
                        // The "link" value is the package id appended to the Play Store details
                        // URL.
                        String url = "https://play.google.com/store/apps/details?id=" + BanerLoadTask.banners.get(position).get("link");
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    } catch (Exception e) {
                        Toast.makeText(AllBanerActivity.this, "Can't open Google Play", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

}
