package browser.document.manager.appcompany.browser;

import android.view.View;

// allows clicks events to be caught
public interface ItemClickListener {
    /**
     * position comes from getAdapterPosition and can be NO_POSITION (-1).
     */
    void onItemClick(View view, int position);
}
