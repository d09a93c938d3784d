/*
 * Fills a list view with bookmark URLs, one row per BookMarkModel. Rows at position five and above
 * become a "More Bookmarks" entry whose icon and text both open Bookmark_Activity. Each getView
 * call inflates a fresh row and does not reuse convertView.
 */
package browser.document.manager.appcompany.browser;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import browser.document.manager.appcompany.R;

import java.util.List;

public class Bookmarh_main_Adapter extends BaseAdapter {

    List<BookMarkModel> historyLists;
    Context context;
    RecordsDatabase recordsDatabase;


    /**
     * Only the list reference is kept, so changes to the caller's list appear on the next redraw,
     * and a null list throws in getCount.
     */
    public Bookmarh_main_Adapter(Context applicationContext, List<BookMarkModel> searchModels) {
        this.historyLists = searchModels;
        this.context = applicationContext;
    }

    @Override
    public int getCount() {
        return historyLists.size();
    }

    /**
     * getItem and getItemId return fixed placeholders, so rows cannot be looked up through them.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        recordsDatabase = new RecordsDatabase(context);
        LayoutInflater inflter = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so any recycled convertView passed in is discarded and a
        // new row is built every time.
        convertView = inflter.inflate(R.layout.custom_bookmark_main_list, null);
        TextView txt_small_url = convertView.findViewById(R.id.texturl);
        txt_small_url.setText(historyLists.get(position).getUrl());
        final ImageView imageView = convertView.findViewById(R.id.historyImg);
        // Rows 0 to 4 show their own URL, and from index 5 on the URL set above is overwritten.
        // For example, with 8 bookmarks, rows 5, 6 and 7 all read More Bookmarks.
        if (position >= 5) {
            imageView.setImageResource(R.drawable.btn_more_bookmark);
            txt_small_url.setText("More Bookmarks");
            imageView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, Bookmark_Activity.class);
                    // CLEAR_TOP reuses an existing Bookmark_Activity in the task and drops the
                    // activities above it, so no second copy is stacked.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);

                }
            });
            // Gives the text the same target as the icon, so either part of the row opens the full
            // bookmark screen.
            txt_small_url.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, Bookmark_Activity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }
}
