/*
 * Binds each TabsModel of a list to a row's two text views and passes row taps on to a listener
 * that is set after construction. The adapter keeps a reference to the caller's list rather than a
 * copy, so its count and rows follow whatever that list holds.
 */
package browser.document.manager.appcompany.browser;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import browser.document.manager.appcompany.R;

import java.util.ArrayList;

/**
 * The tab list: one row per TAB row with its title and url. A tap reports the row's position.
 */
public class TabListRecyclerAdapter extends RecyclerView.Adapter<TabListRecyclerAdapter.TabViewHolder> {
    private Context context;
    private ArrayList<TabsModel> tabsArrayList;
    private ItemClickListener mItemClickListener;

    public TabListRecyclerAdapter(Context context, MainActivity mainActivity, ArrayList<TabsModel> tabsArrayList) {
        this.context = context;
        this.tabsArrayList = tabsArrayList;
    }

    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TabViewHolder(LayoutInflater.from(context).inflate(R.layout.tab_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(TabViewHolder holder, int position) {
        // The position indexes the list directly, so it must lie within 0 to size - 1 as reported
        // by getItemCount.
        holder.tabTitle.setText(tabsArrayList.get(position).getTitle());
        holder.tabUrl.setText(tabsArrayList.get(position).getUrl());
    }

    @Override
    public int getItemCount() {
        return tabsArrayList.size();
    }

    /**
     * Until a listener is set, taps on rows do nothing.
     */
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public class TabViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tabTitle, tabUrl;

        public TabViewHolder(View itemView) {
            super(itemView);
            tabTitle = (TextView) itemView.findViewById(R.id.tabTitle);
            tabUrl = (TextView) itemView.findViewById(R.id.tabUrl);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be NO_POSITION (-1) while the row is being removed or laid
            // out again; the listener receives that value unchanged.
            if (mItemClickListener != null)
                mItemClickListener.onItemClick(view, getAdapterPosition());
        }
    }
}
