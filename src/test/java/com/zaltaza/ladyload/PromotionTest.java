/*
 * Robolectric tests for the banner and product lists that the app fetches from the local stub
 * server. They check the counts, cell names, store links, footer buttons and what a failed fetch
 * leaves behind. The @Before step starts the server, runs AsyncTasks inline and clears the static
 * lists, so each test fetches afresh.
 */
package com.zaltaza.ladyload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.zaltaza.AdConfig;
import com.zaltaza.MenuActivity;
import com.zaltaza.R;
import com.zaltaza.StartupHelper;
import com.zaltaza.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class PromotionTest {

    /**
     * Store links are this prefix followed by the package name.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=";

    @Before
    public void serveTheStandIn() throws Exception {
        StubServer.start();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The lists are static and outlive a test, so null forces a new fetch.
        BanerLoadTask.banners = null;
        ProductLoadTask.products = null;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a fresh cell for the position and reads its name text.
     */
    static String nameAt(GridView grid, int position) {
        View cell = grid.getAdapter().getView(position, null, grid);
        return ((TextView) cell.findViewById(R.id.name)).getText().toString();
    }

    /**
     * Clicks the cell, checks that it started a VIEW intent, and returns that intent's data URI,
     * which is the store link.
     */
    static String tapAt(GridView grid, int position) {
        grid.performItemClick(null, position, position);
        Intent store = shadowOf((android.app.Activity) grid.getContext()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        return store.getDataString();
    }

    @Test
    public void bannersFetchedAtStartShowAtOnceAndOpenTheirStorePage() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        idle();
        StartupHelper.init(menu); // a repeated load replaces the lists, never doubles them
        idle();
        // Two banners and three products are what the stub server's files hold.
        assertEquals(2, BanerLoadTask.banners.size());
        assertEquals(3, ProductLoadTask.products.size());

        // The banners are already cached, so this screen fills the grid and hides the spinner
        // without needing idle().
        AllBanerActivity screen = Robolectric.buildActivity(AllBanerActivity.class).setup().get();
        GridView grid = screen.gridView;
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(View.INVISIBLE, screen.loadingFrame.getVisibility());
        assertEquals("Sunny Stickers", nameAt(grid, 1));
        assertEquals(STORE + "com.example.sunnystickers", tapAt(grid, 1));
    }

    @Test
    public void productsLoadBehindTheSpinnerAndTheFooterWorks() {
        // This screen starts its own fetch, and idle() delivers the result.
        AllProductsActivity screen = Robolectric.buildActivity(AllProductsActivity.class).setup().get();
        idle();
        GridView grid = screen.gridView;
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.INVISIBLE, screen.loadingFrame.getVisibility());
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("Coral Camera", nameAt(grid, 1));
        assertEquals(STORE + "com.example.coralcamera", tapAt(grid, 1));

        // The footer is the fourth child of the grid's parent. Child 1 opens this app's store page
        // and child 2 closes the screen.
        ViewGroup footer = (ViewGroup) ((ViewGroup) grid.getParent()).getChildAt(3);
        footer.getChildAt(1).performClick();
        assertEquals(STORE + "com.zaltaza", shadowOf(screen).getNextStartedActivity().getDataString());
        footer.getChildAt(2).performClick();
        assertTrue(screen.isFinishing());
        // A fresh screen is needed because the first one is finishing; its child 0 closes it too.
        AllProductsActivity again = Robolectric.buildActivity(AllProductsActivity.class).setup().get();
        footer = (ViewGroup) ((ViewGroup) again.gridView.getParent()).getChildAt(3);
        footer.getChildAt(0).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void aFailedFetchLeavesTheSpinnerAndAnEmptyList() {
        String serverUrl = AdConfig.serverUrl;
        // Nothing listens on loopback port 9, so the fetch fails.
        AdConfig.serverUrl = "http://127.0.0.1:9";
        try {
            AllProductsActivity screen = Robolectric.buildActivity(AllProductsActivity.class).setup().get();
            idle();
            assertEquals(View.INVISIBLE, screen.gridView.getVisibility());
            assertEquals(View.VISIBLE, screen.loadingFrame.getVisibility());
            // A failed fetch leaves an empty list, not null.
            assertEquals(0, ProductLoadTask.products.size());
        } finally {
            // serverUrl is static, so it is restored for the tests that follow.
            AdConfig.serverUrl = serverUrl;
        }
    }
}
