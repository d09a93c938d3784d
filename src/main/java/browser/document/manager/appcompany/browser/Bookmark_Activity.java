/*
 * Shows the saved bookmarks in a RecyclerView. On a tap it hands the chosen URL and title to
 * MainActivity, through both SharedPreferences and intent extras, and then closes itself. onCreate
 * sets up the toolbar and loads a banner ad when AppCompany_const enables ads, picking a
 * personalized or non-personalized request from a stored flag. It then reads the BOOKMARK table
 * from RecordsDatabase into BookMarkModel items and exposes the database and the adapter through
 * static fields. The options menu handles rating, contact mail, sharing, privacy and consent, and
 * isOnline gates the network actions.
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

public class Bookmark_Activity extends AppCompatActivity {

    int ads_const;
    SharedPreferences spref;
    RelativeLayout layout;
    private Toolbar animtoolbar;

    private AppCompatTextView txt_toolbar_title;
    private RecyclerView bookmarkRecycler;
    /**
     * Public static, so other classes can reach it, and it keeps pointing at the last adapter
     * created even after this activity ends.
     */
    public static HistoryBookmarkRecyclerAdapter bookmarkAdapter;
    private ArrayList<BookMarkModel> bookMarkLists;
    private Cursor cursor;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    /**
     * Set to true just before MainActivity is started from a bookmark tap; this class never resets
     * it.
     */
    public static boolean isHistoryCall;
    RecordsDatabase recordsDatabase;
    Context context;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bookmark_activity);

        animtoolbar = findViewById(R.id.toolBar);
        setSupportActionBar(animtoolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        spref = getSharedPreferences("pref_ads", MODE_PRIVATE);
        // A missing key yields 0, which selects the personalized branch below.
        ads_const = spref.getInt("ads_const", 0);
        layout = (RelativeLayout) this.findViewById(R.id.adView);

        if (AppCompany_const.isActive_adMob) {

            // Any exception while building or loading the ad is swallowed, so the screen still
            // opens without a banner.
            try {
                if (ads_const == 0) {
                    // For 0 request personalized banner ads
                    AdView adView = new AdView(this);
                    adView.setAdSize(AdSize.SMART_BANNER);
                    adView.setAdUnitId(AppCompany_const.BANNER_AD_PUB_ID);
                    layout.addView(adView);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adView.loadAd(adRequest);
                } else {
                    AdView adView = new AdView(this);
                    adView.setAdSize(AdSize.SMART_BANNER);
                    adView.setAdUnitId(AppCompany_const.BANNER_AD_PUB_ID);
                    layout.addView(adView);
                    AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle()).build();
                    adView.loadAd(adRequest);
                }
            } catch (Exception e) {
            }

        }

        txt_toolbar_title = findViewById(R.id.txt_toolbar_title);
        // This font load sits outside the try, so a missing asset throws here and onCreate fails.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "Candarab.ttf");
        txt_toolbar_title.setTypeface(typeface);

        context = this;
        recordsDatabase = new RecordsDatabase(Bookmark_Activity.this);
        // Hands this same database instance to BrowserFragment through its static field.
        BrowserFragment.recordsDatabase = recordsDatabase;
        bookMarkLists = new ArrayList<>();

        // getBookMarkList appends into the list created just above and returns that same object,
        // so the list must exist first or add would fail.
        bookMarkLists = getBookMarkList();
        bookmarkRecycler = findViewById(R.id.bookmarkRecycler);

        // getBookMarkList never returns null, so this branch always runs, and an empty table gives
        // an empty list.
        if (bookMarkLists != null) {
            bookmarkAdapter = new HistoryBookmarkRecyclerAdapter(context, bookMarkLists);
            bookmarkRecycler.setLayoutManager(new LinearLayoutManager(Bookmark_Activity.this, LinearLayoutManager.VERTICAL, false));
            bookmarkRecycler.setAdapter(bookmarkAdapter);

            bookmarkAdapter.setClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Saves the choice to MyPrefrance with commit, which writes synchronously, so
                    // the values are stored before MainActivity starts.
                    isHistoryCall = true;
                    pref = getSharedPreferences("MyPrefrance", Context.MODE_PRIVATE);
                    editor = pref.edit();

                    editor.putString("historyUrl", bookMarkLists.get(position).getUrl());
                    editor.putString("historyTitle", bookMarkLists.get(position).getTitle());
                    editor.commit();

                    // The same URL and title also go out as extras, so MainActivity can read
                    // either source.
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.putExtra("historyUrl", bookMarkLists.get(position).getUrl());
                    intent.putExtra("historyTitle", bookMarkLists.get(position).getTitle());
                    startActivity(intent);
                    // Called after the launch, so this activity finishes and the bookmark list
                    // leaves the back stack.
                    onBackPressed();
                }
            });
        }


    }

    /**
     * Builds the AdMob network extra that marks a request as non-personalized.
     */
    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }

    /**
     * Walks the cursor from its first row to its last, building each BookMarkModel from the TITLE,
     * URL and id columns. An empty table skips the loop, and the cursor is closed before
     * returning.
     */
    private ArrayList<BookMarkModel> getBookMarkList() {
        cursor = recordsDatabase.getAllData("BOOKMARK");
        if (cursor.moveToFirst()) {
            do {
                bookMarkLists.add(new BookMarkModel(cursor.getString(cursor.getColumnIndex("TITLE")),
                        cursor.getString(cursor.getColumnIndex("URL")),
                        cursor.getInt(cursor.getColumnIndex("id"))));

            } while (cursor.moveToNext());
        }
        cursor.close();

        return bookMarkLists;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {

            case R.id.rate:
                if (isOnline()) {
                    // Opens the store page for this app's package name, and only when a network is
                    // reported.
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }

                return true;
            case R.id.contact:
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("message/rfc822");
                // EXTRA_EMAIL takes an array of addresses, and the subject and body start empty.
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@browser-app.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, "");
                intent.putExtra(Intent.EXTRA_TEXT, "");
                // If no app can handle the send, ActivityNotFoundException is caught and nothing
                // visible happens.
                try {
                    startActivity(Intent.createChooser(intent, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                    //no email client is installed
                }


                return true;

            case R.id.share:
                if (isOnline()) {
                    intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, "Hi! I'm using a Browser and Document Manager application. Check it out:http://play.google.com/store/apps/details?id=" + context.getPackageName());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(Intent.createChooser(intent, "Share with Friends"));
                } else {
                    Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }

                return true;
            case R.id.privacy:

                intent = new Intent(Bookmark_Activity.this, Privacy_Policy_activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                return true;

            case R.id.change_consent:

                intent = new Intent(Bookmark_Activity.this, ChangeConsent_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                return true;
            // The toolbar up arrow, enabled in onCreate, closes this screen.
            case android.R.id.home:
                finish();

                return true;
        }
        // Items not matched above fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Returns true when the active network is connected or still connecting. With no active
     * network, getActiveNetworkInfo gives null and the result is false.
     */
    public boolean isOnline() {

        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

}
