/*
 * Robolectric tests for the browser's grid menu, driving MainActivity through its static fields
 * and its public views. Helpers open the menu, tap a grid position, read a position's label from
 * the adapter, count the rows of a table and read the queue of started intents. The tests cover
 * the menu on the home page and on a loaded page, toggles whose labels and state must last across
 * a restart, and the clear data dialog with its confirmation step.
 */
package browser.document.manager.appcompany.browser;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import browser.document.manager.appcompany.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrowserMenuTest {

    static MainActivity start() {
        // Builds a fresh activity and idles the main looper, so work posted during setup has run
        // before the tests read MainActivity's static fields.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Taps a home page quick link (Wikipedia) and lets the page finish. */
    static void openPage(MainActivity main) {
        GridView grid = (GridView) MainActivity.browesrFrag.getView().findViewById(R.id.mainGrid);
        shadowOf(MainActivity.browesrFrag.mWebView).performSuccessfulPageLoadClientCallbacks();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void menu(MainActivity main, int pos) {
        main.btn_menu.performClick();
        // The dim layer marks an open menu: it is visible before the pick and gone after it, so
        // every pick made here also proves that the menu closes.
        assertEquals(View.VISIBLE, main.dimRelativeLayout.getVisibility());
        GridView grid = (GridView) main.findViewById(R.id.menu_grid_view);
        // With a null view, performItemClick still calls the grid's item click listener with the
        // position, so the menu's handler is tested on position alone.
        grid.performItemClick(null, pos, pos);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, main.dimRelativeLayout.getVisibility());
    }

    static String label(MainActivity main, int pos) {
        GridView grid = (GridView) main.findViewById(R.id.menu_grid_view);
        // The label is read from a fresh view built by the adapter, so it reflects the adapter's
        // current text even if the grid has not been redrawn.
        return ((TextView) grid.getAdapter().getView(pos, null, grid).findViewById(R.id.menu_name)).getText().toString();
    }

    static int rows(String table) {
        // The count is read through the activity's static database, and the cursor is closed once
        // it has been counted.
        android.database.Cursor cursor = MainActivity.recordsDatabase.getAllData(table);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    static Intent started(MainActivity main) {
        return shadowOf(main).getNextStartedActivity();
    }

    static String opened(MainActivity main) {
        return started(main).getComponent().getClassName();
    }

    @Test
    public void menuOnTheHomePageOpensItsScreens() {
        MainActivity main = start();
        GridView grid = (GridView) main.findViewById(R.id.menu_grid_view);
        // Twelve entries, matching StaticArrays.menu_names from Home at 0 to Rate Us at 11.
        assertEquals(12, grid.getAdapter().getCount());
        assertEquals("Home", label(main, 0));
        assertEquals("Rate Us", label(main, 11));

        // On the home page, Home only shows a toast; positions 1, 2, 4 and 7 open screens, and 3
        // and 11 hand off share and store intents.
        menu(main, 0);
        assertEquals("home page already opened", ShadowToast.getTextOfLatestToast());
        menu(main, 1);
        assertEquals(Bookmark_Activity.class.getName(), opened(main));
        menu(main, 2);
        assertEquals(History_Activity.class.getName(), opened(main));
        menu(main, 3);
        Intent share = started(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=" + main.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
        menu(main, 4);
        assertEquals(SettingActivity.class.getName(), opened(main));
        menu(main, 7);
        assertEquals(DownloadDetails.class.getName(), opened(main));
        menu(main, 11);
        assertEquals("market://details?id=" + main.getPackageName(), started(main).getDataString());
    }

    @Test
    public void menuOnAPageActsOnIt() {
        MainActivity main = start();
        openPage(main);
        BrowserFragment tab = MainActivity.browesrFrag;

        // On a loaded page, Bookmark stores a row instead of opening the bookmark list.
        menu(main, 1);
        assertEquals(1, rows("BOOKMARK"));
        menu(main, 3);
        Intent share = started(main).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.wikipedia.org", share.getStringExtra(Intent.EXTRA_TEXT));

        // Desktop View switches to a user agent containing X11 and changes its own label; a second
        // pick restores both.
        menu(main, 5);
        assertTrue(tab.mWebView.getSettings().getUserAgentString().contains("X11"));
        assertEquals("Mobile View", label(main, 5));
        menu(main, 5);
        assertFalse(tab.mWebView.getSettings().getUserAgentString().contains("X11"));
        assertEquals("Desktop View", label(main, 5));

        // Home on a loaded page loads about:blank and shows the home layout again.
        menu(main, 0);
        assertEquals("about:blank", shadowOf(tab.mWebView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, tab.homeFragLayout.getVisibility());
    }

    @Test
    public void togglesKeepTheirStateAndLabels() {
        MainActivity main = start();
        View frame = main.findViewById(R.id.mainFramelayout);

        // Full Screen hides the bottom bar and sets the fullscreen flag; tapping the hide image
        // brings the bar back and hides the image.
        menu(main, 8);
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN, main.getWindow().getDecorView().getSystemUiVisibility());
        assertEquals(View.GONE, main.bottomBar.getVisibility());
        assertEquals("Full Screen off", label(main, 8));
        main.hideLayoutImg.performClick();
        assertEquals(View.VISIBLE, main.bottomBar.getVisibility());
        assertEquals(View.GONE, main.hideLayoutImg.getVisibility());
        menu(main, 8);
        assertEquals("Full Screen", label(main, 8));

        // With Incognito on, loading a page writes no HISTORY row.
        menu(main, 9);
        assertEquals("Incognito off", label(main, 9));
        openPage(main);
        assertEquals(0, rows("HISTORY"));

        // Reader Mode lays a light yellow foreground over the main frame.
        menu(main, 10);
        assertEquals(main.getResources().getColor(R.color.light_yellow), ((ColorDrawable) frame.getForeground()).getColor());
        assertEquals("Default", label(main, 10));

        // Started again, the browser shows the stored state.
        main = start();
        // Incognito and Reader Mode come back on a fresh start, so their state is kept outside the
        // activity instance.
        assertEquals("Incognito off", label(main, 9));
        assertEquals("Default", label(main, 10));
        frame = main.findViewById(R.id.mainFramelayout);
        assertEquals(main.getResources().getColor(R.color.light_yellow), ((ColorDrawable) frame.getForeground()).getColor());

        menu(main, 9);
        menu(main, 10);
        assertEquals("Incognito", label(main, 9));
        openPage(main);
        // With Incognito switched off again, the same page load now adds one history row.
        assertEquals(1, rows("HISTORY"));
        assertEquals("Reader Mode", label(main, 10));
        assertEquals(main.getResources().getColor(R.color.transparents), ((ColorDrawable) frame.getForeground()).getColor());
    }

    /**
     * Each clear goes through two dialogs: first the item with this id in the choice dialog, then
     * the confirmation, whose positive button clears the data and whose negative button leaves it.
     */
    static void clear(MainActivity main, int id, boolean confirm) {
        menu(main, 6);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(id).performClick();
        AlertDialog confirmDialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        confirmDialog.getButton(confirm ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void clearDataClearsEachChoiceOnceConfirmed() throws Exception {
        // The rows are added through a separate helper before the start, so the home page lists
        // them when it loads.
        RecordsDatabase db = new RecordsDatabase(RuntimeEnvironment.getApplication());
        db.insertData("A", "http://a.example/", "HISTORY");
        db.insertData("B", "http://b.example/", "BOOKMARK");
        MainActivity main = start();
        View home = MainActivity.browesrFrag.getView();
        assertEquals(1, ((AdapterView<?>) home.findViewById(R.id.homeHistoryList)).getCount());
        File cached = new File(main.getCacheDir(), "page.tmp");
        assertTrue(cached.createNewFile());
        File externalCached = new File(main.getExternalCacheDir(), "page.tmp");
        assertTrue(externalCached.createNewFile());
        CookieManager.getInstance().setCookie("http://a.example/", "id=1");

        // Declining first proves that nothing is removed without confirmation.
        clear(main, R.id.clear_history, false);
        assertEquals(1, rows("HISTORY"));
        clear(main, R.id.clear_history, true);
        assertEquals(0, rows("HISTORY"));
        // The home list empties as well, so clearing also refreshes the list on screen; bookmarks
        // stay untouched.
        assertEquals(0, ((AdapterView<?>) home.findViewById(R.id.homeHistoryList)).getCount());
        assertEquals(1, rows("BOOKMARK"));

        clear(main, R.id.clear_bookMark, true);
        assertEquals(0, rows("BOOKMARK"));
        assertEquals(0, ((AdapterView<?>) home.findViewById(R.id.homeBookmarkGrid)).getCount());

        clear(main, R.id.clear_cache, true);
        assertFalse(cached.exists());
        assertFalse(externalCached.exists());
        // Clearing the cache removes the files but keeps the cache folder itself.
        assertTrue(main.getCacheDir().exists());

        clear(main, R.id.clear_cookies, true);
        assertNull(CookieManager.getInstance().getCookie("http://a.example/"));
    }
}
