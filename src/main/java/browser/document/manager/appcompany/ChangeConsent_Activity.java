/*
 * Shows the stored ad consent as a checked radio button. When the user picks the other button, the
 * choice is written back and the screen closes. The stored value is read once in onCreate and
 * written in the change listener.
 */
package browser.document.manager.appcompany;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.RadioGroup;

/**
 * Lets the user pick personalized (0) or non-personalized (1) ads. The choice is stored as
 * "ads_const" in "pref_ads", which every ad request reads.
 */
public class ChangeConsent_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_consent_activity);

        final SharedPreferences spref = getSharedPreferences("pref_ads", MODE_PRIVATE);
        RadioGroup consentGroup = (RadioGroup) findViewById(R.id.consentGroup);
        // A missing key reads as 0, so a first visit shows personalized checked. Any stored value
        // other than 0 checks non-personalized.
        consentGroup.check(spref.getInt("ads_const", 0) == 0 ? R.id.consentPersonalized : R.id.consentNonPersonalized);
        consentGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // commit writes synchronously, so the value is saved before finish closes the
                // screen.
                spref.edit().putInt("ads_const", checkedId == R.id.consentPersonalized ? 0 : 1).commit();
                finish();
            }
        });
    }
}
