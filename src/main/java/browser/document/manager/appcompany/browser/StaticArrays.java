/*
 * Holds fixed arrays that are matched by index: each menu name pairs with the icon at the same
 * position, so both menu arrays must keep the same length and order.
 */
package browser.document.manager.appcompany.browser;

import browser.document.manager.appcompany.R;

public class StaticArrays {

    /**
     * The browser menu, in the order of MainActivity's grid switch.
     */
    public static String[] menu_names = {"Home", "Bookmark", "History", "Share", "Settings", "Desktop View",
            "Clear Data", "Downloads", "Full Screen", "Incognito", "Reader Mode", "Rate Us"};

    /**
     * Twelve icons, one per entry of menu_names in the same order; adding a menu entry needs an
     * icon at the same index.
     */
    public static int[] menu_icons = {R.drawable.menu_home, R.drawable.menu_bookmark, R.drawable.menu_history,
            R.drawable.menu_share, R.drawable.menu_setting, R.drawable.menu_desktop, R.drawable.menu_clear_data,
            R.drawable.menu_download, R.drawable.menu_full_screen, R.drawable.menu_incognito,
            R.drawable.menu_reader_mode, R.drawable.menu_rate_us};

    /**
     * Download icons: audio, image, video, text, archive, other.
     */
    public static int[] fileManagerIcons = {R.drawable.file_audio, R.drawable.file_image, R.drawable.file_video,
            R.drawable.file_text, R.drawable.file_archive, R.drawable.file_other};
}
