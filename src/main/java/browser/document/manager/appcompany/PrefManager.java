/*
 * Wraps a private preferences file holding a single first-launch flag. The flag reads true until
 * setFirstTimeLaunch(false) is stored.
 */
package browser.document.manager.appcompany;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context _context;

    int PRIVATE_MODE = 0;

    private static final String PREF_NAME = "appcompany_hi_en_trans";

    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";

    public PrefManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        // commit writes synchronously, so a following read sees the new value.
        editor.commit();
    }

    public boolean isFirstTimeLaunch() {
        // Defaults to true when nothing has been stored yet.
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }


}
