/*
 * Runs a tabbed browser in which each tab is a BrowserFragment, shown or hidden through action-bar
 * tab callbacks. A TAB table in RecordsDatabase keeps one row per tab, so the tabs survive a
 * restart. onCreate rebuilds the bar tabs from those rows, restores the last selected position
 * from preferences, then opens any URL carried by the launch intent. Bottom-bar buttons, a grid
 * menu and a popup menu act on the static browesrFrag, which holds the fragment of the tab
 * selected most recently, so a tab must be selected before these handlers run. Desktop view, full
 * screen, incognito and reader mode are stored as booleans in the "MyPrefrance" preferences and
 * read back whenever the menu labels are rebuilt.
 */
package browser.document.manager.appcompany.browser;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import browser.document.manager.appcompany.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class MainActivity extends AppCompatActivity {
    /**
     * Fragment of the most recently selected tab, set in TabListener.onTabSelected. The button and
     * menu handlers read its views and WebView, so it has no value until a tab has been selected.
     */
    public static BrowserFragment browesrFrag;
    /**
     * Created in onCreate; this class uses it for the TAB, HISTORY and BOOKMARK tables.
     */
    public static RecordsDatabase recordsDatabase;
    /**
     * The hidden support action bar, used here as a container of navigation tabs: tab count,
     * selection and positions all come from it.
     */
    public static ActionBar myBar;
    /**
     * In-memory copy of the TAB rows. getTabDataLists appends to it, so callers clear it first,
     * and its indexes are taken to match tab positions in myBar.
     */
    public ArrayList<TabsModel> tabsArrayList;
    public RecyclerView tabList_recycler;
    /**
     * Position of the tab selected last, written in onTabSelected.
     */
    public static int tabPosition;
    /**
     * Database id of the tab row at the stored position, set in onCreate and onGetPrefTab.
     */
    public static int updatedTabPos;
    public ImageView hideLayoutImg;
    public LinearLayout addTabImg;
    public LinearLayout addtabLLayout;
    public LinearLayout btn_menu;
    public LinearLayout bottomBar;
    public RelativeLayout dimRelativeLayout;
    public LinearLayout tabCountLayout;
    public ImageView goBackOn;
    public ImageView goForwardOn;
    public ImageView homeOn;
    public ImageView goBackOff;
    public ImageView goForwardOff;
    public ImageView homeOff;
    /**
     * Read by onAddTab and onNewWindowOpen: when true, a new tab is added without being selected.
     */
    public boolean isInBackGround;
    private boolean isNewTabAnim;
    private boolean connectionCheck = false;
    private Context context = this;
    public ImageView menu_image;
    public DrawerLayout drawer;
    public TabListRecyclerAdapter tabListRecyclerAdapter;
    private TextView tabCountText;
    /**
     * Both start as the default preferences; onCreate then points sharedPreferences at the private
     * "MyPrefrance" file, which the reads and writes below use.
     */
    public SharedPreferences sharedPreferences, sharedPreferences1;
    private String notificationUrl;
    /**
     * Shared editor, reassigned before each write; onResume writes through whichever editor was
     * created last.
     */
    public SharedPreferences.Editor editor;
    public boolean isFullScreen;
    public LinearLayout drawer_header_share;
    public boolean isIncogonito;
    private Cursor cursor;
    public boolean isDesktopMode;
    public boolean isReaderMode;
    private FrameLayout mainFramelayout;
    private AppCompatTextView txt_toolbar_title;
    public LinearLayout custom_menu_bar;
    private int countNo = 0, count;
    public static ArrayList<HistoryModel> historyLists;
    public String intentString;
    private PopupMenu popup;

    private GridView menu_grid_view;
    /**
     * Tab position kept under "tabPosition", restored in onCreate and rewritten by onGetPrefTab.
     */
    public int tabPos;
    LinearLayout lin_back, lin_menu;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        txt_toolbar_title = (AppCompatTextView) findViewById(R.id.txt_toolbar_title);
        Typeface typefacenew = Typeface.createFromAsset(getAssets(), "Candarab.ttf");
        txt_toolbar_title.setTypeface(typefacenew);
        //used for custom font
        TextView txt_more_opt = (TextView) findViewById(R.id.txt_more_opt);
        txt_more_opt.setTypeface(typefacenew);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        sharedPreferences1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        Log.d("WebViewClient", "onPageStarted");
        connectionCheck = isNetworkAvailable();
        recordsDatabase = new RecordsDatabase(context);
        tabsArrayList = new ArrayList<>();
        menu_grid_view = (GridView) findViewById(R.id.menu_grid_view);
        addTabImg = (LinearLayout) findViewById(R.id.addTab);
        hideLayoutImg = (ImageView) findViewById(R.id.hideLayoutImg);
        goBackOff = (ImageView) findViewById(R.id.goBackOff);
        goForwardOff = (ImageView) findViewById(R.id.goForwardOff);
        homeOff = (ImageView) findViewById(R.id.homeOff);
        goBackOn = (ImageView) findViewById(R.id.goBackOn);
        goForwardOn = (ImageView) findViewById(R.id.goForwardOn);
        homeOn = (ImageView) findViewById(R.id.homeOn);


        menu_image = (ImageView) findViewById(R.id.menuImg);
        tabList_recycler = (RecyclerView) findViewById(R.id.tabLists);
        addtabLLayout = (LinearLayout) findViewById(R.id.addtabLLayout);
        btn_menu = (LinearLayout) findViewById(R.id.btn_menu);
        bottomBar = (LinearLayout) findViewById(R.id.lowerLayout);
        tabCountLayout = (LinearLayout) findViewById(R.id.tabCountLayout);
        custom_menu_bar = (LinearLayout) findViewById(R.id.custom_menu_bar);
        dimRelativeLayout = (RelativeLayout) findViewById(R.id.dimRelativeLayout);
        mainFramelayout = (FrameLayout) findViewById(R.id.mainFramelayout);
        tabCountText = (TextView) findViewById(R.id.tabCountText);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);


        // Replaces the default preferences assigned above, so tab position, toggles and the launch
        // counter all live in this private file.
        sharedPreferences = getSharedPreferences("MyPrefrance", MODE_PRIVATE);

        // The bar stays hidden and is kept for its tab machinery, which onToggleTabs switches on
        // below.
        getSupportActionBar().hide();
        myBar = getSupportActionBar();
        myBar.hide();

        // Counts creations of this activity under "makeStringReq": 0 on first launch becomes 1.
        // commit writes synchronously before the tabs are built.
        count = sharedPreferences.getInt("makeStringReq", 0);
        count = count + 1;
        editor = sharedPreferences.edit();
        editor.putInt("makeStringReq", count);
        editor.commit();

        historyLists = new ArrayList<>();

        getSupportFragmentManager().popBackStack();
        // Order matters: the bar must be in tab mode before getAddedTab adds tabs, and
        // getTabDataLists must fill tabsArrayList before getAddedTab checks whether it is empty.
        onToggleTabs();
        getTabDataLists();
        getAddedTab();
        setMenuOnGridView();

        // Read after getAddedTab so the stored position refers to tabs that now exist; the default
        // 0 picks the first tab.
        if (sharedPreferences != null) {
            tabPos = sharedPreferences.getInt("tabPosition", 0);
            isReaderMode = sharedPreferences.getBoolean("isReaderMode", false);
        }
        // Reader mode paints a light yellow foreground over the whole main frame; otherwise a
        // transparent foreground clears any earlier tint.
        if (isReaderMode == true) {
            mainFramelayout.setForeground(new ColorDrawable(getResources().getColor(R.color.light_yellow)));
        } else {
            mainFramelayout.setForeground(new ColorDrawable(getResources().getColor(R.color.transparents)));
        }
        // Inflated with no parent and not attached; only its share view is looked up.
        LayoutInflater layoutInflater = this.getLayoutInflater();
        View v = layoutInflater.inflate(R.layout.nav_header_main, null, false);
        drawer_header_share = (LinearLayout) v.findViewById(R.id.drawer_header_share);


        // Selecting the stored tab runs onTabSelected, which adds its fragment and sets
        // browesrFrag. Example: a stored position of 2 with three rows selects the third tab and
        // takes that row's id as updatedTabPos.
        if (tabPos >= 0) {
            myBar.getTabAt(tabPos).select();
            updatedTabPos = tabsArrayList.get(tabPos).getId();
        }
        // A URL in the launch intent's data, such as a link opened from another app, gets its own
        // new tab.
        intentString = getIntent().getDataString();
        if (intentString != null) {
            onAddTab(intentString);
        }

        // to get a notification Url
        if (getIntent().getExtras() != null) {
            // Each extra is read as a string. Only when the key "Browseranddocumentmanager" holds
            // "True" is the "Browser" extra opened as a URL in a new tab.
            for (String key : getIntent().getExtras().keySet()) {
                String value = getIntent().getExtras().getString(key);
                if (key.equals("Browseranddocumentmanager") && value.equals("True")) {
                    notificationUrl = getIntent().getExtras().getString("Browser");
                    if (notificationUrl != null) {
                        onAddTab(notificationUrl);
                    }
                }
            }
        }

        // Shown only in full screen. Tapping it brings back the search bar and the bottom bar and
        // then hides itself.
        hideLayoutImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                browesrFrag.searchBarLayout.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.VISIBLE);
                hideLayoutImg.setVisibility(View.GONE);

            }
        });

        // An empty URL opens a blank tab through the same path that links use.
        addTabImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddTab("");
            }
        });

        // Both home icons call onHomeClicked; which of the two is visible is swapped inside that
        // method.
        homeOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHomeClicked();
            }
        });

        homeOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHomeClicked();
            }
        });

        // This variant also copies the WebView's URL into the search text after going back; the
        // "on" variant below only navigates.
        goBackOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (browesrFrag.mWebView.canGoBack()) {
                    browesrFrag.mWebView.goBack();
                    browesrFrag.searchViewText.setText(browesrFrag.mWebView.getUrl());
                }
            }
        });

        goBackOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (browesrFrag.mWebView.canGoBack()) {
                    browesrFrag.mWebView.goBack();
                }
            }
        });

        // Forward does nothing when the WebView has no forward history.
        goForwardOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (browesrFrag.mWebView.canGoForward()) {
                    browesrFrag.mWebView.goForward();
                }
            }
        });

        goForwardOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (browesrFrag.mWebView.canGoForward()) {
                    browesrFrag.mWebView.goForward();
                }
            }
        });


        // Closes the grid menu first so the two overlays never show together. Opening the tab list
        // clears tabsArrayList and reloads it from the database, so rows added since it was last
        // shown appear.
        tabCountLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (dimRelativeLayout.getVisibility() == View.VISIBLE) {
                    dimRelativeLayout.setVisibility(View.GONE);
                    hideBottomMenuBar();
                }
                if (addtabLLayout.getVisibility() == View.GONE) {
                    tabsArrayList.clear();
                    getTabDataLists();
                    addtabLLayout.setVisibility(View.VISIBLE);
                } else {
                    addtabLLayout.setVisibility(View.GONE);
                }
            }
        });


        // Hides the tab list, then toggles the grid menu; a visible dim overlay means the menu is
        // open.
        btn_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (addtabLLayout.getVisibility() == View.VISIBLE) {
                    addtabLLayout.setVisibility(View.GONE);
                }
                if (dimRelativeLayout.getVisibility() == View.VISIBLE) {
                    hideBottomMenuBar();
                } else {
                    showBottomMenuBar();
                }
            }
        });

        // Positions follow the order of StaticArrays.menu_names, and each case closes the menu
        // after acting.
        menu_grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                switch (pos) {
                    case 0:
                        // Home acts only while a page is shown; on the home screen it only shows a
                        // toast.
                        if (browesrFrag.browserFragLayout.getVisibility() == View.VISIBLE) {
                            onHomeClicked();
                        } else {
                            Toast.makeText(getApplicationContext(), "home page already opened", Toast.LENGTH_SHORT).show();
                        }
                        hideBottomMenuBar();
                        break;

                    case 1:
                        onBookmarkClicked();
                        hideBottomMenuBar();
                        break;

                    case 2:
                        onHistoryClicked();
                        hideBottomMenuBar();
                        break;

                    case 3:
                        onShareClicked();
                        hideBottomMenuBar();
                        break;

                    case 4:
                        onSettingClicked();
                        hideBottomMenuBar();
                        break;

                    // Desktop view toggles only while a page is shown, but the labels are rebuilt
                    // either way so "Mobile View" follows the stored flag.
                    case 5:
                        if (browesrFrag.browserFragLayout.getVisibility() == View.VISIBLE) {
                            onChangeViewClicked();
                        }
                        setMenuOnGridView();
                        hideBottomMenuBar();
                        break;

                    case 6:
                        onClearDataClicked();
                        hideBottomMenuBar();
                        break;

                    case 7:
                        onDownloadClicked();
                        hideBottomMenuBar();
                        break;


                    // These toggles change a stored flag, so setMenuOnGridView runs to relabel the
                    // entry before the menu closes.
                    case 8:
                        onFullScreneClicked();
                        setMenuOnGridView();
                        hideBottomMenuBar();
                        break;

                    case 9:
                        onInCogonitoClicked();
                        setMenuOnGridView();
                        hideBottomMenuBar();
                        break;


                    case 10:
                        onNightModeClicked();
                        setMenuOnGridView();
                        hideBottomMenuBar();
                        break;

                    case 11:
                        onRateUsClicked();
                        hideBottomMenuBar();
                        break;


                }
            }
        });

        // The back arrow closes the activity outright, unlike the system back key handled in
        // onBackPressed.
        lin_back = (LinearLayout) findViewById(R.id.lin_back);
        lin_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        lin_menu = (LinearLayout) findViewById(R.id.lin_menu);
        // Builds a new popup on each tap, anchored to the menu button.
        lin_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Creating the instance of PopupMenu

                popup = new PopupMenu(MainActivity.this, lin_menu);
                //Inflating the Popup using xml file
                popup.getMenuInflater()
                        .inflate(R.menu.menu_home_popup, popup.getMenu());

                //registering popup with OnMenuItemClickListener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem menuItem) {

                        int id = menuItem.getItemId();

                        // Empties the TAB table, the list and the bar, then onAddTab creates one
                        // fresh blank tab so that browesrFrag has a tab to point at.
                        if (id == R.id.action_clearTab) {
                            final AlertDialog.Builder confirmBuilder = new AlertDialog.Builder(MainActivity.this);
                            confirmBuilder.setTitle("Remove All Tabs");
                            confirmBuilder.setMessage("Are you sure to delete your all Tab ?");

                            confirmBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    BrowserFragment.recordsDatabase.deleteTable("TAB");
                                    tabsArrayList.clear();
                                    tabListRecyclerAdapter.notifyDataSetChanged();
                                    // Tabs are removed before onAddTab, so the new tab ends at
                                    // position 0 and onGetPrefTab stores 0.
                                    myBar.removeAllTabs();
                                    onAddTab("");
                                    getTabCountText();
                                }
                            });
                            // Cancel leaves the tabs untouched; tapping the button is what closes
                            // the dialog.
                            confirmBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    confirmBuilder.setCancelable(true);
                                }
                            });
                            confirmBuilder.show();
                        } else if (id == R.id.action_history) {
                            Intent intent = new Intent(getApplicationContext(), History_Activity.class);
                            intent.putExtra("value", 1);
                            startActivity(intent);
                        }
                        // Returning true marks each item click as handled.
                        return true;
                    }
                });

                popup.show();//showing popup menu
            }
        }); //closing the setOnClickListener method


    }

    /**
     * True only when an active network exists and reports itself connected; no active network
     * gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) this.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        return activeNetwork != null ? activeNetwork.isConnected() : false;
    }


    /**
     * Flips the stored incognito flag and confirms it with a toast. The menu label is refreshed by
     * the caller, not here.
     */
    private void onInCogonitoClicked() {

        isIncogonito = sharedPreferences.getBoolean("isIncogonito", false);
        if (isIncogonito) {
            editor = sharedPreferences.edit();
            editor.putBoolean("isIncogonito", false);
            editor.commit();
            Toast.makeText(getApplicationContext(), "Incogonito Mode is off", Toast.LENGTH_SHORT).show();
        } else {
            editor = sharedPreferences.edit();
            editor.putBoolean("isIncogonito", true);
            editor.commit();
            Toast.makeText(getApplicationContext(), "Incogonito Mode is on", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Flips reader mode: the tint changes at once, and the flag is stored so onCreate can restore
     * it on the next launch.
     */
    private void onNightModeClicked() {

        isReaderMode = sharedPreferences.getBoolean("isReaderMode", false);
        if (isReaderMode) {
            mainFramelayout.setForeground(new ColorDrawable(getResources().getColor(R.color.transparents)));
            editor = sharedPreferences.edit();
            editor.putBoolean("isReaderMode", false);
            editor.commit();

        } else {
            mainFramelayout.setForeground(new ColorDrawable(getResources().getColor(R.color.light_yellow)));
            editor = sharedPreferences.edit();
            editor.putBoolean("isReaderMode", true);
            editor.commit();

        }
    }

    /**
     * Indexes 5, 8, 9 and 10 must match the order of StaticArrays.menu_names and the case numbers in
     * the grid click listener. Changing one means changing all three.
     */
    private void setMenuOnGridView() {
        // Copied into a new ArrayList because a list from Arrays.asList writes through to the
        // static array; replacing labels here therefore leaves StaticArrays untouched.
        ArrayList<String> menuTextLayout = new ArrayList<>(Arrays.asList(StaticArrays.menu_names));
        ArrayList<Integer> menuImageList = new ArrayList<>();
        // Boxes the icon ids into a list for the adapter.
        for (int imgs : StaticArrays.menu_icons) {
            menuImageList.add(imgs);
        }
        // Each stored flag swaps one label for its opposite wording; with all flags false the
        // default names show. Example: isFullScreen true turns entry 8 into "Full Screen off".
        isDesktopMode = sharedPreferences.getBoolean("isDesktopMode", false);
        if (isDesktopMode) {
            menuTextLayout.set(5, "Mobile View");
        }
        isFullScreen = sharedPreferences.getBoolean("isFullScreen", false);
        if (isFullScreen) {
            menuTextLayout.set(8, "Full Screen off");
        }
        isIncogonito = sharedPreferences.getBoolean("isIncogonito", false);
        if (isIncogonito) {
            menuTextLayout.set(9, "Incognito off");
        }
        isReaderMode = sharedPreferences.getBoolean("isReaderMode", false);
        if (isReaderMode) {
            menuTextLayout.set(10, "Default");
        }
        // A new adapter is set on each call, so the grid redraws with the current labels.
        CustomGridAdapter setMenuOnView = new CustomGridAdapter(this, false, menuTextLayout, menuImageList);
        menu_grid_view.setAdapter(setMenuOnView);
    }


    /**
     * Ensures at least one tab exists: an empty TAB table gets a blank row, which is then reloaded
     * into tabsArrayList. One bar tab is added per row, with a fragment built from the stored
     * title and URL. The first tab added to an empty bar becomes selected, which runs
     * onTabSelected.
     */
    public void getAddedTab() {
        if (tabsArrayList.size() == 0) {
            recordsDatabase.insertData("", "", "TAB");
            getTabDataLists();
        }
        for (int i = 0; i < tabsArrayList.size(); i++) {
            myBar.addTab(myBar.newTab().setTabListener(new
                    TabListener(new BrowserFragment(tabsArrayList.get(i).getTitle(), tabsArrayList.get(i).getUrl(), MainActivity.this))));
        }
        getTabCountText();
    }


    /**
     * Shows the number of tabs in the bar rather than the list size, so it matches what can be
     * switched between.
     */
    public void getTabCountText() {
        tabCountText.setText(String.valueOf(myBar.getTabCount()));

    }

    /**
     * Appends each row the TAB cursor returns without clearing the list, so two calls without
     * clear() give duplicate entries. An empty cursor builds no adapter and attaches no click
     * listener, leaving any earlier adapter in place.
     */
    public ArrayList<TabsModel> getTabDataLists() {
        cursor = recordsDatabase.getAllData("TAB");
        if (cursor.moveToFirst()) {
            do {
                tabsArrayList.add(new TabsModel(cursor.getString(cursor.getColumnIndex("TITLE")),
                        cursor.getString(cursor.getColumnIndex("URL")),
                        cursor.getInt(cursor.getColumnIndex("id"))));

                // The adapter and layout manager are recreated for each row; the one made on the
                // last row stays attached and holds the full list.
                tabListRecyclerAdapter = new TabListRecyclerAdapter(this, this, tabsArrayList);
                tabList_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                tabList_recycler.setNestedScrollingEnabled(false);
                tabList_recycler.setAdapter(tabListRecyclerAdapter);
            } while (cursor.moveToNext());
        }
        cursor.close();
        if (tabsArrayList.size() != 0) {
            // A tapped row selects the tab at the same position in the bar, closes the list and
            // stores that position, which relies on list order matching bar order.
            tabListRecyclerAdapter.setClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    myBar.getTabAt(position).select();
                    addtabLLayout.setVisibility(View.GONE);
                    onGetPrefTab(position);

                }
            });

        }
        return tabsArrayList;

    }

    /**
     * The dim overlay holds the grid menu. Hiding it and restoring the normal icon is what "menu
     * closed" means throughout this class.
     */
    public void hideBottomMenuBar() {
        dimRelativeLayout.setVisibility(View.GONE);
        menu_image.setImageResource(R.drawable.tabon);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        intentString = intent.getDataString();
        if (intentString != null) {
            onAddTab(intentString);
        }
        if (intent.getExtras() != null) {
            for (String key : intent.getExtras().keySet()) {
                String value = intent.getExtras().getString(key);
                if (key.equals("Browseranddocumentmanager") && value.equals("True")) {
                    notificationUrl = intent.getExtras().getString("Browser");
                    if (notificationUrl != null) {
                        onAddTab(notificationUrl);
                    }
                }
            }
        }
    }

    /**
     * Adds a tab for url and records it. The bar tab is added first, then a blank TAB row, then
     * the list is reloaded so its last entry is the new row. Example: with three tabs the count
     * becomes 4 and pos is 3, which is selected unless isInBackGround is set, and is stored as the
     * current tab.
     */
    public void onAddTab(String url) {
        myBar.addTab(myBar.newTab().setTabListener(new
                TabListener(new BrowserFragment(url, MainActivity.this))));
        Toast.makeText(getApplicationContext(), "new tab has been added", Toast.LENGTH_SHORT).show();

        isNewTabAnim = true;
        // The row stores an empty title and URL; the fragment is built from url directly.
        recordsDatabase.insertData("", "", "TAB");
        tabsArrayList.clear();

        getTabDataLists();

        int pos = myBar.getTabCount() - 1;
        if (!isInBackGround) {
            myBar.getTabAt(pos).select();
        }
        // Closes the tab list so the new tab is in view.
        addtabLLayout.setVisibility(View.GONE);
        onGetPrefTab(pos);
        getTabCountText();
    }


    /**
     * Binds one BrowserFragment to one bar tab. After its first selection the fragment stays in
     * the fragment manager, and later selections only show or hide it, so each tab keeps its
     * WebView state.
     */
    public class TabListener extends MainActivity implements ActionBar.TabListener {


        private BrowserFragment browserFragment;


        public TabListener(BrowserFragment browserFragment) {

            this.browserFragment = browserFragment;

        }

        @Override

        public void onTabSelected(ActionBar.Tab tab, FragmentTransaction transaction) {

            // Publishes this tab's fragment to the static field that the activity's handlers read,
            // before the transaction is committed.
            browesrFrag = browserFragment;
            tabPosition = tab.getPosition();

            // First selection adds the fragment into the container; later selections show it again
            // and call onTabChange and defaultIamge on it.
            if (browserFragment.isAdded()) {

                transaction.show(browesrFrag);
                browserFragment.onTabChange();
                browserFragment.defaultIamge();
            } else {
                transaction.add(R.id.fragmentContainer, browserFragment);

            }
        }

        @Override

        public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction transaction) {
            // Hidden rather than removed, so switching back keeps the page.
            transaction.hide(browserFragment);
        }

        @Override

        public void onTabReselected(ActionBar.Tab tab, FragmentTransaction transaction) {

        }

    }

    /**
     * Switches the current tab between a desktop and the default user agent, and stores the new
     * state; it acts only while a page is shown. setUserAgentString(null) restores the WebView
     * default, and reload fetches the page again with the new agent.
     */
    public void onChangeViewClicked() {
        if (browesrFrag.browserFragLayout.getVisibility() == View.VISIBLE) {
            isDesktopMode = sharedPreferences.getBoolean("isDesktopMode", false);
            if (isDesktopMode) {
                browesrFrag.mWebView.getSettings().setUserAgentString(null);
                browesrFrag.mWebView.reload();
                editor = sharedPreferences.edit();
                editor.putBoolean("isDesktopMode", false);
                editor.commit();
            } else {
                browesrFrag.mWebView.getSettings().setUserAgentString("Mozilla/5.0 (X11; U; Linux i686; en-US; rv:1.9.0.4) Gecko/20100101 Firefox/4.0");
                browesrFrag.mWebView.reload();
                editor = sharedPreferences.edit();
                editor.putBoolean("isDesktopMode", true);
                editor.commit();
            }
            // Applied in both branches: JavaScript follows the stored "isJavaScriptEnabled" flag
            // (true when absent), and wide viewport with overview mode fits wide layouts to the
            // screen, with pinch zoom but no on-screen zoom buttons.
            browesrFrag.mWebView.getSettings().setJavaScriptEnabled(sharedPreferences.getBoolean("isJavaScriptEnabled", true));
            browesrFrag.mWebView.getSettings().setLoadWithOverviewMode(true);
            browesrFrag.mWebView.getSettings().setUseWideViewPort(true);
            browesrFrag.mWebView.getSettings().setSupportZoom(true);
            browesrFrag.mWebView.getSettings().setBuiltInZoomControls(true);
            browesrFrag.mWebView.getSettings().setDisplayZoomControls(false);
            browesrFrag.mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            browesrFrag.mWebView.setScrollbarFadingEnabled(false);

        }

    }

    /**
     * Shows a chooser of four clear actions from a custom layout. Each option opens its own
     * confirmation and dismisses the chooser at once, so the chooser is gone whether the user
     * confirms or cancels.
     */
    public void onClearDataClicked() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View alertLayout = inflater.inflate(R.layout.clear_data_file, null);
        builder.setView(alertLayout);
        final AlertDialog alert = builder.create();

        TextView clear_bookMark = (TextView) alertLayout.findViewById(R.id.clear_bookMark);
        TextView clear_cache = (TextView) alertLayout.findViewById(R.id.clear_cache);
        TextView clear_cookies = (TextView) alertLayout.findViewById(R.id.clear_cookies);
        TextView clear_history = (TextView) alertLayout.findViewById(R.id.clear_history);


        clear_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final AlertDialog.Builder confirmBuilder = new AlertDialog.Builder(MainActivity.this);
                confirmBuilder.setTitle("Clear History");
                confirmBuilder.setMessage("Are you sure want to clear History data ?");

                confirmBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // Deletes the history rows, then calls onTabChange on the current tab, the
                        // same call a tab gets when it is selected again.
                        recordsDatabase.deleteTable("HISTORY");
                        browesrFrag.onTabChange();
                    }
                });
                confirmBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        confirmBuilder.setCancelable(true);
                    }
                });
                confirmBuilder.show();

                alert.dismiss();
            }
        });

        clear_bookMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final AlertDialog.Builder confirmBuilder = new AlertDialog.Builder(MainActivity.this);
                confirmBuilder.setTitle("Clear BookMark");
                confirmBuilder.setMessage("Are you sure want to clear Bookmarks data ?");

                confirmBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        recordsDatabase.deleteTable("BOOKMARK");
                        browesrFrag.onTabChange();
                    }
                });
                confirmBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        confirmBuilder.setCancelable(true);
                    }
                });
                confirmBuilder.show();
                alert.dismiss();
            }
        });
        clear_cache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final AlertDialog.Builder confirmBuilder = new AlertDialog.Builder(MainActivity.this);
                confirmBuilder.setTitle("Clear Cache");
                confirmBuilder.setMessage("Are you sure want to clear Cache ?");

                confirmBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // Cache and cookies are cleared through Utility rather than the database,
                        // so no tab call follows.
                        Utility.clearCache(MainActivity.this);
                    }
                });
                confirmBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        confirmBuilder.setCancelable(true);
                    }
                });
                confirmBuilder.show();
                alert.dismiss();
            }
        });
        clear_cookies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final AlertDialog.Builder confirmBuilder = new AlertDialog.Builder(MainActivity.this);
                confirmBuilder.setTitle("Clear Cookies");
                confirmBuilder.setMessage("Are you sure want to clear your cookies ?");

                confirmBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Utility.clearCookies(MainActivity.this);
                    }
                });
                confirmBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        confirmBuilder.setCancelable(true);
                    }
                });
                confirmBuilder.show();
                alert.dismiss();
            }
        });
        alert.show();
    }

    /**
     * Opens DownloadDetails directly; no permission check happens on this path.
     */
    public void onDownloadClicked() {
        showadsDownload();
    }

    public void showadsDownload() {
        startActivity(new Intent(getApplicationContext(), DownloadDetails.class));
    }

    /*
     *To check persmission for Download.
     * */
    public boolean isReadWriteStorageAllowed() {
        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when both are
        // granted; one denial gives -1 and two give -2.
        int result = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result + result1 == PackageManager.PERMISSION_GRANTED ? true : false;
    }

    /*
     *This is used to request permission while downloading.
     * */
    public void requestPermission() {
        // Request code 65 is what onRequestPermissionsResult matches to resume the download.
        ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 65);
    }

    /*
    *Handling Request Permission response.
    * */
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode,  String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 65:
                // Only the first result, the read permission, is checked. On grant the download
                // starts with the file name, URL and path held on the current fragment.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    browesrFrag.startAsynkTask(browesrFrag.fileName, browesrFrag.downlaodUrl, browesrFrag.downloadPath);
                } else {
                    Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Toggles full screen by comparing the decor view flags with exactly
     * SYSTEM_UI_FLAG_FULLSCREEN; any other combination counts as not full screen. Entering hides
     * the bottom bar and shows hideLayoutImg as the way back, and leaving shows the bar again. The
     * stored flag feeds the menu label.
     */
    public void onFullScreneClicked() {

        if (getWindow().getDecorView().getSystemUiVisibility() == View.SYSTEM_UI_FLAG_FULLSCREEN) {

            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            browesrFrag.searchBarLayout.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
            editor = sharedPreferences.edit();
            editor.putBoolean("isFullScreen", false);
            editor.commit();
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            browesrFrag.searchBarLayout.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.GONE);
            hideLayoutImg.setVisibility(View.VISIBLE);
            editor = sharedPreferences.edit();
            editor.putBoolean("isFullScreen", true);
            editor.commit();
        }
    }


    /**
     * Stores pos as the current tab and reads it back, so tabPos equals pos. updatedTabPos becomes
     * that row's database id; for example, pos 1 takes the id of the second entry in
     * tabsArrayList. pos must be a valid index into the list.
     */
    public void onGetPrefTab(int pos) {
        editor = sharedPreferences.edit();
        editor.putInt("tabPosition", pos);
        editor.commit();
        tabPos = sharedPreferences.getInt("tabPosition", 0);
        if (tabPos >= 0) {
            updatedTabPos = tabsArrayList.get(tabPos).getId();
        }
    }

    public void onHistoryClicked() {
        showadsHistory();
    }

    public void showadsHistory() {
        Intent intent = new Intent(getApplicationContext(), History_Activity.class);
        intent.putExtra("value", 1);
        startActivity(intent);
    }


    /**
     * Acts only while a page is shown: it sets the fragment's toHide flag before loading
     * about:blank, then swaps the home icons so the "off" one shows.
     */
    public void onHomeClicked() {
        if (browesrFrag.browserFragLayout.getVisibility() == View.VISIBLE) {
            browesrFrag.toHide = true;
            browesrFrag.mWebView.loadUrl("about:blank");
            homeOn.setVisibility(View.GONE);
            homeOff.setVisibility(View.VISIBLE);
        }


    }

    /**
     * On the home screen the bookmark list opens with extra "value" 2. On a page, the current
     * title and URL are saved as a bookmark, but only when both are known.
     */
    public void onBookmarkClicked() {

        if (browesrFrag.homeFragLayout.getVisibility() == View.VISIBLE) {
            Intent intent = new Intent(getApplicationContext(), Bookmark_Activity.class);
            intent.putExtra("value", 2);
            startActivity(intent);

        } else if (browesrFrag.webviewTitle != null && browesrFrag.webviewUrl != null){
            browesrFrag.onAddBookmarks(browesrFrag.webviewTitle, browesrFrag.webviewUrl);
            Toast.makeText(getApplicationContext(), browesrFrag.webviewTitle + " " + "added in bookmark", Toast.LENGTH_SHORT).show();
        }
    }

    public void onSettingClicked() {
        showadsSetting();
    }

    public void showadsSetting() {
        startActivity(new Intent(getApplicationContext(), SettingActivity.class));
    }


    /**
     * On the home screen this shares the app's store listing built from the package name; on a
     * page it shares whatever text the search bar holds.
     */
    public void onShareClicked() {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        if (browesrFrag.homeFragLayout.getVisibility() == View.VISIBLE) {
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Browser and Document Manager");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
            startActivity(Intent.createChooser(sendIntent, "Share via"));
        } else {

            // Share the link currently shown in the search bar
            String suggestLink = browesrFrag.searchViewText.getText().toString();
            Intent suggestLinkIntent = new Intent(Intent.ACTION_SEND);
            suggestLinkIntent.setType("text/plain");
            suggestLinkIntent.putExtra(Intent.EXTRA_SUBJECT, "Suggest Link");
            suggestLinkIntent.putExtra(Intent.EXTRA_TEXT, suggestLink);
            startActivity(Intent.createChooser(suggestLinkIntent, "Share via"));
        }

    }

    /**
     * Tries the market: scheme first; when no installed app handles it, ActivityNotFoundException
     * falls back to the same listing over http.
     */
    public void onRateUsClicked() {
        try {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
            startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
            startActivity(rateIntent);
        }
    }

    /**
     * Applies changes made on other screens each time the activity returns: it refreshes home data
     * when online, loads a page chosen in history or bookmarks, and copies settings into the
     * current WebView. The settings flags are not reset here, so while set they are applied again
     * on every resume.
     */
    @Override
    @SuppressLint("WrongConstant")
    public void onResume() {
        super.onResume();
        // Refreshes only when online and "isGridload" is stored true, reloading news, the main
        // grid, tools and the image sets 0, 1 and 2.
        if (Utility.checkInternetConnection(MainActivity.this)) {
            if (sharedPreferences.getBoolean("isGridload", false) == true) {
                browesrFrag.getPrivateNews();
                browesrFrag.getMainGridDymanicData();
                try {
                    browesrFrag.getToolsData();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                browesrFrag.getImagesDynamicData(0);
                browesrFrag.getImagesDynamicData(1);
                browesrFrag.getImagesDynamicData(2);
                // Uses the shared editor field, last created from sharedPreferences, to store
                // "isCacheRefresh" as false.
                editor.putBoolean("isCacheRefresh", false);
                editor.commit();
            }
        }

        // getIntent() still returns the intent that started the activity, since onNewIntent does
        // not call setIntent. These extras are therefore the launch extras, dropped once loaded.
        String title = getIntent().getStringExtra("historyTitle");
        String url = getIntent().getStringExtra("historyUrl");
        if (title != null) {
            browesrFrag.loadPrefrenceString(title, url);
            getIntent().removeExtra("historyTitle");
        }
        // When the static flag on History_Activity is set, the title and URL stored under
        // "historyTitle" and "historyUrl" load into the current tab, and the flag is cleared so
        // this happens once.
        if (History_Activity.isHistoryCall) {
            String historyTitle =  sharedPreferences.getString("historyTitle", null);
            String historyUrl =  sharedPreferences.getString("historyUrl", null);
            browesrFrag.loadPrefrenceString(historyTitle, historyUrl);
            History_Activity.isHistoryCall = false;
        }
        // Bookmark_Activity uses a flag of the same name and the same preference keys.
        if (Bookmark_Activity.isHistoryCall) {
            String historyTitle =  sharedPreferences.getString("historyTitle", null);
            String historyUrl =  sharedPreferences.getString("historyUrl", null);
            browesrFrag.loadPrefrenceString(historyTitle, historyUrl);
            Bookmark_Activity.isHistoryCall = false;
        }
        // Text size follows the checked size box. If several are checked the last test wins, so
        // LARGER beats NORMAL, which beats SMALLER.
        if (SettingActivity.isFontSize) {
            if (SettingActivity.txtSmall.isChecked()) {
                browesrFrag.mWebView.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
            }
            if (SettingActivity.txtNormal.isChecked()) {
                browesrFrag.mWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
            }
            if (SettingActivity.txtLarge.isChecked()) {
                browesrFrag.mWebView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
            }

            // Set together with the font size: no cache, images loaded automatically, no
            // geolocation, no initial focus and no saved form data.
            browesrFrag.mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            browesrFrag.mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            browesrFrag.mWebView.getSettings().setAppCacheEnabled(false);
            browesrFrag.mWebView.getSettings().setBlockNetworkImage(false);
            browesrFrag.mWebView.getSettings().setLoadsImagesAutomatically(true);
            browesrFrag.mWebView.getSettings().setGeolocationEnabled(false);
            browesrFrag.mWebView.getSettings().setNeedInitialFocus(false);
            browesrFrag.mWebView.getSettings().setSaveFormData(false);
        }

        // JavaScript follows the settings checkbox directly, not the stored flag that
        // onChangeViewClicked reads.
        if (SettingActivity.isJavaScriptEnabled) {
            if (SettingActivity.javascriptCheckBox.isChecked()) {
                browesrFrag.mWebView.getSettings().setJavaScriptEnabled(true);
            } else {
                browesrFrag.mWebView.getSettings().setJavaScriptEnabled(false);
            }
        }
        // Uses the same two user agents as onChangeViewClicked, then rebuilds the menu labels from
        // the stored flags.
        if (SettingActivity.isDestopView) {
            if (SettingActivity.useragentCheckBox.isChecked()) {
                browesrFrag.mWebView.getSettings().setUserAgentString("Mozilla/5.0 (X11; U; Linux i686; en-US; rv:1.9.0.4) Gecko/20100101 Firefox/4.0");
                browesrFrag.mWebView.reload();
            } else {
                browesrFrag.mWebView.getSettings().setUserAgentString(null);
                browesrFrag.mWebView.reload();
            }
            setMenuOnGridView();
        }
        if (Accessbility.isChangeFontSize) {
            // Text zoom is a percentage read from "webviewFontSize"; the default 0 applies only
            // when no value has been stored.
            browesrFrag.mWebView.getSettings().setTextZoom(sharedPreferences.getInt("webviewFontSize", 0));
        }
    }


    /**
     * Flips the bar between standard and tab navigation. A new bar starts in standard mode, so the
     * call in onCreate turns tabs on and hides the title.
     */
    public void onToggleTabs() {
        if (myBar.getNavigationMode() == ActionBar.NAVIGATION_MODE_TABS) {
            myBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
            myBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE, ActionBar.DISPLAY_SHOW_TITLE);
        } else {
            myBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
            myBar.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
        }
    }


    /**
     * Back closes the top-most layer first: drawer, tab list, grid menu, then the no-connection
     * screen. From the home screen it finishes the activity. On a page it first leaves search
     * editing and only then goes back in WebView history; with no history left it does nothing.
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (addtabLLayout.getVisibility() == View.VISIBLE) {
            addtabLLayout.setVisibility(View.GONE);
        } else if (dimRelativeLayout.getVisibility() == View.VISIBLE) {
            hideBottomMenuBar();
        } else if (browesrFrag.netConnectoinLayout.getVisibility() == View.VISIBLE) {
            browesrFrag.netConnectoinLayout.setVisibility(View.GONE);
            browesrFrag.homeRootLayout.setVisibility(View.VISIBLE);
        } else if (browesrFrag.browserFragLayout.getVisibility() != View.VISIBLE) {
            finish();
        } else if (browesrFrag.searchViewText.getVisibility() == View.VISIBLE) {
            // Leaving edit mode brings back the title and reload button, and resets the search
            // text to the page URL.
            browesrFrag.searchViewText.setVisibility(View.GONE);
            browesrFrag.clearTextImage.setVisibility(View.GONE);
            browesrFrag.titleTextView.setVisibility(View.VISIBLE);
            browesrFrag.reloadImg.setVisibility(View.VISIBLE);
            browesrFrag.searchViewText.setText(browesrFrag.webviewUrl);
            browesrFrag.wvLayout.setVisibility(View.VISIBLE);
            browesrFrag.browserSuggetionLayout.setVisibility(View.GONE);
            browesrFrag.browserTextLyout.setVisibility(View.GONE);
        } else {
            if (browesrFrag.mWebView.canGoBack()) {
                browesrFrag.mWebView.goBack();

            }
        }
    }

    public void showBottomMenuBar() {
        dimRelativeLayout.setVisibility(View.VISIBLE);
        menu_image.setImageResource(R.drawable.tabonselected);
    }


    /**
     * Repeats the steps of onAddTab with a different toast, and only when count is 1; any other
     * count adds no tab.
     */
    public void onNewWindowOpen(String url, int count) {
        if (count == 1) {
            myBar.addTab(myBar.newTab().setTabListener(new
                    TabListener(new BrowserFragment(url, MainActivity.this))));
            Toast.makeText(getApplicationContext(), "add new tab", Toast.LENGTH_SHORT).show();

            isNewTabAnim = true;
            recordsDatabase.insertData("", "", "TAB");
            tabsArrayList.clear();

            getTabDataLists();

            int pos = myBar.getTabCount() - 1;
            if (!isInBackGround) {
                myBar.getTabAt(pos).select();
            }
            addtabLLayout.setVisibility(View.GONE);
            onGetPrefTab(pos);
            getTabCountText();
        }

    }

}
