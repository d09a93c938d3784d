/*
 * Callback for a tap on a file item, giving the clicked view and its position.
 */
package browser.document.manager.appcompany.document;

import android.view.View;

public interface FileClickListener {
    void itemClicked(View view, int position);
}
