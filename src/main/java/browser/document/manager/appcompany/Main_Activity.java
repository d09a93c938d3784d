/*
 * Home screen that routes each tile tap to the document manager, browser, history, bookmarks or
 * downloads screen, and shares or rates the app from a tile and the options menu. When an
 * interstitial ad is loaded, a tap only records the target in ad_code and shows the ad; the ad
 * listener opens the screen once the ad closes. A stored consent value picks between plain ad
 * requests and ones that carry a non-personalized-ads extra, for both the interstitial and a
 * bottom banner. onCreate must set up the interstitial and its listener before the tile listeners
 * can run, since every tile reads mInterstitialAd.
 */
package browser.document.manager.appcompany;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import browser.document.manager.appcompany.browser.Bookmark_Activity;
import browser.document.manager.appcompany.browser.DownloadDetails;
import browser.document.manager.appcompany.browser.History_Activity;
import browser.document.manager.appcompany.browser.MainActivity;
import browser.document.manager.appcompany.document.Document_Manager_Activity;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Main_Activity extends AppCompatActivity {

    Toolbar animtoolbar;
    TextView txt_title,txt_title1;
    LinearLayout lin_browser, lin_history, lin_bookmark, lin_download,lin_shareapp,lin_doc_manager;
    Context mContext;
    TextView txt_web,txt_search,txt_doc,txt_share,txt_down,txt_book,txt_his,txt_web_desc,txt_doc_desc,txt_share_desc,txt_down_desc,txt_book_desc,txt_his_desc;
    InterstitialAd mInterstitialAd;
    RelativeLayout layout;
    SharedPreferences spref;
    /**
     * Consent flag read once in onCreate from the pref_ads file. 0 sends ad requests with no
     * extras; any other value adds the bundle from getNonPersonalizedAdsBundle.
     */
    int ads_const;
    /**
     * Tile whose screen waits for the shown ad to close: 1 documents, 2 browser, 3 history, 4
     * bookmarks, 5 downloads. It is 0 while no ad is shown. The ad listener reads it to decide which
     * screen to open.
     */
    int ad_code;

    /**
     * Loads the next interstitial. It runs once at startup and again after each close, because a
     * shown interstitial no longer reports isLoaded, and the next tile tap needs a fresh ad.
     */
    private void requestNewInterstitial() {
        if(ads_const==0)
        {
            AdRequest adRequest = new AdRequest.Builder()
            .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
            .build();
            mInterstitialAd.loadAd(adRequest);
        }
        else {
            AdRequest adRequest = new AdRequest.Builder()
            .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
            .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
            .build();
            mInterstitialAd.loadAd(adRequest);
        }
    }
    /**
     * Builds a new bundle on each call. The Mobile Ads SDK reads the npa extra set to "1" as a
     * request for non-personalized ads.
     */
    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
         return extras;
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);

        // Status bar colour calls exist only from API 21. Drawing the bar's background and
        // clearing translucency are both needed for setStatusBarColor to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.color2));
        }

        // With nothing stored, ads_const reads 0, which is the personalized path.
        spref = getSharedPreferences("pref_ads", MODE_PRIVATE);
        ads_const = spref.getInt("ads_const", 0);
        // Created even when ads are off. In that case no unit ID is set and loadAd is never
        // called, so isLoaded stays false and each tile opens its screen directly.
        mInterstitialAd = new InterstitialAd(Main_Activity.this);
        // Container at the bottom of the layout that receives the banner view built below.
        layout = (RelativeLayout) findViewById(R.id.adView);
        if (AppCompany_const.isActive_adMob) {
            try {

                mInterstitialAd.setAdUnitId(AppCompany_const.INTRESTITIAL_AD_PUB_ID);
                // One listener serves all five tiles. It tells them apart only by the ad_code
                // value set just before show().
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        requestNewInterstitial();
                        if (ad_code == 1) {
                            Intent s = new Intent(Main_Activity.this, Document_Manager_Activity.class);
                            s.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(s);

                        }
                        if (ad_code == 2) {

                            Intent w = new Intent(Main_Activity.this, MainActivity.class);
                            w.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(w);

                        }

                        if (ad_code == 3) {
                            Intent b = new Intent(Main_Activity.this, History_Activity.class);
                            b.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(b);
                        }

                        if (ad_code == 4) {
                            Intent i = new Intent(Main_Activity.this, Bookmark_Activity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);
                        }
                        if (ad_code == 5) {
                            Intent im = new Intent(Main_Activity.this, DownloadDetails.class);
                            im.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(im);
                        }
                        // With ad_code at 0, a later close that no tile started opens nothing.
                        ad_code = 0;
                    }

                    @Override
                    public void onAdFailedToLoad(int error) {
                        super.onAdFailedToLoad(error);

                        if (ad_code == 1) {
                            Intent s = new Intent(Main_Activity.this, Document_Manager_Activity.class);
                            s.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(s);

                        }
                        if (ad_code == 2) {

                            Intent w = new Intent(Main_Activity.this, MainActivity.class);
                            w.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(w);

                        }

                        if (ad_code == 3) {
                            Intent b = new Intent(Main_Activity.this, History_Activity.class);
                            b.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(b);
                        }

                        if (ad_code == 4) {
                            Intent i = new Intent(Main_Activity.this, Bookmark_Activity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(i);
                        }
                        if (ad_code == 5) {
                            Intent im = new Intent(Main_Activity.this, DownloadDetails.class);
                            im.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(im);
                        }


                    }});



                 // First interstitial load. Tiles tapped before it finishes see isLoaded false and
                 // navigate without an ad.
                 requestNewInterstitial();
                // The banner follows the same consent split as the interstitial: no extras for 0,
                // the npa bundle otherwise.
                if(ads_const==0)
                {
                    AdView adView = new AdView(Main_Activity.this);
                    // A smart banner spans the screen width and picks its height from the device.
                    adView.setAdSize(AdSize.SMART_BANNER);
                    adView.setAdUnitId(AppCompany_const.BANNER_AD_PUB_ID);
                    // The view is attached to the container before loading, so it is on screen
                    // when the ad arrives.
                    layout.addView(adView);
                    AdRequest adRequest = new AdRequest.Builder()
                            .build();
                    adView.loadAd(adRequest);
                }
                else {

                    AdView adView = new AdView(Main_Activity.this);
                    adView.setAdSize(AdSize.SMART_BANNER);
                    adView.setAdUnitId(AppCompany_const.BANNER_AD_PUB_ID);
                    layout.addView(adView);
                    AdRequest adRequest = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                            .build();

                    adView.loadAd(adRequest);
                }
            } catch (Exception ignored) {

            }
        }

        // setSupportActionBar must run before getSupportActionBar, which otherwise returns null.
        // The up arrow enabled here is handled by the home case in onOptionsItemSelected.
        animtoolbar = (Toolbar) findViewById(R.id.toolBar);
        setSupportActionBar(animtoolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Kept for getPackageName when the share and rate links are built.
        mContext=Main_Activity.this;

        // Regular and bold faces come from the assets folder. Bold goes on tile headings and
        // regular on titles and descriptions.
        Typeface typeFace=Typeface.createFromAsset(getAssets(),"Candara.ttf");
        Typeface typeFacebold=Typeface.createFromAsset(getAssets(),"Candarab.ttf");

        txt_title=(TextView)findViewById(R.id.txt_title);
        txt_title1=(TextView)findViewById(R.id.txt_title1);

        txt_title.setTypeface(typeFace);
        txt_title1.setTypeface(typeFace);


        txt_web=(TextView)findViewById(R.id.txt_web);
        txt_web_desc=(TextView)findViewById(R.id.txt_web_desc);

        txt_search=(TextView)findViewById(R.id.txt_search);
        txt_search.setTypeface(typeFacebold);
        txt_web.setTypeface(typeFacebold);

        txt_web_desc.setTypeface(typeFace);

        txt_his=(TextView)findViewById(R.id.txt_his);
        txt_his.setTypeface(typeFacebold);

        txt_book=(TextView)findViewById(R.id.txt_book);
        txt_book.setTypeface(typeFacebold);

        txt_doc=(TextView)findViewById(R.id.txt_doc);
        txt_doc_desc=(TextView)findViewById(R.id.txt_doc_desc);
        txt_doc.setTypeface(typeFacebold);
        txt_doc_desc.setTypeface(typeFace);

        txt_down=(TextView)findViewById(R.id.txt_down);
        txt_down_desc=(TextView)findViewById(R.id.txt_down_desc);
        txt_down.setTypeface(typeFacebold);
        txt_down_desc.setTypeface(typeFace);

        txt_share=(TextView)findViewById(R.id.txt_share);
        txt_share_desc=(TextView)findViewById(R.id.txt_share_desc);
        txt_share.setTypeface(typeFacebold);
        txt_share_desc.setTypeface(typeFace);

        lin_browser = (LinearLayout) findViewById(R.id.lin_browser);
        lin_history = (LinearLayout) findViewById(R.id.lin_history);
        lin_bookmark = (LinearLayout) findViewById(R.id.lin_bookmark);
        // The layout id is spelled lin_doc_manger, and the lookup must match it as written.
        lin_doc_manager=(LinearLayout)findViewById(R.id.lin_doc_manger);
        lin_download = (LinearLayout) findViewById(R.id.lin_download);
        lin_shareapp=(LinearLayout)findViewById(R.id.lin_shareapp);

        // The pattern shared by all five tiles: if an ad is loaded, store the tile's code and show
        // the ad, leaving navigation to the listener; otherwise open the screen at once. CLEAR_TOP
        // brings an existing instance of the target forward and drops any activities above it.
        lin_doc_manager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mInterstitialAd == null) {
                    Intent s = new Intent(Main_Activity.this, Document_Manager_Activity.class);
                    s.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(s);
                } else {
                    if (mInterstitialAd.isLoaded()) {
                        ad_code = 1;
                        mInterstitialAd.show();
                    } else {
                        Intent s = new Intent(Main_Activity.this, Document_Manager_Activity.class);
                        s.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(s);


                    }
                }
            }
        });

        // Code 2 must match the MainActivity branch in both listener callbacks.
        lin_browser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mInterstitialAd == null) {
                    Intent w = new Intent(Main_Activity.this, MainActivity.class);
                    w.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(w);
                } else {
                    if (mInterstitialAd.isLoaded()) {
                        ad_code = 2;
                        mInterstitialAd.show();
                    } else {
                        Intent w = new Intent(Main_Activity.this, MainActivity.class);
                        w.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(w);

                    }
                }

            }
        });
        // Code 3 pairs with History_Activity in the listener.
        lin_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mInterstitialAd == null) {
                    Intent b = new Intent(Main_Activity.this, History_Activity.class);
                    b.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(b);
                } else {
                    if (mInterstitialAd.isLoaded()) {
                        ad_code = 3;
                        mInterstitialAd.show();
                    } else {
                        Intent b = new Intent(Main_Activity.this, History_Activity.class);
                        b.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(b);

                    }
                }

            }
        });

        // Code 4 pairs with Bookmark_Activity in the listener.
        lin_bookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mInterstitialAd == null) {
                    Intent i = new Intent(Main_Activity.this, Bookmark_Activity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                } else {
                    if (mInterstitialAd.isLoaded()) {
                        ad_code = 4;
                        mInterstitialAd.show();
                    } else {
                        Intent i = new Intent(Main_Activity.this, Bookmark_Activity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);

                    }
                }

            }
        });

        // Code 5 pairs with DownloadDetails in the listener.
        lin_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mInterstitialAd == null) {
                    Intent im = new Intent(Main_Activity.this, DownloadDetails.class);
                    im.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(im);
                } else {
                    if (mInterstitialAd.isLoaded()) {
                        ad_code = 5;
                        mInterstitialAd.show();
                    } else {
                        Intent im = new Intent(Main_Activity.this, DownloadDetails.class);
                        im.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(im);

                    }
                }

            }
        });


        // Sharing shows no ad. It is offered only when isOnline reports a network; otherwise a
        // toast appears instead.
        lin_shareapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isOnline()) {
                    Intent sharingIntent = new Intent(
                            android.content.Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    // The store link is built from this app's package name, so it stays correct if
                    // the package id changes.
                    String shareBody = "Hi! I'm using a Browser and Document Manager application. Check it out:http://play.google.com/store/apps/details?id=" + mContext.getPackageName();
                    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                            shareBody);
                    sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The chooser lists every app that accepts plain-text ACTION_SEND.
                    startActivity(Intent.createChooser(sharingIntent,
                            "Share with Friends"));

                } else {

                    Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * Returning true makes the inflated menu visible.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each handled case returns true to consume the tap. Any other item falls through to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.share:

                // Same share flow as the share tile, guarded the same way by isOnline.
                if (isOnline()) {

                    Intent sharingIntent = new Intent(
                            android.content.Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    String shareBody = "Hi! I'm using a Browser and Document Manager application. Check it out:http://play.google.com/store/apps/details?id=" + mContext.getPackageName();
                    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                            shareBody);
                    sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(Intent.createChooser(sharingIntent,
                            "Share with Friends"));

                } else {

                    Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }


                return true;
            case R.id.contact:

                // The message/rfc822 type narrows the chooser to apps that handle mail. The
                // recipient is fixed, and the subject and body start empty.
                Intent email = new Intent(Intent.ACTION_SEND);



                email.setType("message/rfc822");
                email.putExtra(Intent.EXTRA_EMAIL,
                        new String[]{"support@mail.example"});
                email.putExtra(Intent.EXTRA_SUBJECT, "");
                email.putExtra(Intent.EXTRA_TEXT,
                        "");

                // If no app can take the intent, the exception is caught and the tap does nothing.
                try {
                    // the user can choose the email client
                    startActivity(Intent.createChooser(email,
                            "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                }

                return true;
            case R.id.rate:

                // Opens the store page for this package through ACTION_VIEW. NEW_TASK lets the
                // store app start in its own task.
                if (isOnline()) {
                    Intent intents = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + mContext.getPackageName()));
                    intents.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intents.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intents);

                } else {

                    Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT).show();

                }

                return true;
            case R.id.privacy:

                // The privacy screen opens without any connectivity check or ad.
                Intent intent = new Intent(this,
                        Privacy_Policy_activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);


                return true;

            // ads_const is read only in onCreate, so any consent change made on that screen
            // reaches ad requests only when this activity is created again.
            case  R.id.change_consent :
                Intent cintent = new Intent(this,
                        ChangeConsent_Activity.class);
                cintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(cintent);

                return  true;


            // The toolbar's up arrow closes this screen.
            case android.R.id.home:

                finish();
                return true;

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true when an active network exists and is connected or still connecting, so a
     * connecting network counts as online. getActiveNetworkInfo returns null with no network,
     * which gives false.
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
