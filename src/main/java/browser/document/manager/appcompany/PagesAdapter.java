/*
 * Serves a fixed set of fragments and their tab titles to a ViewPager by position, straight from
 * the two arrays given at construction.
 */
package browser.document.manager.appcompany;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The pages of a screen's ViewPager, each with the title its tab strip shows.
 */
public class PagesAdapter extends FragmentPagerAdapter {
    private final Fragment[] pages;
    private final String[] titles;

    /**
     * pages and titles are paired by index. getCount follows pages, so titles needs at least as
     * many entries as pages for getPageTitle not to overrun it.
     */
    public PagesAdapter(FragmentManager fragmentManager, Fragment[] pages, String[] titles) {
        super(fragmentManager);
        this.pages = pages;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return pages[position];
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
