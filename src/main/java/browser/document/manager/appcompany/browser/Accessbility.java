/*
 * Maps a seek bar to a text zoom percentage offset by MIN_ZOOM, showing the value and saving it on
 * every move. The saved preference and the static flag are how the browser screen learns of the
 * change.
 */
package browser.document.manager.appcompany.browser;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.SeekBar;
import android.widget.TextView;

import browser.document.manager.appcompany.R;

/**
 * Page text zoom in percent, stored as "webviewFontSize" in "MyPrefrance". A change sets
 * isChangeFontSize, and MainActivity.onResume applies the stored zoom to the tab.
 */
public class Accessbility extends AppCompatActivity {
    public static boolean isChangeFontSize;
    private static final int MIN_ZOOM = 50;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.accessbility_activity);
        final SharedPreferences pref = getSharedPreferences("MyPrefrance", MODE_PRIVATE);
        final TextView zoomText = (TextView) findViewById(R.id.zoomText);
        SeekBar zoomSeekBar = (SeekBar) findViewById(R.id.zoomSeekBar);

        int zoom = pref.getInt("webviewFontSize", 100);
        zoomText.setText(zoom + "%");
        // The bar's progress is the zoom minus MIN_ZOOM, so the default 100% puts the thumb at 50,
        // and progress 0 means 50%.
        zoomSeekBar.setProgress(zoom - MIN_ZOOM);
        // The listener is attached after setProgress, so showing the stored value neither saves it
        // again nor sets isChangeFontSize.
        zoomSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Reverses the offset: progress 30 gives 80%. The upper bound comes from the bar's
                // max in the layout.
                int zoom = progress + MIN_ZOOM;
                zoomText.setText(zoom + "%");
                // This runs on every step of a drag, so each intermediate value is saved, not just
                // the last one.
                pref.edit().putInt("webviewFontSize", zoom).commit();
                isChangeFontSize = true;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
