/*
 * Fills a grid of icon-and-label cells from one of three lists, chosen by the constructor used and
 * the flags it stores. getCount and getView pick the list the same way: isMainGrid first, then
 * isType for the AVSResults list, otherwise the ToolsResults list. Each cell gets the item's name
 * as its label, and Glide loads the item's image into its icon. getDeviceMaxSideSizeByDensity maps
 * a screen density to a size and, for video grids, also resizes the icon most recently built by
 * getView.
 */
package browser.document.manager.appcompany.browser;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import browser.document.manager.appcompany.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class GridViewAdapter extends BaseAdapter {
    /**
     * Only the list passed to the constructor is set and the other two stay null, so isMainGrid
     * and isType must select that list.
     */
    private ArrayList<AVSResults> gridViewDataLists;
    private Context context;
    private ArrayList<HomeMainGridResults> homeGridMainList;
    private ArrayList<ToolsResults> topGamesLists;
    /**
     * Overwritten by every getView call, so these refer to the views of the last cell built;
     * getDeviceMaxSideSizeByDensity resizes that icon.
     */
    private TextView menuName;
    private ImageView menuIcon;
    private int screenDensity;
    private boolean isType;
    private boolean isVideo;
    private boolean isMainGrid;

    /**
     * Home grid mode; isType is left false, but it is never consulted because getCount and getView
     * check isMainGrid first.
     */
    public GridViewAdapter(Context context, ArrayList<HomeMainGridResults> homeGridMainList,boolean isMainGrid){
        this.context = context;
        this.homeGridMainList = homeGridMainList;
        this.isMainGrid = isMainGrid;
    }
    /**
     * The flag argument is neither stored nor read, and isVideo stays false, so
     * getDeviceMaxSideSizeByDensity never resizes the icon in this mode.
     */
    public GridViewAdapter(Context context, ArrayList<ToolsResults> topGamesLists,boolean isType,boolean isMainGrid,int flag) {
        this.topGamesLists = topGamesLists;
        this.context = context;
        this.isType = isType;
        this.isMainGrid = isMainGrid;
    }

    public GridViewAdapter(Context context, ArrayList<AVSResults> gridViewDataLists,boolean isType,boolean isVideo,boolean isMainGrid) {
        this.gridViewDataLists = gridViewDataLists;
        this.context = context;
        this.isType = isType;
        this.isVideo = isVideo;
        this.isMainGrid = isMainGrid;
    }


    @Override
    public int getCount() {
       // isMainGrid wins over isType; the list counted here must be the same one getView indexes,
       // or positions would run past its end.
       if(isMainGrid)
            return  homeGridMainList.size();
        else
            return isType ? gridViewDataLists.size() : topGamesLists.size();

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
        final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View gridView = layoutInflater.inflate(R.layout.custom_menu_gridview, null);
        menuIcon = (ImageView) gridView.findViewById(R.id.menu_icon);
        menuName = (TextView) gridView.findViewById(R.id.menu_name);
        // The density is recorded for getDeviceMaxSideSizeByDensity, which takes it as an
        // argument; getView does not call that method itself.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        screenDensity = displayMetrics.densityDpi;
        // Same precedence as getCount: the main grid list, then the AVSResults list when isType is
        // set, else the ToolsResults list.
        if(isMainGrid)
        {
            menuName.setText(homeGridMainList.get(position).getName());
            // Glide loads the image off the main thread and sets it on the icon once it is ready.
            Glide.with(context).load(homeGridMainList.get(position).getImage()).into(menuIcon);
        }
        else if (isType) {
            menuName.setText(gridViewDataLists.get(position).getName());
            Glide.with(context).load(gridViewDataLists.get(position).getImage()).into(menuIcon);

        } else {
            menuName.setText(topGamesLists.get(position).getName());
            Glide.with(context).load(topGamesLists.get(position).getImage()).into(menuIcon);

        }

        return gridView;
    }
    /**
     * Returns a side size per densityDpi bucket: 32 for low (120), 36 for medium (160), 48 for
     * high (240), 72 for xhigh (320), 96 for xxhigh (480), and 108 for anything else, such as 640
     * or 213. For video grids it also sets menuIcon's layout size in pixels; high density, for
     * example, gives 100 wide by 75 high. Because it reads menuIcon, getView must have run at
     * least once beforehand.
     */
    public int getDeviceMaxSideSizeByDensity(int screenDensity){
        switch (screenDensity) {
            case DisplayMetrics.DENSITY_LOW: //120dpi
                if (isVideo) {
                    menuIcon.getLayoutParams().height = 30;
                    menuIcon.getLayoutParams().width = 50;
                    return 32;
                } else {
                    return 32;
                }
            case DisplayMetrics.DENSITY_MEDIUM:
                if (isVideo) {
                    menuIcon.getLayoutParams().height = 50;
                    menuIcon.getLayoutParams().width = 75;
                    return 36;
                } else {
                    return 36;
                }
            case DisplayMetrics.DENSITY_HIGH:
                if (isVideo) {
                    menuIcon.getLayoutParams().height = 75;
                    menuIcon.getLayoutParams().width = 100;
                    return 48;
                } else {
                    return 48;
                }
            case DisplayMetrics.DENSITY_XHIGH:
                if (isVideo) {
                    menuIcon.getLayoutParams().height = 100;
                    menuIcon.getLayoutParams().width = 150;
                    return 72;
                } else {
                    return 72;
                }
            case DisplayMetrics.DENSITY_XXHIGH:
                if (isVideo) {
                    menuIcon.getLayoutParams().height = 150;
                    menuIcon.getLayoutParams().width = 200;
                    return 96;
                } else {
                    return 96;
                }
            // Any density not matched above, whether higher or in between, gets the largest size
            // and, for video, the largest icon.
            default:
                if (isVideo) {
                    menuIcon.getLayoutParams().height = 175;
                    menuIcon.getLayoutParams().width = 250;
                    return 108;
                } else {
                    return 108;
                }

        }
    }
}
