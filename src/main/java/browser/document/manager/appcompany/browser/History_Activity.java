/*
 * Shows browsing history from the HISTORY table of RecordsDatabase, with a banner ad and an
 * options menu. onCreate sets up the toolbar and the ad. It then creates the database and shares
 * it through BrowserFragment.recordsDatabase for the adapter's delete buttons. It loads the rows
 * with getHistoryList and binds them to a HistoryBookmarkRecyclerAdapter in history mode. Tapping
 * a row stores its URL and title in preferences and in an intent, starts MainActivity with them,
 * and closes this screen.
 */
package browser.document.manager.appcompany.browser;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import browser.document.manager.appcompany.AppCompany_const;
import browser.document.manager.appcompany.ChangeConsent_Activity;
import browser.document.manager.appcompany.Privacy_Policy_activity;
import browser.document.manager.appcompany.R;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class History_Activity extends AppCompatActivity {
    private Cursor cursor;
    private ArrayList<HistoryModel> historyList;
    private Context context;
    private RecyclerView historyRecycler;
    /**
     * Static, so it refers to the adapter of the most recently created instance of this screen.
     */
    public static HistoryBookmarkRecyclerAdapter bookmarkAdapter;
    private SharedPreferences preferences;
    private SharedPreferences.Editor edit;
    RecordsDatabase recordsDatabase;
    private Toolbar animtoolbar;
    private AppCompatTextView txt_toolbar_title;
    SharedPreferences spref;
    /**
     * Set to true when a history row is opened; nothing in this class resets it.
     */
    public static boolean isHistoryCall;
    RelativeLayout layout;
    /**
     * Read from pref_ads: 0 requests ordinary ads, and any other value requests non-personalized
     * ones.
     */
    int ads_const;


    /**
     * The npa=1 network extra asks AdMob to serve non-personalized ads.
     */
    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_activity);
        animtoolbar = (Toolbar) findViewById(R.id.toolBar);
        setSupportActionBar(animtoolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        spref = getSharedPreferences("pref_ads", Context.MODE_PRIVATE);
        ads_const = spref.getInt("ads_const",0);
        layout = (RelativeLayout) findViewById(R.id.adView);
        // The banner is built only when ads are active; with ads_const 0 the request carries no
        // extras, otherwise it carries the non-personalized bundle.
        if(AppCompany_const.isActive_adMob) {
            // Any exception while building or loading the banner is caught, so the rest of
            // onCreate still runs.
            try {
                if (ads_const==0) {
                    final AdView adView = new AdView(this);
                    adView.setAdSize(AdSize.SMART_BANNER);
                    adView.setAdUnitId(AppCompany_const.BANNER_AD_PUB_ID);
                    layout.addView(adView);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adView.loadAd(adRequest);
                } else {
                    final AdView adView = new AdView(this);
                    adView.setAdSize(AdSize.SMART_BANNER);
                    adView.setAdUnitId(AppCompany_const.BANNER_AD_PUB_ID);
                    layout.addView(adView);
                    AdRequest adRequest =
                            new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle()).build();
                    adView.loadAd(adRequest);
                }


            } catch (Exception e) {

            }

        }

        txt_toolbar_title = (AppCompatTextView)findViewById(R.id.txt_toolbar_title);
        Typeface typeFace=Typeface.createFromAsset(getAssets(),"Candarab.ttf");
        txt_toolbar_title.setTypeface(typeFace);
        context = this;
        // The database must exist and be shared before getHistoryList reads it and before any
        // delete button in the adapter is pressed.
        recordsDatabase = new RecordsDatabase(this);
        BrowserFragment.recordsDatabase = recordsDatabase;
        // Allocated before getHistoryList, which calls size() on it and fills it in place.
        historyList = new ArrayList<>();
        getHistoryList();
        historyRecycler = (RecyclerView) findViewById(R.id.historyRecycler);
        if (historyList != null) {

            // The adapter holds this same list, so a delete in the adapter also shortens
            // historyList and keeps click positions aligned.
            bookmarkAdapter = new HistoryBookmarkRecyclerAdapter(context, historyList,true);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            historyRecycler.setLayoutManager(layoutManager);
            historyRecycler.setAdapter(bookmarkAdapter);
            bookmarkAdapter.setClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    isHistoryCall=true;
                    // commit writes synchronously, so the URL and title are stored before
                    // MainActivity starts; they are also sent as intent extras.
                    preferences = getSharedPreferences("MyPrefrance", MODE_PRIVATE);
                    edit = preferences.edit();
                    edit.putString("historyUrl",historyList.get(position).getUrl());
                    edit.putString("historyTitle",historyList.get(position).getTitle());
                    edit.commit();
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.putExtra("historyUrl", historyList.get(position).getUrl());
                    intent.putExtra("historyTitle", historyList.get(position).getTitle());
                    startActivity(intent);
                    // Closes this screen after starting MainActivity, so the history list is not
                    // left on the back stack.
                    onBackPressed();
                }
            });
        }
    }

    /**
     * Rebuilds historyList from the HISTORY table: it clears old entries, then adds one
     * HistoryModel per cursor row from the TITLE, URL and id columns. An empty table leaves the
     * list empty, because moveToFirst returns false. The cursor is closed before the same list
     * object is returned.
     */
    private ArrayList<HistoryModel>  getHistoryList() {
        if (historyList.size() > 0) {
            historyList.clear();
        }
        cursor = recordsDatabase.getAllData("HISTORY");
        if (cursor.moveToFirst()) {
            do {
                historyList.add(new HistoryModel(cursor.getString(cursor.getColumnIndex("TITLE")), cursor.getString(cursor.getColumnIndex("URL")),cursor.getInt(cursor.getColumnIndex("id"))));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return historyList;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true; unmatched ids fall through to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow closes this screen.
                finish();
                return true;

            case R.id.change_consent:
                Intent intent1 = new Intent(this, ChangeConsent_Activity.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent1);
                return true;

            case R.id.share:
                // Share and rate need a network; without one a short toast appears and the item
                // still counts as handled.
                if (isOnline()) {
                    final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                    emailIntent.setType("text/plain");
                    emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Hi! I'm using a Browser and Document Manager application. Check it out:" + "http://play.google.com/store/apps/details?id=" + context.getPackageName());
                    emailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(Intent.createChooser(emailIntent, "Share with Friends"));
                } else {
                    Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }
                return true;

            case R.id.contact:
                final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
                // If no app can handle the mail intent, the ActivityNotFoundException is caught
                // and nothing happens.
                try {
                    startActivity(Intent.createChooser(emailIntent, "Send mail..."));

                } catch (ActivityNotFoundException ex) {
                }
                return true;

            case R.id.privacy:
                Intent intent2 = new Intent(this, Privacy_Policy_activity.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent2);
                return true;

            case R.id.rate:
                if (isOnline()) {
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName()));
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // NEW_TASK lets the store page open in its own task.
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(goToMarket);
                } else {
                    Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * getActiveNetworkInfo returns null when there is no default network, which counts as offline;
     * a network that is still connecting counts as online.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }
}
