/*
 * Asks for storage access when first opened and builds a pager of six document lists, each with
 * its own title, once read access is granted. If the permission is already held, the pager is
 * built in onCreate; otherwise it is built from the permission callback, and a refusal leaves the
 * screen with no lists.
 */
package browser.document.manager.appcompany.document;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import browser.document.manager.appcompany.PagesAdapter;
import browser.document.manager.appcompany.R;

/**
 * The document manager: one tab per kind of document. The lists scan external storage, so they
 * are shown once the storage permission is granted.
 */
public class Document_Manager_Activity extends AppCompatActivity {
    /**
     * The request code is matched in onRequestPermissionsResult to tell this request's reply apart
     * from others.
     */
    private static final int STORAGE_REQUEST = 66;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.document_manager_activity);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            showLists();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, which is READ_EXTERNAL_STORAGE as the first entry of
        // the request; an empty result array, as on a cancelled request, builds nothing.
        if (requestCode == STORAGE_REQUEST && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showLists();
        }
    }

    private void showLists() {
        Fragment[] lists = {new All_File_Fragment(), new PDF_Fragment(), new Document_Fragment(),
                new Excel_Fragment(), new PPT_Fragment(), new Text_Fragment()};
        String[] titles = {"All", "PDF", "DOC", "XLS", "PPT", "TXT"};
        ViewPager viewPager = (ViewPager) findViewById(R.id.documentPager);
        // Setting the limit to the page count keeps every page alive, so no list is torn down and
        // built again while swiping across the tabs.
        viewPager.setOffscreenPageLimit(lists.length);
        viewPager.setAdapter(new PagesAdapter(getSupportFragmentManager(), lists, titles));
    }
}
