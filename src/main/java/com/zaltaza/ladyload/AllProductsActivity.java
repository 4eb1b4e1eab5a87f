/*
 * Shows a full-screen grid of product icons with names, and tapping one opens its Play Store page
 * by package id. onCreate measures the display into the static sizes and lays out everything in
 * code: a dark 6% header, the grid and a loading frame in the same area, and a red 10% footer with
 * Exit, RATE and Back. The grid stays hidden while loading. If ProductLoadTask.products already
 * holds entries, it builds the adapter at once. Otherwise it empties that shared list and starts a
 * ProductLoadTask with the grid, the loading frame and the still-null adapter.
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

public class AllProductsActivity extends Activity {

    /**
     * Statics outlive this activity and are overwritten by each onCreate.
     */
    public static int screenWidth;
    public static int screenHeight;
    GridView gridView;
    FrameLayout loadingFrame;
    /**
     * Set only on the cached path; otherwise null when passed to the load task.
     */
    ProductAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set fullscreen
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.all_products);

        //Get information about screen
        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        gridView = (GridView) findViewById(R.id.grid);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks are ignored while the shared list is empty, and position is used as its
                // index.
                if (ProductLoadTask.products != null && ProductLoadTask.products.size() != 0) {
                    try {
                        // The entry's "link" is taken as a package id for the Play Store details
                        // URL.
                        String url = "https://play.google.com/store/apps/details?id=" + ProductLoadTask.products.get(position).get("link");
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    } catch (Exception e) {
                        Toast.makeText(AllProductsActivity.this, "Can't open Google Play", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        // Grid area starts under the 6% header and is 84% tall: 115 to 1727 px on a 1920 px
        // screen.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, (int)(screenHeight * 0.84));
        params.topMargin = (int)(screenHeight * 0.06);
        params.leftMargin = 0;
        gridView.setLayoutParams(params);
        // Both spacings are 1% of the height, so 19 px on a 1920 px screen, even between columns.
        gridView.setVerticalSpacing((int)(screenHeight * 0.01));
        gridView.setHorizontalSpacing((int)(screenHeight * 0.01));

        FrameLayout productsRoot = (FrameLayout) findViewById(R.id.frameRoot);
        productsRoot.getLayoutParams().height = screenHeight;
        productsRoot.getLayoutParams().width = screenWidth;

        //Toolbar
        FrameLayout headerView = new FrameLayout(this);
        // Header bar across the full width, 6% of the height, at the very top.
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(screenWidth, (int)(screenHeight * 0.06));
        params1.topMargin = 0;
        params1.leftMargin = 0;
        headerView.setLayoutParams(params1);
        headerView.setBackgroundColor(Color.parseColor("#282828"));
        productsRoot.addView(headerView);

        //Header Title
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        params2.gravity = Gravity.CENTER;

        TextView headerTitle = new TextView(this);
        headerTitle.setText("PHOTO APP STUDIO");
        headerTitle.setTextAppearance(this, android.R.style.TextAppearance_Large);
        headerTitle.setLayoutParams(params2);
        headerTitle.setTextColor(Color.WHITE);
        headerView.addView(headerTitle);

        // Hidden until products are available; the cached branch below shows it again.
        gridView.setVisibility(View.INVISIBLE);
        loadingFrame = (FrameLayout) findViewById(R.id.frame_loading);
        // The loading frame shares the grid's layout params, so it covers the same area.
        loadingFrame.setLayoutParams(params);
        ImageView load_icon = (ImageView) findViewById(R.id.load_icon);
        load_icon.getLayoutParams().width = (int)(screenWidth * 0.3);
        load_icon.getLayoutParams().height = (int)(screenWidth * 0.3);
        // Two turns every four seconds about the icon's centre, that is 180 degrees per second,
        // repeating forever.
        Animation startRotateAnimation = new RotateAnimation(0f, 720f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        startRotateAnimation.setDuration(4000);
        startRotateAnimation.setRepeatCount(Animation.INFINITE);
        load_icon.setAnimation(startRotateAnimation);

        FrameLayout footerView = new FrameLayout(this);
        // Gravity BOTTOM puts the 10%-tall bar at the root's lower edge, so header 115 + grid 1612
        // + footer 192 fill about 1920 px.
        FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(screenWidth, (int)(screenHeight * 0.1));
        params3.topMargin = (int)(screenHeight * 0.88);
        params3.leftMargin = 0;
        params3.gravity = Gravity.BOTTOM;
        footerView.setLayoutParams(params3);
        footerView.setBackgroundColor(Color.parseColor("#ef5959"));
        productsRoot.addView(footerView);

        //Exit
        TextView footerExit = new TextView(this);
        FrameLayout.LayoutParams params4 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        params4.gravity = Gravity.CENTER_VERTICAL;
        // Exit sits 10% of the width in from the left edge and is centred vertically.
        params4.leftMargin = (int)(screenWidth * 0.10);
        footerExit.setText("Exit");
        footerExit.setLayoutParams(params4);
        footerExit.setTextAppearance(this, android.R.style.TextAppearance_Large);
        footerExit.setTextColor(Color.WHITE);
        footerView.addView(footerExit);

        //Rate
        TextView footerRate = new TextView(this);
        FrameLayout.LayoutParams params5 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        params5.gravity = Gravity.CENTER;
        footerRate.setText("RATE");
        footerRate.setLayoutParams(params5);
        footerRate.setTextAppearance(this, android.R.style.TextAppearance_Large);
        footerRate.setTextColor(Color.WHITE);
        footerView.addView(footerRate);

        //Back
        TextView footerBack = new TextView(this);
        FrameLayout.LayoutParams params6 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        // Back sits right-aligned, 10% of the width in from the right edge.
        params6.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        params6.rightMargin = (int)(screenWidth * 0.10);
        footerBack.setText("Back");
        footerBack.setLayoutParams(params6);
        footerBack.setTextAppearance(this, android.R.style.TextAppearance_Large);
        footerBack.setTextColor(Color.WHITE);
        footerView.addView(footerBack);

        footerBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        footerExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAffinity closes this activity and the ones below it in the task that share
                // its affinity.
                finishAffinity();
            }
        });

        footerRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RATE opens this app's own store page, found from its package name.
                String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

        // Products cached from an earlier load skip the task and fill the grid at once.
        if (ProductLoadTask.products != null && ProductLoadTask.products.size() != 0)
        {
            gridView.setVisibility(View.VISIBLE);
            loadingFrame.setVisibility(View.INVISIBLE);
            // The spinner stops here, as the loading frame is no longer shown.
            load_icon.clearAnimation();
            String[] imageUrls = new String[ProductLoadTask.products.size()];
            String[] names = new String[ProductLoadTask.products.size()];
            for (int i = 0; i < ProductLoadTask.products.size(); i++)
            {
                // Icon URLs join the server base, a fixed folder and the entry's "image" file
                // name.
                imageUrls[i] = AdConfig.serverUrl+"/public_html/android_ads/image/icon/" + ProductLoadTask.products.get(i).get("image");
                names[i] = ProductLoadTask.products.get(i).get("name");
            }
            // Cells are 32% of the width and 1.31 times as tall: 1080 px wide gives 345 by 452 px.
            adapter = new ProductAdapter(this, imageUrls, names, (int) (screenWidth * 0.32),(int) (screenWidth * 0.32 * 1.31));
            gridView.setAdapter(adapter);
        } else {
            // An empty list replaces the shared one before the task starts loading.
            ProductLoadTask.products = new ArrayList<>();
            new ProductLoadTask(AllProductsActivity.this, gridView, loadingFrame, true, adapter).execute();
        }
    }


}
