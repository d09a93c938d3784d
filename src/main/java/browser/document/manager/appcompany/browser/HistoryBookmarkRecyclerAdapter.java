/*
 * Shows history or bookmark rows in a RecyclerView, each with a title, a URL and a delete button.
 * The constructor picks the mode: the bookmark constructor fixes isHistory to false, and the
 * history constructor takes it as a flag. Deleting a row removes it from the matching
 * RecordsDatabase table through the static BrowserFragment.recordsDatabase, then from the list and
 * the screen. Row taps and long presses go to listeners that are registered after construction.
 */
package browser.document.manager.appcompany.browser;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import browser.document.manager.appcompany.R;

import java.util.ArrayList;

public class HistoryBookmarkRecyclerAdapter extends RecyclerView.Adapter<HistoryBookmarkRecyclerAdapter.BookmarkViewHolder> {
    private ArrayList<HistoryModel> historyLists;
    private ArrayList<BookMarkModel> bookMarkLists;
    private Context context;
    private ItemClickListener mItemClickListener;
    /**
     * Selects which list getItemCount and onBindViewHolder read; only that list is non-null.
     */
    private boolean isHistory;
    private ItemLongClickListenr itemLongClickListenr;

    public HistoryBookmarkRecyclerAdapter(Context context, ArrayList<BookMarkModel> bookMarkLists) {
        this.bookMarkLists = bookMarkLists;
        this.isHistory = false;
        this.context = context;
    }
    /**
     * bookMarkLists stays null here, so isHistory must be true for the given list to be read.
     */
    public HistoryBookmarkRecyclerAdapter(Context context, ArrayList<HistoryModel> modelsArrayList,boolean isHistory) {
        this.historyLists = modelsArrayList;
        this.isHistory = isHistory;
        this.context = context;
    }
    @Override
    public HistoryBookmarkRecyclerAdapter.BookmarkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BookmarkViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.history_bookmarks_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(HistoryBookmarkRecyclerAdapter.BookmarkViewHolder holder, final int position) {
        if(isHistory) {
            holder.adapterTitle.setText(historyLists.get(position).getTitle());
            holder.adapterUrl.setText(historyLists.get(position).getUrl());
            holder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Needs BrowserFragment.recordsDatabase to be set first, as History_Activity
                    // does in onCreate. The list and view change only when the database reports at
                    // least one deleted row.
                    int ret = BrowserFragment.recordsDatabase.deleteContact(historyLists.get(position).getId(), "HISTORY");
                    if(ret>0)
                    {
                        // position is the value captured at bind time; notifyDataSetChanged
                        // rebinds every row, so later rows get listeners with their shifted
                        // positions. The list is the caller's own object, so the caller's
                        // reference shrinks too.
                        historyLists.remove(position);
                        notifyDataSetChanged();
                    }

                }
            });
        }
        else
        {
            holder.adapterTitle.setText(bookMarkLists.get(position).getTitle());
            holder.adapterUrl.setText(bookMarkLists.get(position).getUrl());
            holder.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int ret = BrowserFragment.recordsDatabase.deleteContact(bookMarkLists.get(position).getId(), "BOOKMARK");
                    if(ret>0)
                    {
                        bookMarkLists.remove(position);
                        notifyDataSetChanged();
                    }

                }
            });
            // the custom font is applied to bookmark rows only
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "Candara.ttf");
            holder.adapterTitle.setTypeface(typeface);
            holder.adapterUrl.setTypeface(typeface);
        }
    }

    @Override
    public int getItemCount() {
        return isHistory ? historyLists.size() : bookMarkLists.size();
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public void setLongClickListener(ItemLongClickListenr longClickListener) {
        this.itemLongClickListenr = longClickListener;
    }


    // stores and recycles views as they are scrolled off screen
    public class BookmarkViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView adapterTitle, adapterUrl;
        ImageView btnDelete;

        public BookmarkViewHolder(View itemView) {
            super(itemView);
            adapterTitle = (TextView) itemView.findViewById(R.id.adapterTitle);
            adapterUrl = (TextView) itemView.findViewById(R.id.adapterUrl);
            btnDelete = (ImageView) itemView.findViewById(R.id.btnDelete);
            // The whole row handles taps and long presses, while the delete icon gets its own
            // listener on bind.
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the layout is
            // updating, and it is passed on as is.
            if (mItemClickListener != null)
                mItemClickListener.onItemClick(itemView, getAdapterPosition());
        }

        @Override
        public boolean onLongClick(View v) {
            if (itemLongClickListenr != null)
                itemLongClickListenr.onItemLongClicked(getAdapterPosition());
            // Returning true consumes the long press so no tap follows; the listener's own return
            // value is ignored.
            return true;
        }
    }
}
