/*
 * Robolectric tests that open SettingActivity from MainActivity's menu, change settings there, and
 * check that restarting MainActivity applies them. The changes must reach the WebSettings of the
 * tab that already exists and of a tab added afterwards. Reopening the settings must show the
 * saved choices. The second test follows the text-zoom row into Accessbility, moves its seek bar,
 * and checks that the value is saved to shared preferences and applied to the tab. The tests read
 * the chosen options through static fields on SettingActivity, Accessbility and MainActivity.
 */
package browser.document.manager.appcompany.browser;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebSettings;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import browser.document.manager.appcompany.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @After
    public void resetFlags() {
        // These static flags outlive a single test, so each is cleared to false afterwards;
        // otherwise a flag set in one test would carry into the next.
        SettingActivity.isFontSize = SettingActivity.isJavaScriptEnabled = SettingActivity.isDestopView = false;
        Accessbility.isChangeFontSize = false;
    }

    /**
     * Menu entry 4 starts the settings screen; its captured intent builds SettingActivity.
     * MainActivity is paused and stopped as if it were left, so a later restart().resume() goes
     * through its return path, where the settings get applied.
     */
    static SettingActivity openSettings(ActivityController<MainActivity> main) {
        BrowserMenuTest.menu(main.get(), 4);
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        main.pause().stop();
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    @Test
    public void settingsAreKeptAndAppliedToTheTab() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // This object is kept from the first tab and checked again after the restart, so the
        // settings must be applied to the existing WebView and not only to new ones.
        WebSettings tab = MainActivity.browesrFrag.mWebView.getSettings();
        SettingActivity settings = openSettings(main);
        assertTrue(SettingActivity.txtNormal.isChecked());
        assertTrue(SettingActivity.javascriptCheckBox.isChecked());
        assertFalse(SettingActivity.useragentCheckBox.isChecked());

        SettingActivity.txtLarge.performClick();
        SettingActivity.javascriptCheckBox.performClick();
        SettingActivity.useragentCheckBox.performClick();
        // Settings are closed before MainActivity restarts; the restart is where the new choices
        // must take effect.
        settings.finish();
        main.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WebSettings.TextSize.LARGER, tab.getTextSize());
        // Network images must not be blocked after these changes.
        assertFalse(tab.getBlockNetworkImage());
        assertFalse(tab.getJavaScriptEnabled());
        // The user-agent box switches to a desktop agent (one containing "X11"), and menu entry 5
        // then offers the way back as "Mobile View".
        assertTrue(tab.getUserAgentString().contains("X11"));
        assertEquals("Mobile View", BrowserMenuTest.label(main.get(), 5));
        // Adding a tab replaces MainActivity.browesrFrag, so the next line reads the new tab's
        // settings.
        main.get().addTabImg.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WebSettings newTab = MainActivity.browesrFrag.mWebView.getSettings();
        assertEquals(WebSettings.TextSize.LARGER, newTab.getTextSize());
        assertFalse(newTab.getJavaScriptEnabled());
        assertTrue(newTab.getUserAgentString().contains("X11"));

        // The second visit must show the saved choices. JavaScript is left off, and only text size
        // and user agent are changed.
        openSettings(main);
        assertTrue(SettingActivity.txtLarge.isChecked());
        assertFalse(SettingActivity.javascriptCheckBox.isChecked());
        assertTrue(SettingActivity.useragentCheckBox.isChecked());
        SettingActivity.txtSmall.performClick();
        SettingActivity.useragentCheckBox.performClick();
        // No looper idle follows, so the checks below expect the change to be applied during
        // restart or resume itself, to the tab added above.
        main.restart().resume();
        assertEquals(WebSettings.TextSize.SMALLER, newTab.getTextSize());
        assertFalse(newTab.getUserAgentString().contains("X11"));
    }

    @Test
    public void textZoomIsKeptAndAppliedToTheTab() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        SettingActivity settings = openSettings(main);
        // The text-zoom row starts Accessbility; the intent is captured and reused to build that
        // activity.
        settings.findViewById(R.id.textZoom).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(Accessbility.class.getName(), intent.getComponent().getClassName());
        Accessbility zoom = Robolectric.buildActivity(Accessbility.class, intent).setup().get();
        assertEquals("100%", ((TextView) zoom.findViewById(R.id.zoomText)).getText().toString());

        ((SeekBar) zoom.findViewById(R.id.zoomSeekBar)).setProgress(130);
        // Setting progress 130 must show 180% and store 180 under webviewFontSize at once, without
        // the activity being closed.
        assertEquals("180%", ((TextView) zoom.findViewById(R.id.zoomText)).getText().toString());
        assertEquals(180, main.get().getSharedPreferences("MyPrefrance", 0).getInt("webviewFontSize", 0));
        main.restart().resume();
        // The restart applies the stored value as the tab's text zoom.
        assertEquals(180, MainActivity.browesrFrag.mWebView.getSettings().getTextZoom());

        // A fresh Accessbility built from the same intent must start from the saved 180%, not from
        // the default 100%.
        zoom = Robolectric.buildActivity(Accessbility.class, intent).setup().get();
        assertEquals("180%", ((TextView) zoom.findViewById(R.id.zoomText)).getText().toString());
    }
}
