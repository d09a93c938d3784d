/*
 * Shows one file, whose path arrives in the launching intent, and offers open, share, rename,
 * delete and info actions on it, plus an app-wide options menu. onCreate reads the ad setting from
 * shared preferences, sets up a banner and an interstitial, styles the toolbar and labels, builds
 * the File from the intent extra, and binds each action row to its dialog method. The field file
 * is the state they all share: every action reads it, and a successful rename swaps it through
 * refreshData so later actions use the new path. Leaving by Back or the Up arrow shows a loaded
 * interstitial first, and closing that ad finishes the activity.
 */
package browser.document.manager.appcompany.document;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import browser.document.manager.appcompany.AppCompany_const;
import browser.document.manager.appcompany.ChangeConsent_Activity;
import browser.document.manager.appcompany.Privacy_Policy_activity;
import browser.document.manager.appcompany.R;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileDetailActivity extends AppCompatActivity {

    private TextView txtFileName;
    /**
     * Path string taken from the intent extra; refreshData keeps it in step with file after a
     * rename.
     */
    private String FilePath;
    private ImageView imgFileIcon;
    TextView txt_openfile, txt_info, txt_doc_share, txt_rename, txt_delete;
    /**
     * The file every action works on; built once in onCreate and replaced only by refreshData.
     */
    private File file;
    private Toolbar animtoolbar;
    private AppCompatTextView txt_toolbar_title;
    private DataSource _datasource;
    private Button mBtnFavourite;

    Context mContext;

    /**
     * ads_const comes from the "pref_ads" preferences: 0 selects personalized ad requests, any
     * other value adds the non-personalized extras.
     */
    int ads_const,ad_code;
    /**
     * Created in every onCreate, so the null checks in onBackPressed and the Up handler see a
     * non-null object once onCreate has run.
     */
    InterstitialAd mInterstitialAd;
    /**
     * Loads the next interstitial with the same personalized or non-personalized choice as the
     * banner, so it must run after ads_const has been read; it is called at startup and again when
     * an ad closes.
     */
    private void requestNewInterstitial()
    {
        if (ads_const==0)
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
    RelativeLayout layout;
    SharedPreferences spref;
    // Extras that ask AdMob for non-personalized ads
    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_detail);

        // A missing key defaults to 0, which means personalized requests.
        spref = getSharedPreferences("pref_ads", MODE_PRIVATE);
        ads_const = spref.getInt("ads_const", 0);

        mInterstitialAd = new InterstitialAd(this);

        layout = (RelativeLayout) findViewById(R.id.adView);

        // When ads are switched off, no ad unit or listener is set and nothing is loaded, so
        // isLoaded stays false and Back simply finishes.
        if (AppCompany_const.isActive_adMob) {
            try {
                mInterstitialAd.setAdUnitId(AppCompany_const.INTRESTITIAL_AD_PUB_ID);

                // Closing the interstitial ends the screen, so showing the ad stands in for
                // finish() on the back paths.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        requestNewInterstitial();
                        finish();
                    }
                });
                requestNewInterstitial();

                // Both branches add a SMART_BANNER view to the adView container; they differ only
                // in whether the non-personalized extras go into the request.
                if (ads_const==0)
                {
                    AdView mAdView = new AdView(this);
                    mAdView.setAdSize(AdSize.SMART_BANNER);
                    mAdView.setAdUnitId(AppCompany_const.BANNER_AD_PUB_ID);
                    layout.addView(mAdView);
                    AdRequest adRequest = new AdRequest.Builder()
                            .build();
                    mAdView.loadAd(adRequest);
                }
                else {
                    AdView mAdView = new AdView(this);
                    mAdView.setAdSize(AdSize.SMART_BANNER);
                    mAdView.setAdUnitId(AppCompany_const.BANNER_AD_PUB_ID);
                    layout.addView(mAdView);
                    AdRequest adRequest = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                            .build();
                    mAdView.loadAd(adRequest);
                }
            } catch (Exception e) {
            }
        }

        this.animtoolbar=(Toolbar)findViewById(R.id.toolBar);
        setSupportActionBar(animtoolbar);
        // The Up arrow reaches onOptionsItemSelected as android.R.id.home; the default title is
        // hidden because txt_toolbar_title is used instead.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mContext=this;
        txt_toolbar_title=(AppCompatTextView) findViewById(R.id.txt_toolbar_title);

        Typeface type = Typeface.createFromAsset(getAssets(), "Candara.ttf");
        Typeface type_B = Typeface.createFromAsset(getAssets(), "Candarab.ttf");

        txt_toolbar_title.setTypeface(type_B);
        _datasource = new DataSource(this);
        _datasource.open();

        // The launching intent must carry a "FilePath" extra, because new File(String) throws
        // NullPointerException on null.
        FilePath = getIntent().getStringExtra("FilePath");
        file = new File(FilePath);

        txtFileName = (TextView) findViewById(R.id.txtFileName);
        imgFileIcon = (ImageView) findViewById(R.id.imgFileIcon);

        txtFileName.setText(file.getName());
        // The icon is chosen from the extension alone; unknown or missing extensions get the PDF
        // icon.
        imgFileIcon.setImageResource(FileExtensionHelper
                .getFileIconFromFileName(file.getName()));

        txtFileName.setTypeface(type);


        _datasource.close();
        // Each action row (LinearLayout) takes the click, while these TextViews only receive
        // fonts: bold for the open label, regular for the rest.
        txt_openfile=(TextView) findViewById(R.id.txt_openfile);
        txt_info=(TextView) findViewById(R.id.txt_info);
        txt_rename=(TextView) findViewById(R.id.txt_rename);
        txt_delete=(TextView) findViewById(R.id.txt_deletefile);
        txt_doc_share=(TextView) findViewById(R.id.txt_doc_share);


        txt_openfile.setTypeface(type_B);
        txt_info.setTypeface(type);
        txt_rename.setTypeface(type);
        txt_delete.setTypeface(type);
        txt_doc_share.setTypeface(type);


        lin_open=(LinearLayout) findViewById(R.id.lin_open);
        lin_info=(LinearLayout) findViewById(R.id.lin_info);
        lin_rename=(LinearLayout) findViewById(R.id.lin_rename);
        lin_delete=(LinearLayout) findViewById(R.id.lin_delete);
        lin_doc_share=(LinearLayout) findViewById(R.id.lin_doc_share);


        lin_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFileDialog();
            }
        });

        lin_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInfoDialog();
            }
        });


        lin_rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRenameDialog();
            }
        });

        lin_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDeleteDialog();
            }
        });

        lin_doc_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openShareDialog();
            }
        });


    }

    LinearLayout lin_open,lin_info,lin_rename,lin_delete,lin_doc_share;

    /**
     * Opens the file in another app through a content URI, which FileProvider builds from the
     * authority named here; that authority must match a provider declared for the app, and a file
     * outside its configured paths makes getUriForFile throw.
     */
    public void openFileDialog() {
        Uri path = FileProvider.getUriForFile(this, getPackageName() + ".my.package.name.provider", file);
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
        // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the content URI without
        // storage permission of its own.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(path,
                FileExtensionHelper.getMimeFromFileName(file.getName()));

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), "No app found to open this file.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the file as an EXTRA_STREAM content URI with the MIME type taken from its name; unlike
     * openFileDialog, there is no catch around startActivity.
     */
    public void openShareDialog() {

        Uri path = FileProvider.getUriForFile(this, getPackageName() + ".my.package.name.provider", file);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, path);

        shareIntent.setType(FileExtensionHelper.getMimeFromFileName(file.getName()));
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // A chooser is used so the user picks the target app each time.
        startActivity(Intent.createChooser(shareIntent, "Share image File"));
    }

    /**
     * Shows an edit box prefilled with the current name; on OK the file is renamed within its own
     * directory.
     */
    public void openRenameDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Rename File");

        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.dialog_rename, null);
        final EditText renameInput = (EditText) view
                .findViewById(R.id.editFileName);
        renameInput.setText(file.getName());

        builder.setView(view);

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The typed text becomes the new name in the same parent directory, e.g.
                // "/docs/a.pdf" renamed to "b.pdf" becomes "/docs/b.pdf".
                File newFile = new File(file.getParentFile(),
                        renameInput.getText().toString());
                // renameTo returns false on failure, and then no message appears and file keeps
                // its old path.
                if (file.renameTo(newFile)) {
                    Toast.makeText(getApplicationContext(), "File renamed successfully.",
                            Toast.LENGTH_SHORT).show();
                    // Updates the shared state so open, share, info and delete act on the renamed
                    // file.
                    refreshData(newFile);
                }
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.cancel();
            }
        });

        builder.show();
    }

    /**
     * Asks for confirmation; the file is deleted only through DeleteConfirmListener.
     */
    public void openDeleteDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Delete File")
                .setMessage("Are you sure you want to delete this file?")
                .setPositiveButton("YES", new DeleteConfirmListener())
                .setNegativeButton("CANCEL", new DeleteCancelListener())
                .setIcon(android.R.drawable.ic_delete).show();
    }

    class DeleteConfirmListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The screen closes only when delete() succeeds; on failure the dialog goes away and
            // the screen stays on the same file.
            if (file.delete()) {
                FileDetailActivity.this.finish();
            }
        }
    }

    /**
     * Does nothing on purpose: AlertDialog dismisses itself after a button click.
     */
    class DeleteCancelListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {

        }

    }

    /**
     * Fills a dialog with the file's name, size, path and last-modified time, all read from the
     * current file at the moment it opens.
     */
    public void openInfoDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("File Information");

        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.dialog_info, null);

        TextView txtFileSize = (TextView) view
                .findViewById(R.id.txtFileSize);
        TextView txtFilePath = (TextView) view
                .findViewById(R.id.txtFilePath);
        TextView txtFileLastModification = (TextView) view
                .findViewById(R.id.txtFileLastModificationDate);
        TextView txtFileName = (TextView) view
                .findViewById(R.id.txtFileName);


        txtFileName.setText(file.getName());
        // Integer division rounds down to whole kilobytes, e.g. 1500 bytes shows "1 KB" and 900
        // bytes "0 KB"; a missing file reports length 0.
        txtFileSize.setText(String.valueOf(file.length() / 1024) + " KB");
        txtFilePath.setText(file.getPath());

        // HH is the 24-hour field, so 13:05:09 shows as 13-05-09.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH-mm-ss");
        // lastModified() returns 0 for a missing file, which formats as the epoch in the device
        // time zone.
        Date resultdate = new Date(file.lastModified());
        txtFileLastModification.setText(sdf.format(resultdate));

        builder.setView(view);
        builder.setIcon(FileExtensionHelper
                .getFileIconFromFileName(file.getName()));
        builder.setPositiveButton("CLOSE", new InfoCloseListener());
        builder.show();
    }

    /**
     * Empty because the dialog dismisses itself when CLOSE is tapped.
     */
    class InfoCloseListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {

        }

    }

    /**
     * Makes the given file the one all actions use and updates the on-screen name; the action bar
     * title is hidden by setDisplayShowTitleEnabled(false), so only txtFileName changes visibly.
     */
    public void refreshData(File file) {
        this.file = file;
        FilePath = this.file.getPath();
        txtFileName.setText(this.file.getName());
        getSupportActionBar().setTitle(this.file.getName());
    }

    /**
     * Shows the interstitial if one is loaded and lets its close callback finish; otherwise
     * finishes at once.
     */
    @Override
    public void onBackPressed() {
        if (mInterstitialAd == null) {
            finish();
        } else if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // Same ad-then-finish logic as onBackPressed, so Up and Back behave alike.
            case android.R.id.home:
                if (mInterstitialAd == null) {
                    finish();
                } else if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    finish();
                }
                return true;

            case R.id.share:

                // Sharing the app link and opening the store page are offered only when isOnline
                // reports a network; otherwise a toast explains why.
                if (isOnline()) {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Hi! I'm using a Browser and Document Manager application. Check it out:http://play.google.com/store/apps/details?id=" + mContext.getPackageName());
                    sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(Intent.createChooser(sharingIntent, "Share with Friends"));
                }
                else
                {
                    Toast.makeText(getApplicationContext(), "No Internet Connection..",Toast.LENGTH_SHORT).show();
                }
                return true;
            case R.id.privacy:
                Intent intent = new Intent(FileDetailActivity.this, Privacy_Policy_activity.class);
                 intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                return true;

            case R.id.contact: {
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@docmanager.example"});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                try {
                    // If no mail app handles the chooser, the exception is dropped and nothing is
                    // shown.
                    startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                }


                return true;
            }

            case R.id.rate:
                if (isOnline()) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + mContext.getPackageName()));
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                }
                else
                {
                    Toast.makeText(getApplicationContext(), "No Internet Connection..",Toast.LENGTH_SHORT).show();
                }
                return true;

            // Both menu screens open with FLAG_ACTIVITY_CLEAR_TOP, so an existing instance further
            // down the same task is reused rather than stacked.
            case R.id.change_consent:
                Intent i = new Intent(FileDetailActivity.this, ChangeConsent_Activity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * getActiveNetworkInfo returns null when there is no default network; connecting counts as
     * online, so a link that has not finished connecting passes.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return (netInfo != null && netInfo.isConnectedOrConnecting());
    }
}
