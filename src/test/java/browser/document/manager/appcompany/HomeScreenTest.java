/*
 * Robolectric tests that start the home screen the way the launcher does and drive it through tile
 * clicks and toolbar menu actions. Each action is checked through the shadow's queue of started
 * intents. Helpers also build the requested screen from the intent that was queued, so that screen
 * is tested as it would be opened. Network state, toasts and shared preferences are read or
 * changed through shadows to cover the offline case and the stored-consent case.
 */
package browser.document.manager.appcompany;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import browser.document.manager.appcompany.browser.Bookmark_Activity;
import browser.document.manager.appcompany.browser.DownloadDetails;
import browser.document.manager.appcompany.browser.History_Activity;
import browser.document.manager.appcompany.browser.MainActivity;
import browser.document.manager.appcompany.document.Document_Manager_Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen (Main_Activity): its tiles and its options menu. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Share texts must end with this store link, and rate must open exactly this link.
     */
    private static final String STORE = "http://play.google.com/store/apps/details?id=browser.document.manager.appcompany";

    private Main_Activity home() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Main_Activity home = Robolectric.buildActivity(Main_Activity.class, launch).setup().get();
        // Idling the main looper once lets work posted during setup finish before the test looks
        // at any views.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** Picks an entry of the toolbar's menu as a tap on it does. */
    private static void menu(Activity activity, int id) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolBar);
        // performIdentifierAction returns false when no item has that id, so a missing menu entry
        // fails here instead of doing nothing.
        assertTrue(toolbar.getMenu().performIdentifierAction(id, 0));
    }

    private static Intent started(Activity activity) {
        // Each call removes the intent it returns from the shadow's queue and returns null once
        // the queue is empty; the tests rely on this to show that nothing else was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Starts the screen the home screen has just asked for. */
    private static <T extends Activity> T open(Activity from, Class<T> screen) {
        Intent intent = started(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T opened = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return opened;
    }

    @Test
    public void opensWithToolbarTitlesAndSixTiles() {
        Main_Activity home = home();
        Toolbar toolbar = (Toolbar) home.findViewById(R.id.toolBar);
        assertTrue(toolbar.isShown());
        // The tests below reach five ids through menu(), namely share, rate, contact, privacy and
        // change_consent, which with this count make up the whole menu.
        assertEquals(5, toolbar.getMenu().size());
        assertEquals("Browser", ((TextView) home.findViewById(R.id.txt_title)).getText().toString());
        for (int id : new int[]{R.id.lin_browser, R.id.lin_history, R.id.lin_bookmark, R.id.lin_doc_manger,
                R.id.lin_download, R.id.lin_shareapp}) {
            assertTrue(home.findViewById(id).isShown());
        }
    }

    @Test
    public void tilesOpenTheirScreens() {
        Main_Activity home = home();
        // The tile and screen arrays pair by index; the share tile is left out because it opens a
        // chooser, which is covered further down.
        int[] tiles = {R.id.lin_browser, R.id.lin_doc_manger, R.id.lin_history, R.id.lin_bookmark, R.id.lin_download};
        Class<?>[] screens = {MainActivity.class, Document_Manager_Activity.class, History_Activity.class,
                Bookmark_Activity.class, DownloadDetails.class};
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            // open() also takes the queued intent off the queue, so each pass of the loop sees
            // only its own tile's intent.
            assertFalse(open(home, screens[i].asSubclass(Activity.class)).isFinishing());
        }
    }

    @Test
    public void tileTappedWhileTheAdLoadsOpensItsScreenOnceWhenTheLoadFails() {
        // Unlike home(), this does not idle the looper after setup, so the tap comes before the
        // work posted at startup has run.
        Main_Activity home = Robolectric.buildActivity(Main_Activity.class).setup().get();
        home.findViewById(R.id.lin_history).performClick();
        assertEquals(History_Activity.class.getName(), started(home).getComponent().getClassName());
        // After a simulated second of looper time, no second start of the same screen may have
        // been queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(started(home));
    }

    @Test
    public void shareRateAndContactOnline() {
        Main_Activity home = home();
        // The tile and the toolbar share entry must both produce the same chooser.
        home.findViewById(R.id.lin_shareapp).performClick();
        assertChooserWithStoreLink(started(home));
        menu(home, R.id.share);
        assertChooserWithStoreLink(started(home));

        menu(home, R.id.rate);
        Intent rate = started(home);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE, rate.getDataString());

        menu(home, R.id.contact);
        // contact wraps its mail intent in a chooser, which is read back through EXTRA_INTENT.
        Intent mail = started(home).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals(1, mail.getStringArrayExtra(Intent.EXTRA_EMAIL).length);
    }

    private static void assertChooserWithStoreLink(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE));
    }

    @Test
    public void offlineShareAndRateOnlyToast() {
        Main_Activity home = home();
        // Removing the active network makes the connectivity manager report no connection for the
        // rest of this test.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        home.findViewById(R.id.lin_shareapp).performClick();
        assertOnlyToast(home);
        menu(home, R.id.share);
        assertOnlyToast(home);
        menu(home, R.id.rate);
        assertOnlyToast(home);
    }

    private static void assertOnlyToast(Activity activity) {
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        assertNull(started(activity));
        // Resetting stops an earlier toast from satisfying the next check.
        ShadowToast.reset();
    }

    @Test
    public void privacyPolicyShowsTextAndUpArrowClosesIt() {
        Main_Activity home = home();
        menu(home, R.id.privacy);
        Privacy_Policy_activity policy = open(home, Privacy_Policy_activity.class);
        // The policy text is reached by its place in the layout: the first child of the scroll
        // view that is the content root's first child.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
        TextView text = (TextView) scroll.getChildAt(0);
        assertTrue(text.isShown() && text.getText().toString().startsWith("This app keeps your tabs"));
        assertTrue(shadowOf(policy).clickMenuItem(android.R.id.home));
        assertTrue(policy.isFinishing());
    }

    @Test
    public void consentShowsStoredChoiceAndStoresTheNewOne() {
        Main_Activity home = home();
        SharedPreferences prefs = home.getSharedPreferences("pref_ads", Context.MODE_PRIVATE);
        // 1 is stored before the screen opens, and the screen is expected to show it as the
        // non-personalized choice.
        prefs.edit().putInt("ads_const", 1).commit();
        menu(home, R.id.change_consent);
        ChangeConsent_Activity consent = open(home, ChangeConsent_Activity.class);
        RadioButton personalized = (RadioButton) consent.findViewById(R.id.consentPersonalized);
        assertTrue(((RadioButton) consent.findViewById(R.id.consentNonPersonalized)).isChecked());
        assertFalse(personalized.isChecked());
        personalized.performClick();
        // Tapping personalized stores 0 and closes the screen at once.
        assertEquals(0, prefs.getInt("ads_const", -1));
        assertTrue(consent.isFinishing());

        // A second round checks the reverse mapping, from non-personalized back to 1.
        menu(home, R.id.change_consent);
        open(home, ChangeConsent_Activity.class).findViewById(R.id.consentNonPersonalized).performClick();
        assertEquals(1, prefs.getInt("ads_const", -1));
    }
}
