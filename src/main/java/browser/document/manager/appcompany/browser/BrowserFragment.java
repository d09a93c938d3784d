/*
 * Runs a single browser tab that switches between a home layer and a WebView layer through
 * loadPage, showBrowser and showHome. The home layer is built from a JSON asset and the BOOKMARK
 * and HISTORY tables. Text typed in either field goes through toUrl to loadPage. Each finished
 * page is written to HISTORY unless incognito is on and, for the selected tab, to its TAB row. The
 * toHide flag makes the next finished load switch back to the home layer. defaultIamge keeps
 * MainActivity's back, forward and home buttons in step with the visible layer.
 */
package browser.document.manager.appcompany.browser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import browser.document.manager.appcompany.R;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Callback;
import retrofit2.Response;

/**
 * One browser tab: its home page of quick links, bookmarks and recent history, and its WebView
 * with the search bar. MainActivity keeps the selected tab's fragment in browesrFrag.
 */
@SuppressLint("ValidFragment")
public class BrowserFragment extends Fragment {
    /**
     * Static and reassigned by every constructor from MainActivity's field, so every tab uses
     * whatever database MainActivity holds at that time.
     */
    public static RecordsDatabase recordsDatabase;
    public WebView mWebView;
    public View searchBarLayout, browserFragLayout, homeFragLayout, homeRootLayout, netConnectoinLayout, wvLayout,
            browserSuggetionLayout, browserTextLyout;
    public EditText searchViewText, mFocusEditText;
    public TextView titleTextView;
    public ImageView reloadImg, clearTextImage;
    /**
     * The latest suggestion list. Suggestion taps index into it, so it is replaced together with
     * the adapter that displays it.
     */
    public ArrayList<String> arrayList = new ArrayList<>();
    /**
     * Set by onPageFinished and set to null by showHome, so null means no page is being shown.
     */
    public String webviewTitle, webviewUrl;
    /**
     * Set by MainActivity.onHomeClicked before it loads about:blank, so that page shows the home
     * page instead.
     */
    public boolean toHide;
    /**
     * Filled by the download listener and kept on the tab, so the values remain after a storage
     * permission request.
     */
    public String fileName, downlaodUrl, downloadPath;

    private String title, url;
    private MainActivity mainActivity;
    private SharedPreferences pref;
    private ListView suggestionList, historyListView;
    private GridView mainGrid, toolsGrid, newsGrid, bookmarkGrid;
    /**
     * The three horizontal image rows, indexed by the number passed to getImagesDynamicData.
     */
    private RecyclerView[] imageRows;
    /**
     * The bookmarks on the home grid, at most six, in table order. Tap positions index into this
     * list.
     */
    private ArrayList<BookMarkModel> homeBookmarks = new ArrayList<>();
    /**
     * Text of the newest suggestion request. loadPage clears it, so a reply still in flight no
     * longer matches and is dropped.
     */
    private String lastQuery = "";
    /**
     * The parsed asset, cached by readHomeData on its first successful read.
     */
    private JsonObject homeData;

    /**
     * A tab with no title. An empty url leaves it on its home page.
     */
    public BrowserFragment(String url, MainActivity mainActivity) {
        this("", url, mainActivity);
    }

    /**
     * The tab opens title and url, or its home page when url is empty.
     */
    public BrowserFragment(String title, String url, MainActivity mainActivity) {
        this.title = title;
        this.url = url;
        this.mainActivity = mainActivity;
        // The static field is refreshed on each new tab.
        recordsDatabase = MainActivity.recordsDatabase;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.browser_fragment, container, false);
        // pref must be set before setUpWebView, which reads the stored browser settings from it.
        pref = mainActivity.getSharedPreferences("MyPrefrance", Context.MODE_PRIVATE);

        mWebView = (WebView) view.findViewById(R.id.webView);
        searchBarLayout = view.findViewById(R.id.searchBarLayout);
        browserFragLayout = view.findViewById(R.id.browserFragLayout);
        homeFragLayout = view.findViewById(R.id.homeFragLayout);
        homeRootLayout = view.findViewById(R.id.homeRootLayout);
        netConnectoinLayout = view.findViewById(R.id.netConnectoinLayout);
        wvLayout = view.findViewById(R.id.wvLayout);
        browserSuggetionLayout = view.findViewById(R.id.browserSuggetionLayout);
        browserTextLyout = view.findViewById(R.id.browserTextLyout);
        searchViewText = (EditText) view.findViewById(R.id.searchViewText);
        mFocusEditText = (EditText) view.findViewById(R.id.mFocusEditText);
        titleTextView = (TextView) view.findViewById(R.id.titleTextView);
        reloadImg = (ImageView) view.findViewById(R.id.reloadImg);
        clearTextImage = (ImageView) view.findViewById(R.id.clearTextImage);
        suggestionList = (ListView) view.findViewById(R.id.suggestionList);
        historyListView = (ListView) view.findViewById(R.id.homeHistoryList);
        mainGrid = (GridView) view.findViewById(R.id.mainGrid);
        toolsGrid = (GridView) view.findViewById(R.id.toolsGrid);
        newsGrid = (GridView) view.findViewById(R.id.newsGrid);
        bookmarkGrid = (GridView) view.findViewById(R.id.homeBookmarkGrid);
        imageRows = new RecyclerView[]{(RecyclerView) view.findViewById(R.id.imageRow0),
                (RecyclerView) view.findViewById(R.id.imageRow1), (RecyclerView) view.findViewById(R.id.imageRow2)};

        // Needs mWebView and pref, both set above.
        setUpWebView();

        TextView.OnEditorActionListener goListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // A hardware Enter key comes down and up; the page loads once.
                if (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    // textView is whichever field fired, so one listener serves both the home
                    // field and the toolbar field.
                    loadPage(toUrl(textView.getText().toString()));
                }
                // Returning true consumes the action, including the key-up of a hardware Enter.
                return true;
            }
        };
        mFocusEditText.setOnEditorActionListener(goListener);
        searchViewText.setOnEditorActionListener(goListener);
        // Each field gets its own watcher, so the watcher can check whether its own field is on
        // screen.
        mFocusEditText.addTextChangedListener(new SuggestionWatcher(mFocusEditText));
        searchViewText.addTextChangedListener(new SuggestionWatcher(searchViewText));

        titleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the title swaps the title row for the editable address field and focuses
                // that field.
                titleTextView.setVisibility(View.GONE);
                reloadImg.setVisibility(View.GONE);
                wvLayout.setVisibility(View.GONE);
                browserTextLyout.setVisibility(View.VISIBLE);
                searchViewText.setVisibility(View.VISIBLE);
                clearTextImage.setVisibility(View.VISIBLE);
                searchViewText.requestFocus();
            }
        });
        clearTextImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchViewText.setText("");
            }
        });
        reloadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWebView.reload();
            }
        });
        suggestionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // A suggestion goes through toUrl like typed text, so a plain phrase becomes a
                // search.
                loadPage(toUrl(arrayList.get(position)));
            }
        });
        bookmarkGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // From the sixth on, the adapter's own "More Bookmarks" link handles the tap.
                if (position < 5) {
                    loadPage(homeBookmarks.get(position).getUrl());
                }
            }
        });
        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // position indexes the shared historyLists, which showBookmarksAndHistory filled
                // for this adapter.
                loadPage(MainActivity.historyLists.get(position).getUrl());
            }
        });

        // The first of these loaders parses the asset, and the later ones reuse the cached object.
        getMainGridDymanicData();
        try {
            // getToolsData declares IOException while the other loaders catch it themselves, hence
            // the try here.
            getToolsData();
        } catch (IOException e) {
            e.printStackTrace();
        }
        getImagesDynamicData(0);
        getImagesDynamicData(1);
        getImagesDynamicData(2);
        getPrivateNews();
        pref.edit().putBoolean("isGridload", true).commit();

        // With a null or empty url nothing is loaded, and only the navigation images are set.
        if (url != null && url.length() > 0) {
            loadPrefrenceString(title, url);
        } else {
            defaultIamge();
        }
        return view;
    }

    private void setUpWebView() {
        // A new tab starts with the settings kept by SettingActivity and Accessbility.
        mWebView.getSettings().setJavaScriptEnabled(pref.getBoolean("isJavaScriptEnabled", true));
        // "fontSize" values 0, 1 and 2 pick smaller, normal and larger, with 1 as the default. A
        // stored value outside 0..2 throws ArrayIndexOutOfBoundsException.
        mWebView.getSettings().setTextSize(new WebSettings.TextSize[]{WebSettings.TextSize.SMALLER,
                WebSettings.TextSize.NORMAL, WebSettings.TextSize.LARGER}[pref.getInt("fontSize", 1)]);
        // Zoom is applied only once a value has been saved; until then the WebView keeps its own
        // default.
        if (pref.contains("webviewFontSize")) {
            mWebView.getSettings().setTextZoom(pref.getInt("webviewFontSize", 100));
        }
        if (pref.getBoolean("isDesktopMode", false)) {
            // Desktop mode replaces the user agent, so sites see a desktop browser.
            mWebView.getSettings().setUserAgentString("Mozilla/5.0 (X11; U; Linux i686; en-US; rv:1.9.0.4) Gecko/20100101 Firefox/4.0");
        }
        // Both settings let pages open new windows, which then reach onCreateWindow below.
        mWebView.getSettings().setSupportMultipleWindows(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // While toHide is set, the blank load leaves the home layer and the fields
                // untouched.
                if (!toHide) {
                    showBrowser();
                    searchViewText.setText(url);
                    titleTextView.setText(url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // toHide is cleared first so the next load behaves normally. The TAB row is
                // blanked to record that the tab is on its home page.
                if (toHide) {
                    toHide = false;
                    showHome();
                    updateTab("", "");
                    return;
                }
                webviewTitle = view.getTitle();
                webviewUrl = url;
                titleTextView.setText(webviewTitle);
                searchViewText.setText(url);
                // Incognito skips only the history insert; the TAB row is still updated.
                if (!pref.getBoolean("isIncogonito", false)) {
                    recordsDatabase.insertData(webviewTitle, url, "HISTORY");
                }
                updateTab(webviewTitle, url);
                // Runs after the load, so canGoBack and canGoForward reflect the new page.
                defaultIamge();
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (!toHide) {
                    titleTextView.setText(title);
                }
            }

            /**
             * The new window's first link opens in a new tab; its redirects count up and are
             * left to that tab.
             */
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // The new WebView is never added to a layout; it only catches the URLs the new
                // window navigates to.
                WebView newWindow = new WebView(mainActivity);
                newWindow.setWebViewClient(new WebViewClient() {
                    private int count;

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // count is 1 for the first URL and rises by one with each redirect, so
                        // MainActivity can tell the first load apart.
                        mainActivity.onNewWindowOpen(url, ++count);
                        // Returning true stops the hidden WebView from loading the URL itself.
                        return true;
                    }
                });
                ((WebView.WebViewTransport) resultMsg.obj).setWebView(newWindow);
                // Sending the message hands the new WebView back to the page that asked for the
                // window.
                resultMsg.sendToTarget();
                return true;
            }
        });
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // The name comes from the URL, the Content-Disposition header and the MIME type;
                // for example, a URL ending in report.pdf gives report.pdf.
                fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
                downlaodUrl = url;
                downloadPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/browseranddoc_appcompany/";
                if (mainActivity.isReadWriteStorageAllowed()) {
                    startAsynkTask(fileName, downlaodUrl, downloadPath);
                } else {
                    // Without storage access no download is started here; its details stay in the
                    // fields above.
                    mainActivity.requestPermission();
                }
            }
        });
    }

    /**
     * Only the selected tab owns the TAB row MainActivity.updatedTabPos.
     */
    private void updateTab(String title, String url) {
        // The check is by identity with MainActivity.browesrFrag, so a background tab never writes
        // the selected tab's row.
        if (MainActivity.browesrFrag == this) {
            recordsDatabase.updateData(title, url, MainActivity.updatedTabPos, "TAB");
        }
    }

    /**
     * An address with a scheme loads as it is, one without gets http://, and other text is
     * searched for.
     */
    private String toUrl(String text) {
        text = text.trim();
        if (text.contains("://")) {
            return text;
        }
        if (!text.contains(" ") && Patterns.WEB_URL.matcher(text).matches()) {
            return "http://" + text;
        }
        return "https://search.yahoo.com/search?p=" + Uri.encode(text);
    }

    /**
     * Loads url in this tab, or shows the offline page when there is no connection.
     */
    private void loadPage(String url) {
        // Clearing lastQuery makes any suggestion reply still in flight mismatch and be dropped.
        lastQuery = "";
        browserSuggetionLayout.setVisibility(View.GONE);
        // When offline, the home layer is shown with its content swapped for the offline notice,
        // and nothing is loaded.
        if (!Utility.checkInternetConnection(mainActivity)) {
            browserFragLayout.setVisibility(View.GONE);
            homeFragLayout.setVisibility(View.VISIBLE);
            homeRootLayout.setVisibility(View.GONE);
            netConnectoinLayout.setVisibility(View.VISIBLE);
            return;
        }
        showBrowser();
        // showBrowser has just hidden this field, so its watcher finds it off screen and sends no
        // suggestion request for the URL.
        searchViewText.setText(url);
        mWebView.loadUrl(url);
        defaultIamge();
    }

    private void showBrowser() {
        homeFragLayout.setVisibility(View.GONE);
        netConnectoinLayout.setVisibility(View.GONE);
        browserFragLayout.setVisibility(View.VISIBLE);
        // The address field stays hidden and the title row stays shown until the title is tapped.
        searchViewText.setVisibility(View.GONE);
        clearTextImage.setVisibility(View.GONE);
        browserTextLyout.setVisibility(View.GONE);
        titleTextView.setVisibility(View.VISIBLE);
        reloadImg.setVisibility(View.VISIBLE);
        wvLayout.setVisibility(View.VISIBLE);
    }

    private void showHome() {
        browserFragLayout.setVisibility(View.GONE);
        netConnectoinLayout.setVisibility(View.GONE);
        homeFragLayout.setVisibility(View.VISIBLE);
        homeRootLayout.setVisibility(View.VISIBLE);
        // Clearing these marks that no page is being shown.
        webviewTitle = null;
        webviewUrl = null;
        showBookmarksAndHistory();
        defaultIamge();
    }

    /**
     * The home page lists the first bookmarks (the sixth reads "More Bookmarks") and the latest
     * history, newest first.
     */
    private void showBookmarksAndHistory() {
        homeBookmarks.clear();
        Cursor cursor = recordsDatabase.getAllData("BOOKMARK");
        // Stops once six entries are held; with fewer rows, every row is taken.
        while (cursor.moveToNext() && homeBookmarks.size() < 6) {
            homeBookmarks.add(new BookMarkModel(cursor.getString(cursor.getColumnIndex("TITLE")),
                    cursor.getString(cursor.getColumnIndex("URL")), cursor.getInt(cursor.getColumnIndex("id"))));
        }
        cursor.close();
        bookmarkGrid.setAdapter(new Bookmarh_main_Adapter(mainActivity, homeBookmarks));

        // historyLists is static on MainActivity and cleared here, so the history taps and the new
        // adapter share the same list.
        MainActivity.historyLists.clear();
        cursor = recordsDatabase.getAllData("HISTORY");
        // Walks back from the last row, so the newest entries come first. The loop stops after the
        // fifth entry, so ten rows give rows ten down to six. An empty table leaves the list
        // empty.
        if (cursor.moveToLast()) {
            do {
                MainActivity.historyLists.add(new HistoryModel(cursor.getString(cursor.getColumnIndex("TITLE")),
                        cursor.getString(cursor.getColumnIndex("URL")), cursor.getInt(cursor.getColumnIndex("id"))));
            } while (cursor.moveToPrevious() && MainActivity.historyLists.size() < 5);
        }
        cursor.close();
        historyListView.setAdapter(new HistoryAdapter(mainActivity, MainActivity.historyLists));
    }

    public void onAddBookmarks(String title, String url) {
        recordsDatabase.insertData(title, url, "BOOKMARK");
    }

    /**
     * The title is set after loadPage, so the given title shows until the page reports its own.
     */
    public void loadPrefrenceString(String title, String url) {
        loadPage(url);
        titleTextView.setText(title);
    }

    public void onFilterUrl(String name, String link) {
        loadPage(link);
    }

    /**
     * Called when this tab is shown again: the home lists and the navigation images may have
     * changed while another tab was shown.
     */
    public void onTabChange() {
        // The lists are rebuilt only while the home layer is visible; a tab that is showing a page
        // is left as it is.
        if (homeFragLayout.getVisibility() == View.VISIBLE) {
            showBookmarksAndHistory();
        }
    }

    /**
     * The history and bookmark screens may have deleted entries that the home page lists.
     */
    @Override
    public void onResume() {
        super.onResume();
        onTabChange();
    }

    /**
     * Shows MainActivity's On image of back, forward and home when this tab can use it, the Off
     * image otherwise. Only the selected tab sets them.
     */
    public void defaultIamge() {
        // Other tabs return early, so a background tab cannot change the shared buttons.
        if (MainActivity.browesrFrag != this) {
            return;
        }
        // On the home layer or the offline notice, all three buttons show their Off image.
        boolean onPage = browserFragLayout.getVisibility() == View.VISIBLE;
        setOn(mainActivity.goBackOn, mainActivity.goBackOff, onPage && mWebView.canGoBack());
        setOn(mainActivity.goForwardOn, mainActivity.goForwardOff, onPage && mWebView.canGoForward());
        setOn(mainActivity.homeOn, mainActivity.homeOff, onPage);
    }

    /**
     * Exactly one view of each On/Off pair ends up visible.
     */
    private static void setOn(View on, View off, boolean isOn) {
        on.setVisibility(isOn ? View.VISIBLE : View.GONE);
        off.setVisibility(isOn ? View.GONE : View.VISIBLE);
    }

    public void startAsynkTask(String fileName, String url, String path) {
        // The task is registered with the singleton before it starts, then run with the URL first
        // and the file name second.
        DownloadFileAsynkTask downloadFileAsynkTask = new DownloadFileAsynkTask(mainActivity, false);
        AsyncTaskSinghalton.getInstance().addAsyncTask(downloadFileAsynkTask);
        downloadFileAsynkTask.execute(url, fileName);
        Toast.makeText(mainActivity, "Downloading " + fileName, Toast.LENGTH_SHORT).show();
    }

    /**
     * One section of the home page's data file in assets, which is read once.
     */
    private <T> ArrayList<T> readHomeData(String section, Class<T[]> type) throws IOException {
        if (homeData == null) {
            InputStreamReader reader = new InputStreamReader(mainActivity.getAssets().open("home_data.json"), "UTF-8");
            try {
                homeData = new JsonParser().parse(reader).getAsJsonObject();
            } finally {
                // The reader is closed even if parsing fails. homeData then stays null, and the
                // next call tries again.
                reader.close();
            }
        }
        // Gson turns the section's JSON array into an array of the given type, which is copied
        // into a mutable list.
        return new ArrayList<>(Arrays.asList(new Gson().fromJson(homeData.get(section), type)));
    }

    /**
     * A tap on an entry opens its link in this tab.
     */
    private void openLinkOnTap(AdapterView<?> grid, final ArrayList<? extends AVSResults> entries) {
        // entries is the same list given to the grid's adapter, so a tapped position maps to the
        // entry shown there.
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                loadPage(entries.get(position).getLink());
            }
        });
    }

    public void getMainGridDymanicData() {
        try {
            ArrayList<HomeMainGridResults> mainGridList = readHomeData("mainGrid", HomeMainGridResults[].class);
            mainGrid.setAdapter(new GridViewAdapter(mainActivity, mainGridList, true));
            openLinkOnTap(mainGrid, mainGridList);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void getToolsData() throws IOException {
        ArrayList<ToolsResults> toolsList = readHomeData("tools", ToolsResults[].class);
        toolsGrid.setAdapter(new GridViewAdapter(mainActivity, toolsList, false, false, 0));
        openLinkOnTap(toolsGrid, toolsList);
    }

    public void getImagesDynamicData(int row) {
        try {
            // Asset sections are named imageRow0 to imageRow2, matching the index into imageRows.
            ArrayList<AVSResults> images = readHomeData("imageRow" + row, AVSResults[].class);
            imageRows[row].setLayoutManager(new LinearLayoutManager(mainActivity, LinearLayoutManager.HORIZONTAL, false));
            imageRows[row].setAdapter(new HomeImagesRecyclerAdapter(mainActivity, images, this));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void getPrivateNews() {
        try {
            ArrayList<HomeMainGridResults> newsList = readHomeData("news", HomeMainGridResults[].class);
            newsGrid.setAdapter(new CustomGridAdapter(mainActivity, true, newsList));
            openLinkOnTap(newsGrid, newsList);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the suggestion host for the text typed in a field that is on screen; empty text hides
     * the suggestions. A reply for text that has changed since is dropped.
     */
    private class SuggestionWatcher implements TextWatcher {
        private final View field;

        SuggestionWatcher(View field) {
            this.field = field;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // A hidden field triggers no request, for example the address field when loadPage sets
            // its text.
            if (!field.isShown()) {
                return;
            }
            final String query = s.toString().trim();
            // Recorded before the request so that the reply can be compared with the newest text.
            lastQuery = query;
            if (query.length() == 0) {
                browserSuggetionLayout.setVisibility(View.GONE);
                return;
            }
            ApiClient.getSearchSuggetion().create(SearchSuggestionService.class).getSuggestions(query)
                    .enqueue(new Callback<SearchSuggestionResult>() {
                        @Override
                        public void onResponse(Response<SearchSuggestionResult> response) {
                            // A reply is shown only if its query is still the newest. For example,
                            // after typing "ca" and then "cat", a "ca" reply arriving last is
                            // dropped.
                            if (!query.equals(lastQuery) || !response.isSuccess() || response.body() == null) {
                                return;
                            }
                            // Replaces the list that suggestion taps read from, together with its
                            // adapter.
                            arrayList = response.body().getSuggestions();
                            suggestionList.setAdapter(new CustomSearchAdapter(mainActivity, BrowserFragment.this, arrayList));
                            browserSuggetionLayout.setVisibility(arrayList.isEmpty() ? View.GONE : View.VISIBLE);
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            // A failure just hides the list, without checking lastQuery.
                            browserSuggetionLayout.setVisibility(View.GONE);
                        }
                    });
        }
    }
}
