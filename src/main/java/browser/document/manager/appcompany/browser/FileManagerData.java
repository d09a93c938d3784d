/*
 * Shows, as a vertical list, the downloads handed over for one category, with the category name as
 * the screen title.
 */
package browser.document.manager.appcompany.browser;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import browser.document.manager.appcompany.R;

import java.util.ArrayList;

/**
 * Lists the downloads of one FileManager category, handed over as the extras "fileLists" and
 * "type".
 */
public class FileManagerData extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_fragment);
        // The "type" extra becomes the window title.
        setTitle(getIntent().getStringExtra("type"));

        // The list arrives as parcels and is rebuilt through DownloadDataModel.CREATOR.
        ArrayList<DownloadDataModel> fileLists = getIntent().getParcelableArrayListExtra("fileLists");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.downloadDataRecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new DownloadFileAdapter(this, fileLists));
    }
}
