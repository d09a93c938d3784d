/*
 * Lists search-suggestion strings, each with a go icon. The icon copies the suggestion into
 * BrowserFragment's active text field rather than running a search. Clicks read the fragment's
 * homeFragLayout, mFocusEditText, searchViewText and arrayList directly, so those must be set
 * before a row is tapped.
 */
package browser.document.manager.appcompany.browser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import browser.document.manager.appcompany.R;

import java.util.ArrayList;

public class CustomSearchAdapter extends BaseAdapter {


    private ArrayList<String> searchResultModels;
    private Context mContext;
    private BrowserFragment browserFragment;

    /**
     * Rows show searchResultModels, but clicks read browserFragment.arrayList at the same
     * position, so the two lists must line up for the copied text to match the row shown.
     */
    public CustomSearchAdapter(Context mContext, BrowserFragment browserFragment, ArrayList<String> searchResultModels) {
        this.mContext = mContext;
        this.searchResultModels = searchResultModels;
        this.browserFragment = browserFragment;
    }

    @Override
    public int getCount() {

        return searchResultModels.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflter = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        convertView = inflter.inflate(R.layout.custom_search_layout, null);
        TextView txtUrl =  convertView.findViewById(R.id.searchText);
        txtUrl.setText(searchResultModels.get(position).toString());
        ImageView imageView = convertView.findViewById(R.id.goImg);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A visible home layout means mFocusEditText is the field in use; otherwise
                // searchViewText gets the suggestion.
                if (browserFragment.homeFragLayout.getVisibility()==View.VISIBLE){
                    browserFragment.mFocusEditText.setText(browserFragment.arrayList.get(position).toString());
                    // Moves the cursor to the end of the inserted text. For example, after copying
                    // "news" the selection sits at index 4.
                    browserFragment.mFocusEditText.setSelection(browserFragment.mFocusEditText.getText().length());
                }else{
                    browserFragment.searchViewText.setText(browserFragment.arrayList.get(position).toString());
                    // Same cursor placement for the search bar field.
                    browserFragment.searchViewText.setSelection(browserFragment.searchViewText.getText().length());
                }

            }
        });
        return convertView;
    }
}
