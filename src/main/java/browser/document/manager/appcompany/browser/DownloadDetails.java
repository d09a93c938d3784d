/*
 * Reads every DOWNLOADINFO row once into a list. That same list is then handed to both pages of a
 * two-tab ViewPager.
 */
package browser.document.manager.appcompany.browser;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import browser.document.manager.appcompany.PagesAdapter;
import browser.document.manager.appcompany.R;

import java.util.ArrayList;

/**
 * The downloads screen: the DOWNLOADINFO rows as a list (GalleryFragment) and by category
 * (FileManager).
 */
public class DownloadDetails extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_details);

        ArrayList<DownloadDataModel> downloadDataList = new ArrayList<>();
        // Opens a new database helper for this screen and walks the cursor in table order.
        Cursor cursor = new RecordsDatabase(this).getAllData("DOWNLOADINFO");
        while (cursor.moveToNext()) {
            downloadDataList.add(new DownloadDataModel(cursor.getInt(cursor.getColumnIndex("id")),
                    cursor.getString(cursor.getColumnIndex("NAME")),
                    cursor.getInt(cursor.getColumnIndex("TOTALSIZE")),
                    cursor.getInt(cursor.getColumnIndex("DOWNLOADINGSIZE"))));
        }
        // The cursor is closed after the loop, once every row has been copied into a model.
        cursor.close();

        // Both pages receive the same list instance.
        Fragment[] pages = {new GalleryFragment(this, downloadDataList), new FileManager(this, downloadDataList)};
        // Titles pair with pages by index: the first title names the first page.
        String[] titles = {"Downloads", "File Manager"};
        ViewPager viewPager = (ViewPager) findViewById(R.id.downloadPager);
        viewPager.setAdapter(new PagesAdapter(getSupportFragmentManager(), pages, titles));
    }
}
