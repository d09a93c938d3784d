/*
 * Drives the browser screen under Robolectric. Each test builds MainActivity, reaches the current
 * tab through the static MainActivity.browesrFrag, types into its fields and fires the WebView
 * engine's callbacks by hand through the shadow WebView, then checks layouts, toolbar buttons and
 * loaded URLs. Before each test a local suggestion server is started and the JVM-wide HTTP proxy
 * properties point at its port; after each test they are cleared and the server is stopped. Most
 * steps follow one pattern: act, then idle the main looper so that posted work has run before the
 * asserts.
 */
package browser.document.manager.appcompany.browser;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import browser.document.manager.appcompany.R;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import suggest.SuggestionServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The browser (issues 3 and 6). Typing asks the suggestion host, so every test points the app's
 * HTTP proxy at the suggestion stand-in it starts on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    /**
     * Started fresh for every test in startSuggestionServer and stopped in stopSuggestionServer.
     */
    private HttpServer server;

    @Before
    public void startSuggestionServer() throws Exception {
        // Port 0 lets the system pick a free port; the real port is read back from getAddress for
        // the proxy property.
        server = SuggestionServer.start(0, "stubs/suggestion-words.txt");
        // These are JVM-wide system properties, so they must be cleared after each test, or later
        // tests in the same JVM would keep routing through a server that is already stopped.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void stopSuggestionServer() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        // A delay of 0 stops the server at once, without waiting for open exchanges to finish.
        server.stop(0);
    }

    @Test
    public void openPageFromHomeAndBarThenReloadBackForwardHomeAndOffline() {
        MainActivity activity = start(new Intent());
        BrowserFragment tab = MainActivity.browesrFrag;
        ShadowWebView web = shadowOf(tab.mWebView);

        go(tab.mFocusEditText, "example.com");
        assertEquals("http://example.com", web.getLastLoadedUrl());
        loaded(tab, "http://example.com/", true);
        shadowOf(tab.mWebView).getWebChromeClient().onReceivedTitle(tab.mWebView, "Example Domain");
        assertEquals(View.VISIBLE, tab.browserFragLayout.getVisibility());
        assertEquals(View.GONE, tab.homeFragLayout.getVisibility());
        assertEquals("http://example.com/", tab.searchViewText.getText().toString());
        assertEquals("Example Domain", tab.titleTextView.getText().toString());
        // With only one history entry, back and forward are both off; home is on because a page is
        // showing.
        assertOn(activity, false, false, true);

        // Tapping the title brings up the search bar, which is the field the next text goes into.
        tab.titleTextView.performClick();
        go(tab.searchViewText, "cats and dogs");
        assertEquals("https://search.yahoo.com/search?p=cats%20and%20dogs", web.getLastLoadedUrl());
        tab.titleTextView.performClick();
        go(tab.searchViewText, "https://b.test/x?y=1");
        assertEquals("https://b.test/x?y=1", web.getLastLoadedUrl());
        loaded(tab, "https://b.test/x?y=1", true);
        // There are now two entries, example.com and b.test, with b.test current, so back is on
        // and forward is off.
        assertOn(activity, true, false, true);

        tab.reloadImg.performClick();
        // Reload goes through WebView.reload rather than a new load, so the reload counter reads 1
        // and the last loaded URL stays the same.
        assertEquals(1, web.getReloadInvocations());
        activity.goBackOn.performClick();
        // newPage is false because going back moves inside the existing history; after it, back is
        // off and forward is on.
        loaded(tab, "http://example.com/", false);
        assertEquals("http://example.com/", tab.searchViewText.getText().toString());
        assertOn(activity, false, true, true);
        activity.goForwardOn.performClick();
        loaded(tab, "https://b.test/x?y=1", false);
        assertOn(activity, true, false, true);

        // Home loads about:blank and sets toHide. The finished about:blank load is what swaps the
        // home layout in and turns every toolbar button off.
        activity.homeOn.performClick();
        assertEquals("about:blank", web.getLastLoadedUrl());
        assertTrue(tab.toHide);
        loaded(tab, "about:blank", true);
        assertEquals(View.VISIBLE, tab.homeFragLayout.getVisibility());
        assertEquals(View.GONE, tab.browserFragLayout.getVisibility());
        assertOn(activity, false, false, false);

        // Removing the active network makes the next go fail: the last loaded URL is still
        // about:blank.
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        go(tab.mFocusEditText, "example.org");
        assertEquals("about:blank", web.getLastLoadedUrl());
        assertEquals(View.VISIBLE, tab.netConnectoinLayout.getVisibility());
        assertEquals(View.GONE, tab.homeRootLayout.getVisibility());
    }

    /**
     * Tabs: adding one, listing and switching, keeping them through a full destroy and rebuild of
     * the activity, and removing them all. A new tab opens on its home page and raises the count
     * shown in tabCountText. When no title has been reported, a row shows the URL as its title.
     * Removing all tabs leaves exactly one tab, on its home page, whose row is " ": an empty title
     * and an empty URL joined by the space.
     */
    @Test
    public void tabsAddListSwitchComeBackAfterRestartAndRemoveAll() {
        // The controller is kept so that this activity can be torn down and a new one built later
        // in the test.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity activity = controller.get();
        idle();
        BrowserFragment first = MainActivity.browesrFrag;
        go(first.mFocusEditText, "one.test");
        loaded(first, "http://one.test/", true);

        // Adding a tab replaces the static MainActivity.browesrFrag with a new fragment, so the
        // first tab is held in a local.
        activity.addTabImg.performClick();
        idle();
        BrowserFragment second = MainActivity.browesrFrag;
        assertNotSame(first, second);
        assertEquals(View.VISIBLE, second.homeFragLayout.getVisibility());
        assertEquals("2", text(activity, R.id.tabCountText));
        assertOn(activity, false, false, false);
        go(second.mFocusEditText, "two.test");
        loaded(second, "http://two.test/", true);

        activity.tabCountLayout.performClick();
        assertEquals(View.VISIBLE, activity.addtabLLayout.getVisibility());
        // Each row reads "title url". The titles equal the URLs because no page title was ever
        // reported.
        assertEquals(Arrays.asList("http://one.test/ http://one.test/", "http://two.test/ http://two.test/"), rows(activity));
        // Tapping a row makes that tab current again and hides the tab list.
        activity.tabList_recycler.getChildAt(0).performClick();
        idle();
        assertSame(first, MainActivity.browesrFrag);
        assertEquals(View.GONE, activity.addtabLLayout.getVisibility());

        // The activity goes through pause, stop and destroy, and a new one is built, so the tabs
        // that come back must be restored from saved state and not from the old instance.
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        activity = controller.get();
        idle();
        assertEquals("2", text(activity, R.id.tabCountText));
        // The restored current tab is the one last selected, the first one. Its URL is loaded
        // again and its title falls back to the URL.
        assertEquals("http://one.test/", shadowOf(MainActivity.browesrFrag.mWebView).getLastLoadedUrl());
        assertEquals("http://one.test/", MainActivity.browesrFrag.titleTextView.getText().toString());
        activity.tabCountLayout.performClick();
        assertEquals(2, rows(activity).size());
        activity.tabList_recycler.getChildAt(1).performClick();
        idle();
        assertEquals("http://two.test/", shadowOf(MainActivity.browesrFrag.mWebView).getLastLoadedUrl());

        activity.tabCountLayout.performClick();
        activity.lin_menu.performClick();
        // popup is a private field, read by reflection. performIdentifierAction fires the menu
        // item just as a tap on it would.
        PopupMenu popup = ReflectionHelpers.getField(activity, "popup");
        popup.getMenu().performIdentifierAction(R.id.action_clearTab, 0);
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Remove All Tabs", shadowOf(confirm).getTitle().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("1", text(activity, R.id.tabCountText));
        assertEquals(1, MainActivity.myBar.getTabCount());
        assertEquals(View.VISIBLE, MainActivity.browesrFrag.homeFragLayout.getVisibility());
        activity.tabCountLayout.performClick();
        assertEquals(Arrays.asList(" "), rows(activity));
    }

    /**
     * Links from outside the app and new windows from a page open in new tabs. The manifest must
     * give singleTask, so later intents reach the running activity as new intents, which
     * controller.newIntent delivers. A VIEW intent opens its URL beside the startup tab (2 tabs).
     * Of two intents with extras, only the "True" one opens a tab (3 tabs). A window a page
     * creates turns into a tab at its first URL (4 tabs), and the redirect that follows does not
     * add another tab.
     */
    @Test
    public void linksFromOutsideAndNewWindowsOpenInNewTabs() throws Exception {
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://ext.test/a"))).setup();
        MainActivity activity = controller.get();
        idle();
        assertEquals("2", text(activity, R.id.tabCountText));
        assertEquals("https://ext.test/a", shadowOf(MainActivity.browesrFrag.mWebView).getLastLoadedUrl());

        // After both intents the count is 3, not 4, and the last loaded URL is note.test, so the
        // intent whose extra is "False" added no tab.
        controller.newIntent(new Intent().putExtra("Browseranddocumentmanager", "False").putExtra("Browser", "https://no.test/"));
        controller.newIntent(new Intent().putExtra("Browseranddocumentmanager", "True").putExtra("Browser", "https://note.test/"));
        idle();
        assertEquals("3", text(activity, R.id.tabCountText));
        BrowserFragment tab = MainActivity.browesrFrag;
        assertEquals("https://note.test/", shadowOf(tab.mWebView).getLastLoadedUrl());

        // WebViewTransport is an inner class of WebView, so it is created on the tab's WebView.
        // The message carries it to the app, and the app puts the new window into it.
        WebView.WebViewTransport transport = tab.mWebView.new WebViewTransport();
        // The message is aimed at a main-looper handler, so anything sent through it runs on the
        // next idle.
        Message message = Message.obtain(new Handler(Looper.getMainLooper()), 0, transport);
        assertTrue(shadowOf(tab.mWebView).getWebChromeClient().onCreateWindow(tab.mWebView, false, true, message));
        idle();
        WebView window = transport.getWebView();
        // Both loads go through the new window's client. The count rises by only one and the new
        // tab's last URL is the first one, so only the first load opened a tab.
        shadowOf(window).getWebViewClient().shouldOverrideUrlLoading(window, "https://popup.test/");
        shadowOf(window).getWebViewClient().shouldOverrideUrlLoading(window, "https://popup.test/redirected");
        idle();
        assertEquals("4", text(activity, R.id.tabCountText));
        assertNotSame(tab, MainActivity.browesrFrag);
        assertEquals("https://popup.test/", shadowOf(MainActivity.browesrFrag.mWebView).getLastLoadedUrl());
    }

    /**
     * Suggestions while typing, in both the home field and the search bar. Typing starts a request
     * to the suggestion server, and the results fill tab.arrayList off the main thread. A row's
     * goImg copies that suggestion into the field, which starts a new lookup for the copied text.
     * Tapping a row searches it and hides the list, and emptying the field hides the list as well.
     */
    @Test
    public void suggestionsShowWhileTypingAndOpenOrCopy() throws Exception {
        start(new Intent());
        final BrowserFragment tab = MainActivity.browesrFrag;
        ListView list = (ListView) tab.getView().findViewById(R.id.suggestionList);

        // setText fires the field's text listener, which starts the lookup. The answer comes back
        // asynchronously, so awaitSuggestions polls for it.
        tab.mFocusEditText.setText("ban");
        awaitSuggestions(tab, "banana", "banana bread", "bank");
        list.getAdapter().getView(1, null, list).findViewById(R.id.goImg).performClick();
        assertEquals("banana bread", tab.mFocusEditText.getText().toString());
        // The copied text is itself looked up, and the list narrows to that one suggestion.
        awaitSuggestions(tab, "banana bread");
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals("https://search.yahoo.com/search?p=banana%20bread", shadowOf(tab.mWebView).getLastLoadedUrl());
        assertEquals(View.GONE, tab.browserSuggetionLayout.getVisibility());

        tab.titleTextView.performClick();
        tab.searchViewText.setText("app");
        awaitSuggestions(tab, "apple", "apple pie recipe", "apple music", "application");
        list.getAdapter().getView(3, null, list).findViewById(R.id.goImg).performClick();
        assertEquals("application", tab.searchViewText.getText().toString());
        // After clearing, only one looper idle is waited for before the list is expected to be
        // hidden.
        tab.searchViewText.setText("");
        idle();
        assertEquals(View.GONE, tab.browserSuggetionLayout.getVisibility());
    }

    /**
     * Waits until the tab's list equals the expected words, in the same order, and the suggestion
     * layout is visible. It then checks that the adapter renders each word at the same position.
     * ArrayList.equals compares both order and length, so an extra or reordered suggestion fails
     * the wait.
     */
    private static void awaitSuggestions(final BrowserFragment tab, String... expected) throws Exception {
        final ArrayList<String> want = new ArrayList<>(Arrays.asList(expected));
        await(new Callable<Boolean>() {
            public Boolean call() {
                return tab.arrayList.equals(want) && tab.browserSuggetionLayout.getVisibility() == View.VISIBLE;
            }
        });
        ListView list = (ListView) tab.getView().findViewById(R.id.suggestionList);
        for (int i = 0; i < expected.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(expected[i], ((TextView) row.findViewById(R.id.searchText)).getText().toString());
        }
    }

    /**
     * Polls up to 200 times with 50 ms sleeps, about 10 seconds in total. It idles the main looper
     * between polls so that results posted from the network thread get applied. The final
     * assertTrue makes a timeout fail the test, instead of letting it continue with stale state.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(condition.call());
    }

    /**
     * setup runs create, start and resume and makes the activity visible. idle then drains the
     * work the activity posted while starting.
     */
    private static MainActivity start(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Runs the main-looper tasks that are already due, which includes anything posted by clicks or
     * callbacks just before.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types text and presses the keyboard's go key. */
    private static void go(EditText field, String text) {
        // The text is set before the editor action, so the field's go handler reads the new text.
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_GO);
        idle();
    }

    /** What the WebView engine reports for a page load; newPage adds it to the WebView's history. */
    private static void loaded(BrowserFragment tab, String url, boolean newPage) {
        // Pushing the entry before the callbacks means back and forward state already includes the
        // page when the callbacks run. newPage is false for back and forward, where the entry
        // already exists.
        ShadowWebView web = shadowOf(tab.mWebView);
        if (newPage) {
            web.pushEntryToHistory(url);
        }
        web.getWebViewClient().onPageStarted(tab.mWebView, url, null);
        web.getWebViewClient().onPageFinished(tab.mWebView, url);
        idle();
    }

    /**
     * Each toolbar button is a pair of views, an "on" one and an "off" one, and exactly one of
     * each pair must be visible.
     */
    private static void assertOn(MainActivity activity, boolean back, boolean forward, boolean home) {
        assertEquals(back, activity.goBackOn.getVisibility() == View.VISIBLE);
        assertEquals(!back, activity.goBackOff.getVisibility() == View.VISIBLE);
        assertEquals(forward, activity.goForwardOn.getVisibility() == View.VISIBLE);
        assertEquals(!forward, activity.goForwardOff.getVisibility() == View.VISIBLE);
        assertEquals(home, activity.homeOn.getVisibility() == View.VISIBLE);
        assertEquals(!home, activity.homeOff.getVisibility() == View.VISIBLE);
    }

    /**
     * Reads a TextView anywhere in the activity by id, for example the tab count.
     */
    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The tab list's rows as "title url". */
    private static ArrayList<String> rows(MainActivity activity) {
        // idle first, so that adapter changes posted by the last tap are applied before the rows
        // are read.
        idle();
        RecyclerView list = activity.tabList_recycler;
        // The fixed 360x640 measure and layout make the RecyclerView create and bind child views;
        // without a layout pass getChildCount is 0. Only the rows that fit in that height are
        // returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 360, 640);
        ArrayList<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.tabTitle)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tabUrl)).getText());
        }
        return rows;
    }
}
