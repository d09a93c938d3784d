/*
 * Long-press callback; HistoryBookmarkRecyclerAdapter ignores the returned boolean.
 */
package browser.document.manager.appcompany.browser;

public interface ItemLongClickListenr {
    boolean onItemLongClicked(int position);
}
