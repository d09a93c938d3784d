/*
 * Lists the documents found on external storage, or the saved favourites, and lets the user sort
 * them and open one. onCreateView binds the views, calls getFiles, then wires the row clicks and
 * the sort buttons. For favourites, getFiles reads DataSource at once. Otherwise it walks storage
 * with getfile on a background thread and installs a DocumentListAdapter on the UI thread when the
 * walk ends. The click and sort handlers read the shared _adapter field when tapped, so they act
 * on whichever adapter was assigned last. An empty result hides both the list and the sort menu.
 */
package browser.document.manager.appcompany.document;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import browser.document.manager.appcompany.R;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class All_File_Fragment extends Fragment {
    /**
     * The list a scan appends into. It is also handed to the adapter, which reorders it in place
     * when sorting.
     */
    private List<File> fileList;
    private ListView fileListView;
    /**
     * Picks the branch in getFiles and is the filter passed to FileExtensionHelper and to the
     * adapter. "FAV" loads favourites; any other value scans storage.
     */
    private String mFileType = "ALL";
    /**
     * Reassigned by every getFiles call and again when a scan finishes.
     */
    private DocumentListAdapter _adapter;
    private FloatingActionMenu sortMenu;
    private FloatingActionButton btnSortDateAsc;
    private FloatingActionButton btnSortDateDesc;
    private FloatingActionButton btnSortNameAsc;
    private FloatingActionButton btnSortNameDesc;
    private FloatingActionButton btnSortSizeAsc;
    private FloatingActionButton btnSortSizeDesc;
    private DataSource _datasource;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.allfile_fragment, container, false);
        // Reset to "ALL" so getFiles below takes the storage-scan branch.
        mFileType = "ALL";
        fileListView = (ListView) rootView.findViewById(R.id.file_list_view);
        fileList = new ArrayList<File>();

        btnSortDateAsc = (FloatingActionButton) rootView.findViewById(R.id.fab_date_asc);
        btnSortDateDesc = (FloatingActionButton) rootView.findViewById(R.id.fab_date_desc);
        btnSortNameAsc = (FloatingActionButton) rootView.findViewById(R.id.fab_name_asc);
        btnSortNameDesc = (FloatingActionButton) rootView.findViewById(R.id.fab_name_desc);
        btnSortSizeAsc = (FloatingActionButton) rootView.findViewById(R.id.fab_size_asc);
        btnSortSizeDesc = (FloatingActionButton) rootView.findViewById(R.id.fab_size_desc);
        sortMenu = (FloatingActionMenu) rootView.findViewById(R.id.sortMenu);

        // Normal and pressed share one colour, so the menu button does not change when pressed.
        sortMenu.setMenuButtonColorNormal(Color.parseColor("#3d8eb9"));
        sortMenu.setMenuButtonColorPressed(Color.parseColor("#3d8eb9"));

        // Must run after the views are bound, since both branches touch fileListView and sortMenu.
        getFiles();

        fileListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent fileIntent = new Intent(getActivity(), FileDetailActivity.class);
                // Position i indexes the adapter's current order, so after a sort the tapped row
                // and the opened path still match. The path travels under the key "FilePath".
                fileIntent.putExtra("FilePath", _adapter.getItem(i).getPath());
                startActivity(fileIntent);
            }
        });

        Log.i("FileListCounter", String.valueOf(fileList.size()));

        // Each listener reads _adapter at tap time rather than capturing it, so the taps follow
        // the adapter installed after the scan.
        setupSortingButtons();

        return rootView;
    }

    /**
     * Depth-first walk that appends matching files to found without clearing it, so a second
     * call adds duplicates. listFiles returns null for unreadable directories, and those are
     * skipped.
     */
    public void getfile(File dir, List<File> found) {
        File listFile[] = dir.listFiles();
        if (listFile != null && listFile.length > 0) {
            for (int i = 0; i < listFile.length; i++) {
                if (listFile[i].isDirectory()) {
                    getfile(listFile[i], found);
                } else {
                    // Directories are always descended into. A plain file is kept only if
                    // FileExtensionHelper accepts its name for the current mFileType.
                    if (FileExtensionHelper.checkFile(mFileType, listFile[i].getName())) {
                        found.add(listFile[i]);
                    }
                }
            }
        }
    }

    public void getFiles() {

        // The favourites branch runs synchronously on the calling thread and needs no UI-thread
        // hop.
        if (mFileType.equals("FAV")) {
            _datasource = new DataSource(getContext());
            // open must come before the query. Closing right after is fine because the rows are
            // already copied into the returned list.
            _datasource.open();
            fileList = _datasource.getAllFavouriteFiles();
            _datasource.close();

            _adapter = new DocumentListAdapter(getActivity(), fileList, mFileType);
            fileListView.setAdapter(_adapter);

            // With no favourites, the list and the sort menu are hidden.
            if (fileList.size() == 0) {
                fileListView.setVisibility(View.GONE);
                sortMenu.setVisibility(View.GONE);
            }

        } else {

            // Each scan fills the list of the view that started it, so a scan left running by an
            // earlier view adds nothing here. Until it ends, the adapter holds an empty list and a
            // sort tap has nothing to reorder.
            final List<File> found = fileList;
            _adapter = new DocumentListAdapter(getActivity(), new ArrayList<File>(), mFileType);
            // Scan external storage off the UI thread, then show the result on it
            Thread retrieveFilesThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // The walk starts at the root of primary external storage and covers the whole
                    // tree below it.
                    getfile(new File(Environment.getExternalStorageDirectory().getAbsolutePath()), found);

                    // Adapter and view changes must be made on the UI thread, after the scan has
                    // finished filling found.
                    final Activity activity = getActivity();
                    // If the fragment was detached during the scan, getActivity returns null and
                    // the result is dropped.
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The adapter wraps found itself, so later sorts reorder that same
                            // list.
                            _adapter = new DocumentListAdapter(activity, found, mFileType);
                            fileListView.setAdapter(_adapter);

                            // A scan that matched nothing hides the list and the sort menu.
                            if (found.size() == 0) {
                                fileListView.setVisibility(View.GONE);
                                sortMenu.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            });
            retrieveFilesThread.start();
        }
    }

    public void setupSortingButtons() {
        btnSortDateAsc.setOnClickListener(new View.OnClickListener() {
            // Mirrors the API level that sortItems declares.
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View view) {
                // Each key must equal one that sortItems checks. An unmatched key only triggers a
                // refresh.
                _adapter.sortItems("date_asc");
                closeSortMenu();
            }
        });
        btnSortDateDesc.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View view) {
                _adapter.sortItems("date_desc");
                closeSortMenu();
            }
        });
        btnSortSizeAsc.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View view) {
                _adapter.sortItems("size_asc");
                closeSortMenu();
            }
        });
        btnSortSizeDesc.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View view) {
                _adapter.sortItems("size_desc");
                closeSortMenu();
            }
        });
        btnSortNameAsc.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View view) {
                _adapter.sortItems("name_asc");
                closeSortMenu();
            }
        });
        btnSortNameDesc.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View view) {
                _adapter.sortItems("name_desc");
                closeSortMenu();
            }
        });
    }

    public void closeSortMenu() {
        // Closing only when open avoids replaying the animation; true makes the close animated.
        if (sortMenu.isOpened()) {
            sortMenu.close(true);
        }
    }
}
