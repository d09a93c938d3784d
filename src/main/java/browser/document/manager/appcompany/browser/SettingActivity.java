/*
 * Shows three browser settings read from private preferences, writes each change back at once and
 * raises a public static flag naming the setting that changed. The views and flags live in static
 * fields, so they stay set after this screen closes. The view fields hold this screen's views only
 * once onCreate has run. The flags are only ever set to true in this class.
 */
package browser.document.manager.appcompany.browser;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import browser.document.manager.appcompany.R;

/**
 * Browser settings: text size, JavaScript and desktop view, kept in "MyPrefrance". A change sets
 * its static flag, and MainActivity.onResume applies the checked views to the tab.
 */
public class SettingActivity extends AppCompatActivity {
    /**
     * Each flag turns true on the first change of its setting and is never cleared here.
     */
    public static boolean isFontSize, isJavaScriptEnabled, isDestopView;
    public static RadioButton txtSmall, txtNormal, txtLarge;
    public static CheckBox javascriptCheckBox, useragentCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
        final SharedPreferences pref = getSharedPreferences("MyPrefrance", MODE_PRIVATE);

        txtSmall = (RadioButton) findViewById(R.id.txtSmall);
        txtNormal = (RadioButton) findViewById(R.id.txtNormal);
        txtLarge = (RadioButton) findViewById(R.id.txtLarge);
        javascriptCheckBox = (CheckBox) findViewById(R.id.javascriptCheckBox);
        useragentCheckBox = (CheckBox) findViewById(R.id.useragentCheckBox);
        RadioGroup fontSizeGroup = (RadioGroup) findViewById(R.id.fontSizeGroup);

        // The stored fontSize is an index into this array: 0 small, 1 normal (the default), 2
        // large. The listener stores the checked button's child index, so the three buttons must
        // stay the group's first three children in this order.
        int[] fontSizes = {R.id.txtSmall, R.id.txtNormal, R.id.txtLarge};
        // The saved state is applied before the listeners are attached, so restoring it neither
        // raises the flags nor rewrites the preferences.
        fontSizeGroup.check(fontSizes[pref.getInt("fontSize", 1)]);
        javascriptCheckBox.setChecked(pref.getBoolean("isJavaScriptEnabled", true));
        useragentCheckBox.setChecked(pref.getBoolean("isDesktopMode", false));

        fontSizeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                isFontSize = true;
                // commit writes synchronously, so the value is stored before this callback
                // returns.
                pref.edit().putInt("fontSize", group.indexOfChild(findViewById(checkedId))).commit();
            }
        });
        javascriptCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isJavaScriptEnabled = true;
                pref.edit().putBoolean("isJavaScriptEnabled", isChecked).commit();
            }
        });
        useragentCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isDestopView = true;
                pref.edit().putBoolean("isDesktopMode", isChecked).commit();
            }
        });
        findViewById(R.id.textZoom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SettingActivity.this, Accessbility.class));
            }
        });
    }
}
