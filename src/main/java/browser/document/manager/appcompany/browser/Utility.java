/*
 * Static helpers for the browser: a connectivity check, deletion of cache folder contents and of
 * cookies, and a formatter that turns a byte count into text.
 */
package browser.document.manager.appcompany.browser;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.CookieManager;

import java.io.File;
import java.util.Locale;

public class Utility {

    /**
     * True while the active network is connected.
     */
    public static boolean checkInternetConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    /**
     * Empties the app's internal and external cache folders.
     */
    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        // A null folder, or one whose listing fails so that listFiles returns null, is skipped;
        // the top folders themselves are kept and only their contents are removed.
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Children are deleted first because File.delete fails on a folder that is not
                // empty.
                deleteContents(file);
                file.delete();
            }
        }
    }

    public static void clearCookies(Context context) {
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
    }

    /**
     * Bytes as readable text: 512 B, 1.5 KB, 2.0 MB, 1.2 GB.
     */
    public static String convertSize(int size) {
        if (size < 1024) {
            return size + " B";
        }
        String[] units = {"KB", "MB", "GB"};
        // Worked example: 1536 gives 1.5 KB and 3145728 gives 3.0 MB; anything beyond that stays
        // in GB, and because size is an int, the largest input is about 2.0 GB.
        double value = size / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.US keeps the decimal point a dot whatever the device language is.
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }
}
