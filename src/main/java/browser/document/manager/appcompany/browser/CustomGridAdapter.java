/*
 * Feeds a grid of menu tiles, each an icon and a label, from one of two sources chosen by
 * useAppMenus. One source is HomeMainGridResults items whose image Glide loads; the other is
 * parallel lists of names and drawable resource ids. Each constructor fills only its own source's
 * fields, so the flag must match the constructor used.
 */
package browser.document.manager.appcompany.browser;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import browser.document.manager.appcompany.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class CustomGridAdapter extends BaseAdapter {

    Context context;
    private ArrayList<Integer> menuIconLists;
    private ArrayList<String> menuNameLists;
    private ArrayList<HomeMainGridResults> appMenusLists;
    boolean useAppMenus;

    /**
     * Leaves the name and icon lists null, so useAppMenus must be true or getCount throws.
     */
    public CustomGridAdapter(Context applicationContext, boolean useAppMenus, ArrayList<HomeMainGridResults> appMenusLists) {
        this.useAppMenus = useAppMenus;
        this.context = applicationContext;
        this.appMenusLists = appMenusLists;
    }

    /**
     * Both lists are read by the same index and the count comes from the icon list, so the name
     * list must be at least as long.
     */
    public CustomGridAdapter(Context applicationContext, boolean useAppMenus, ArrayList<String> menuNameLists, ArrayList<Integer> menuIconLists) {
        this.menuNameLists = menuNameLists;
        this.menuIconLists = menuIconLists;
        this.context = applicationContext;
        this.useAppMenus = useAppMenus;
    }

    @Override
    public int getCount() {
        // For example, with 6 icons and 5 names, position 5 throws in getView when it reads
        // menuNameLists.
        return useAppMenus ? appMenusLists.size() : menuIconLists.size();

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
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflter = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = inflter.inflate(R.layout.custom_menu_gridview, null);
        ImageView imageView = convertView.findViewById(R.id.menu_icon);
        TextView txt_name = convertView.findViewById(R.id.menu_name);
        if (useAppMenus) {
            txt_name.setText(appMenusLists.get(position).getName());
            // Glide loads whatever getImage returns into the icon view asynchronously, so the tile
            // can appear before its image.
            Glide.with(context).load(appMenusLists.get(position).getImage()).into(imageView);
        }else {
            txt_name.setText(menuNameLists.get(position));
            imageView.setImageResource(menuIconLists.get(position));
        }
        // The label font is loaded from assets again on every row bind.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "Candara.ttf");
        txt_name.setTypeface(typeface);
        return convertView;
    }
}
