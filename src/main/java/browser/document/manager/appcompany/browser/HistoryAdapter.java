/*
 * Lists browsing history in a ListView, one row per HistoryModel showing its title and URL.
 * getCount reports the list size, and getView reads the entry at the given position from the list
 * the caller passed in.
 */
package browser.document.manager.appcompany.browser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import browser.document.manager.appcompany.R;

import java.util.List;

public class HistoryAdapter extends BaseAdapter {
    List<HistoryModel> historyLists;
    Context context;
    RecordsDatabase recordsDatabase;

    public HistoryAdapter(Context context, List<HistoryModel> historyLists) {
        this.historyLists = historyLists;
        this.context = context;
    }

    @Override
    public int getCount() {
        return historyLists.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        recordsDatabase = new RecordsDatabase(context);
        LayoutInflater mInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call; the passed-in view is replaced rather than reused.
        view = mInflater.inflate(R.layout.custom_history_list, null);
        final TextView url=(TextView) view.findViewById(R.id.texturl);
        TextView title=(TextView) view.findViewById(R.id.textTitle);
        // position must be below historyLists.size(), which is what getCount reports.
        title.setText(historyLists.get(position).getTitle());
        url.setText(historyLists.get(position).getUrl());
        return view;
    }
}
