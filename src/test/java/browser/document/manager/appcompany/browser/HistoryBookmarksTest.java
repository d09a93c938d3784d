/*
 * Tests history and bookmarks across the browser, its home page lists, the History_Activity and
 * Bookmark_Activity screens, and the Main_Activity home tiles. Pages are opened through quick
 * links, history rows and bookmark rows after the shadow WebView has run its successful-load
 * callbacks, and the screens' rows are checked against the HISTORY and BOOKMARK tables read
 * through RecordsDatabase. A screen is started from the intent the browser or home activity last
 * asked for, with the browser paused and stopped beneath it. Coming back replays the screen's
 * intent into the same browser controller through newIntent. Menu entries are chosen by their grid
 * position.
 */
package browser.document.manager.appcompany.browser;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import browser.document.manager.appcompany.Main_Activity;
import browser.document.manager.appcompany.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** History and bookmarks: recorded by the browser, listed, opened and deleted by their screens. */
@RunWith(RobolectricTestRunner.class)
public class HistoryBookmarksTest {
    /**
     * Controller for the browser under test. It stays null until startBrowser runs, which the last
     * test depends on.
     */
    private ActivityController<MainActivity> browser;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void startBrowser(Intent intent) {
        browser = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
    }

    /**
     * The current tab is static on MainActivity, so it is read anew after every step that could
     * switch tabs.
     */
    private static BrowserFragment tab() {
        return MainActivity.browesrFrag;
    }

    private static String loadedUrl() {
        return shadowOf(tab().mWebView).getLastLoadedUrl();
    }

    private static AdapterView<?> homeList(int id) {
        return (AdapterView<?>) tab().getView().findViewById(id);
    }

    /** Taps a quick link of the tab's home page; its page loads and finishes. */
    private static String openQuickLink(int i) {
        // Runs the current page's successful-load callbacks first, so the tab is in a finished
        // state when the quick link is tapped.
        shadowOf(tab().mWebView).performSuccessfulPageLoadClientCallbacks();
        homeList(R.id.mainGrid).performItemClick(null, i, 0);
        idle();
        return loadedUrl();
    }

    /** Opens the browser menu and taps its entry. */
    private void menu(int entry) {
        browser.get().btn_menu.performClick();
        // Runs the same load callbacks before the menu grid item is tapped.
        shadowOf(tab().mWebView).performSuccessfulPageLoadClientCallbacks();
        ((AdapterView<?>) browser.get().findViewById(R.id.menu_grid_view)).performItemClick(null, entry, 0);
        idle();
    }

    /** Starts the screen the activity has just asked for; the browser stays below it. */
    private <T extends Activity> T openScreen(Activity from, Class<T> screen) {
        // The started intent must name the expected screen class before the screen is built from
        // it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The browser is only paused and stopped, not destroyed, so tapRowAndReturnToBrowser can
        // restart it. It is null when the screen was opened from Main_Activity.
        if (browser != null) {
            browser.pause().stop();
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static RecyclerView list(Activity screen) {
        // History_Activity and Bookmark_Activity use different recycler ids, chosen by the
        // screen's type.
        return (RecyclerView) screen.findViewById(screen instanceof History_Activity ? R.id.historyRecycler : R.id.bookmarkRecycler);
    }

    private static View row(Activity screen, int position) {
        RecyclerView list = list(screen);
        // The fixed 480x800 measure and layout make the recycler bind its rows; without them
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String url(Activity screen, int position) {
        return ((TextView) row(screen, position).findViewById(R.id.adapterUrl)).getText().toString();
    }

    /** Taps a row's delete button; returns the rows left in the list, checked against the table. */
    private static int delete(Activity screen, int position, String table) {
        row(screen, position).findViewById(R.id.btnDelete).performClick();
        int left = list(screen).getAdapter().getItemCount();
        // The count left in the adapter must equal the rows left in the table, so the delete
        // reached both the list and the database.
        assertEquals(left, tableRows(table));
        return left;
    }

    private static int tableRows(String table) {
        // Opens a new RecordsDatabase on the application, so it reads what any screen has written.
        Cursor cursor = new RecordsDatabase(RuntimeEnvironment.getApplication()).getAllData(table);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /** Taps a row: the screen closes and the browser, brought back with its intent, opens the page. */
    private void tapRowAndReturnToBrowser(Activity screen, int position) {
        // Tapping a row must finish the screen and start MainActivity. That intent is delivered to
        // the existing browser, which then restarts and resumes as it would when coming back to
        // the front.
        row(screen, position).performClick();
        assertTrue(screen.isFinishing());
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        browser.newIntent(back).restart().resume();
        idle();
    }

    /**
     * Two pages opened through quick links are recorded in loading order, and the history screen
     * lists them oldest first. Deleting row 0 leaves the second page in row 0. Tapping that row
     * brings the browser back and loads the page.
     */
    @Test
    public void historyRecordsLoadedPagesAndItsScreenOpensAndDeletesThem() {
        startBrowser(null);
        String first = openQuickLink(0);
        menu(0);
        String second = openQuickLink(1);
        menu(2);
        History_Activity history = openScreen(browser.get(), History_Activity.class);
        assertEquals(first, url(history, 0));
        assertEquals(second, url(history, 1));
        assertEquals(1, delete(history, 0, "HISTORY"));
        assertEquals(second, url(history, 0));

        tapRowAndReturnToBrowser(history, 0);
        assertEquals(second, loadedUrl());
    }

    /**
     * Menu entry 9 turns incognito on with a toast. A page opened in that mode leaves HISTORY
     * empty, and after entry 9 again the next page adds one row.
     */
    @Test
    public void incognitoPagesAreNotRecorded() {
        startBrowser(null);
        menu(9);
        assertEquals("Incogonito Mode is on", ShadowToast.getTextOfLatestToast());
        openQuickLink(0);
        assertEquals(0, tableRows("HISTORY"));
        menu(9);
        menu(0);
        openQuickLink(1);
        assertEquals(1, tableRows("HISTORY"));
    }

    /**
     * Menu entry 1 after a page is loaded bookmarks that page and shows a toast. The bookmarks
     * screen then lists it, and tapping the row loads the page again in the browser. Deleting the
     * only bookmark leaves the table empty, and after going back the home page's bookmark grid has
     * no cells.
     */
    @Test
    public void bookmarkMenuAddsThePageAndItsScreenOpensAndDeletesIt() {
        startBrowser(null);
        String page = openQuickLink(2);
        menu(1);
        assertEquals(page + " added in bookmark", ShadowToast.getTextOfLatestToast());
        menu(0);
        menu(1);
        Bookmark_Activity bookmarks = openScreen(browser.get(), Bookmark_Activity.class);
        assertEquals(page, url(bookmarks, 0));
        tapRowAndReturnToBrowser(bookmarks, 0);
        assertEquals(page, loadedUrl());

        menu(0);
        menu(1);
        bookmarks = openScreen(browser.get(), Bookmark_Activity.class);
        assertEquals(0, delete(bookmarks, 0, "BOOKMARK"));
        bookmarks.onBackPressed();
        browser.restart().resume();
        idle();
        assertEquals(0, homeList(R.id.homeBookmarkGrid).getAdapter().getCount());
    }

    /**
     * Seven bookmarks and seven visits are inserted before the browser starts. The home grid shows
     * 6 cells: the first five bookmarks, oldest first (cell 4 is bookmark5), then a "More
     * Bookmarks" cell that opens the bookmarks screen. The history list shows the five newest
     * visits, newest first: Visit 7 down to Visit 3. Tapping an entry in either list loads its
     * URL.
     */
    @Test
    public void homePageListsBookmarksAndRecentHistory() {
        RecordsDatabase records = new RecordsDatabase(RuntimeEnvironment.getApplication());
        for (int i = 1; i <= 7; i++) {
            records.insertData("Bookmark " + i, "http://bookmark" + i + ".example/", "BOOKMARK");
            records.insertData("Visit " + i, "http://visit" + i + ".example/", "HISTORY");
        }
        startBrowser(null);
        AdapterView<?> bookmarks = homeList(R.id.homeBookmarkGrid);
        AdapterView<?> history = homeList(R.id.homeHistoryList);
        assertEquals(6, bookmarks.getAdapter().getCount());
        assertEquals("http://bookmark5.example/", text(bookmarks, 4, R.id.texturl));
        assertEquals(5, history.getAdapter().getCount());
        assertEquals("Visit 7", text(history, 0, R.id.textTitle));
        assertEquals("http://visit3.example/", text(history, 4, R.id.texturl));
        // The sixth cell's texturl view holds the "More Bookmarks" label, and that view itself
        // takes the click.
        View more = bookmarks.getAdapter().getView(5, null, bookmarks).findViewById(R.id.texturl);
        assertEquals("More Bookmarks", ((TextView) more).getText().toString());
        more.performClick();
        assertEquals(Bookmark_Activity.class.getName(),
                shadowOf(browser.get()).getNextStartedActivity().getComponent().getClassName());

        shadowOf(tab().mWebView).performSuccessfulPageLoadClientCallbacks();
        history.performItemClick(null, 0, 0);
        idle();
        assertEquals("http://visit7.example/", loadedUrl());
        menu(0);
        // Cell 1 is the second bookmark inserted, because the grid lists bookmarks oldest first.
        bookmarks.performItemClick(null, 1, 0);
        assertEquals("http://bookmark2.example/", loadedUrl());
    }

    /**
     * Builds the row view fresh from the adapter, so it works without laying out the list.
     */
    private static String text(AdapterView<?> list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The bookmark and history screens opened from the Main_Activity tiles, before any browser
     * exists. The static BrowserFragment.recordsDatabase is cleared before each screen so that it
     * starts without one. After "One" is deleted, row 0 is "Two", and tapping it starts the
     * browser from the screen's intent, which loads "Two" with the page layout showing. Loading
     * another page and then pausing and resuming does not bring back the URL from the starting
     * intent.
     */
    @Test
    public void screensOpenedFromHomeTilesBeforeTheBrowserDeleteAndOpen() {
        BrowserFragment.recordsDatabase = null;
        RecordsDatabase records = new RecordsDatabase(RuntimeEnvironment.getApplication());
        records.insertData("One", "http://one.example/", "HISTORY");
        records.insertData("Two", "http://two.example/", "HISTORY");
        records.insertData("Mark", "http://mark.example/", "BOOKMARK");
        Main_Activity home = Robolectric.buildActivity(Main_Activity.class).setup().get();

        home.findViewById(R.id.lin_bookmark).performClick();
        assertEquals(0, delete(openScreen(home, Bookmark_Activity.class), 0, "BOOKMARK"));

        BrowserFragment.recordsDatabase = null;
        home.findViewById(R.id.lin_history).performClick();
        History_Activity history = openScreen(home, History_Activity.class);
        assertEquals(1, delete(history, 0, "HISTORY"));
        row(history, 0).performClick();
        startBrowser(shadowOf(history).getNextStartedActivity());
        assertEquals("http://two.example/", loadedUrl());
        assertEquals(View.VISIBLE, tab().browserFragLayout.getVisibility());
        tab().mWebView.loadUrl("http://three.example/");
        // Pause and resume must keep the page just loaded, not reload the URL the browser was
        // started with.
        browser.pause().resume();
        assertEquals("http://three.example/", loadedUrl());
    }
}
