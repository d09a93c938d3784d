package browser.document.manager.appcompany.document;

/**
 * Callback for tab clicks (reselect and select).
 */
public interface OnTabSelectListener {
    /**
     * Called when tab changed
     *
     * @param position  position of tab
     */
    void onTabSelect(int position);

    /**
     * Called when already selected tab clicked
     *
     * @param position  position of tab
     */
    void onTabReselect(int position);
}
