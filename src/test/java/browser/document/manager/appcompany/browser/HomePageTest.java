/*
 * Robolectric test that starts MainActivity through BrowserMenuTest.start and checks the home page
 * inside the current BrowserFragment tab. It first checks that the grid-load flag is saved and
 * that three GridViews and three RecyclerView image rows have the expected counts and labels. It
 * then waits for the icons that Glide loads off the main thread. Finally, tap opens four entries
 * in turn: each must load its link in the tab's WebView and show the browser layout, and the home
 * button must bring the home layout back before the next tap.
 */
package browser.document.manager.appcompany.browser;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import browser.document.manager.appcompany.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    /**
     * Reads the label of the child view at pos, so pos must be a position the GridView has already
     * laid out; getChildAt gives null for any other index, and the call then throws.
     */
    static String name(GridView grid, int pos) {
        return ((TextView) grid.getChildAt(pos).findViewById(R.id.menu_name)).getText().toString();
    }

    /** Taps the entry, checks the link loads in the tab, then goes back to the home page. */
    static void tap(MainActivity main, Runnable tap, String link) {
        // The fragment is read before the tap runs, so every check below looks at that same tab.
        BrowserFragment tab = MainActivity.browesrFrag;
        tap.run();
        // Runs the work the click posted to the main looper before the WebView's last URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The shadow WebView records the URL passed to loadUrl; nothing is fetched.
        assertEquals(link, shadowOf(tab.mWebView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, tab.browserFragLayout.getVisibility());
        // Returning to the home layout here lets the next tap call find the grids on screen again.
        main.homeOn.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, tab.homeFragLayout.getVisibility());
    }

    @Test
    public void homePageShowsQuickLinksThatOpenInTheTab() throws Exception {
        MainActivity main = BrowserMenuTest.start();
        View home = MainActivity.browesrFrag.getView();
        final GridView mainGrid = (GridView) home.findViewById(R.id.mainGrid);
        final GridView toolsGrid = (GridView) home.findViewById(R.id.toolsGrid);
        final GridView newsGrid = (GridView) home.findViewById(R.id.newsGrid);
        final RecyclerView[] rows = {(RecyclerView) home.findViewById(R.id.imageRow0),
                (RecyclerView) home.findViewById(R.id.imageRow1), (RecyclerView) home.findViewById(R.id.imageRow2)};
        // setup must have stored isGridload as true by the time it returns.
        assertTrue(main.getSharedPreferences("MyPrefrance", 0).getBoolean("isGridload", false));
        assertEquals(4, mainGrid.getCount());
        assertEquals("Wikipedia", name(mainGrid, 0));
        assertEquals(4, toolsGrid.getCount());
        assertEquals("Calendar", name(toolsGrid, 3));
        assertEquals(3, newsGrid.getCount());
        assertEquals("World", name(newsGrid, 0));
        for (RecyclerView row : rows) {
            assertEquals(3, row.getAdapter().getItemCount());
        }

        // Glide loads the placeholder images from assets on its own threads.
        ImageView icon = (ImageView) mainGrid.getChildAt(0).findViewById(R.id.menu_icon);
        ImageView image = (ImageView) rows[2].getChildAt(2);
        // Polls at most 100 times, 100 ms apart (about ten seconds in all), and idles the main
        // looper each round so that Glide's callbacks can set both drawables.
        for (int i = 0; i < 100 && (icon.getDrawable() == null || image.getDrawable() == null); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(icon.getDrawable());
        assertNotNull(image.getDrawable());

        // Fires the page-start and page-finish client callbacks for the tab's current page, so the
        // taps below run on a tab whose first load has finished.
        shadowOf(MainActivity.browesrFrag.mWebView).performSuccessfulPageLoadClientCallbacks();
        // Position and id are both given as the grid index.
        tap(main, () -> mainGrid.performItemClick(mainGrid.getChildAt(1), 1, 1), "https://www.openstreetmap.org");
        tap(main, () -> toolsGrid.performItemClick(toolsGrid.getChildAt(0), 0, 0), "https://www.deepl.com/translator");
        // An image row is a RecyclerView, which has no item click, so the child view itself is
        // clicked.
        tap(main, () -> rows[1].getChildAt(2).performClick(), "https://musopen.org");
        tap(main, () -> newsGrid.performItemClick(newsGrid.getChildAt(2), 2, 2), "https://www.who.int/news");
    }
}
