/*
 * Finds every file under external storage that FileExtensionHelper accepts for the "XLS" type and
 * lists it, with a floating menu offering six sort orders. getFiles starts a background thread
 * that walks storage through getfile into the list created in onCreateView. When the walk
 * finishes, the thread posts to the UI thread, which sets a DocumentListAdapter over the result or
 * hides the list and menu when it is empty. Sort taps reorder whatever adapter _adapter holds
 * then, and tapping a row starts FileDetailActivity with that file's path.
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

public class Excel_Fragment extends Fragment {

    /**
     * Selects the getFiles branch and is passed to checkFile and the adapter; onCreateView assigns
     * it again each time a view is built.
     */
    private String mFileType = "XLS";
    private ListView fileListView;
    private List<File> fileList;
    private DocumentListAdapter _adapter;
    /**
     * Used only on the "FAV" path, where it is opened, queried once and closed.
     */
    private DataSource _datasource;
    private FloatingActionButton btnSortDateAsc, btnSortDateDesc, btnSortNameAsc, btnSortNameDesc, btnSortSizeAsc, btnSortSizeDesc;
    private FloatingActionMenu sortMenu;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The container is not passed as attach target because the fragment manager attaches the
        // returned view itself.
        View rootView = inflater.inflate(R.layout.excel_fragment, container, false);
        mFileType = "XLS";
        fileListView = rootView.findViewById(R.id.file_list_view);
        // New for each view; getFiles hands this exact list to the scan, which appends into it.
        fileList = new ArrayList<>();
        btnSortDateAsc = rootView.findViewById(R.id.fab_date_asc);
        btnSortDateDesc = rootView.findViewById(R.id.fab_date_desc);
        btnSortNameAsc = rootView.findViewById(R.id.fab_name_asc);
        btnSortNameDesc = rootView.findViewById(R.id.fab_name_desc);
        btnSortSizeAsc = rootView.findViewById(R.id.fab_size_asc);
        btnSortSizeDesc = rootView.findViewById(R.id.fab_size_desc);
        sortMenu = rootView.findViewById(R.id.sortMenu);
        sortMenu.setMenuButtonColorNormal(Color.parseColor("#3d8eb9"));
        sortMenu.setMenuButtonColorPressed(Color.parseColor("#3d8eb9"));
        // _adapter holds an empty list until the background scan hands its result to the UI thread.
        getFiles();

        // Rows exist only after the scan's adapter is set, since the placeholder adapter is never
        // attached to the list.
        fileListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                Intent openFileDetailActivity = new Intent(getActivity(),FileDetailActivity.class);
                // Resolves the row through the adapter currently set, so the path matches the list
                // as shown.
                openFileDetailActivity.putExtra("FilePath", _adapter.getItem(i).getPath());
                startActivity(openFileDetailActivity);
            }
        });

        Log.i("FileListCounter", String.valueOf(fileList.size()));
        setupSortingButtons();
        return rootView;
    }

    // Recursively collects the files under dir that match mFileType
    public void getfile(File dir, List<File> found) {
        File listFile[] = dir.listFiles();
        if (listFile != null && listFile.length > 0) {
            for (int i = 0; i < listFile.length; i++) {
                if (listFile[i].isDirectory()) {
                    getfile(listFile[i], found);
                } else {
                    if (FileExtensionHelper.checkFile(mFileType, listFile[i].getName())) {
                        found.add(listFile[i]);
                    }
                }
            }
        }
    }

    /**
     * A "FAV" type fills the list before returning; every other type returns right after starting
     * the scan thread.
     */
    public void getFiles() {
        if (mFileType.equals("FAV")) {
            _datasource = new DataSource(getContext());
            _datasource.open();
            fileList = _datasource.getAllFavouriteFiles();
            _datasource.close();
            _adapter = new DocumentListAdapter(getActivity(), fileList, mFileType);
            fileListView.setAdapter(_adapter);
            // An empty result hides both the list and the sort menu, and no path here shows them
            // again.
            if (fileList.size() == 0) {
                fileListView.setVisibility(View.GONE);
                sortMenu.setVisibility(View.GONE);
            }
        } else {
            // Each scan fills the list of the view that started it, so a scan left running by an
            // earlier view adds nothing here. Until it ends, the adapter holds an empty list and a
            // sort tap has nothing to reorder.
            final List<File> found = fileList;
            // Keeps _adapter non-null while scanning, so early sort taps have an adapter to call.
            _adapter = new DocumentListAdapter(getActivity(), new ArrayList<File>(), mFileType);
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    // The walk starts at the external storage root and blocks this worker thread
                    // until the whole tree is read.
                    getfile(new File(Environment.getExternalStorageDirectory().getAbsolutePath()), found);
                    final Activity activity = getActivity();
                    // The fragment is detached when getActivity is null, so the found list is
                    // discarded without touching views.
                    if (activity == null) {
                        return;
                    }
                    // View changes must happen on the UI thread, hence the post instead of setting
                    // the adapter here.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Builds on the captured activity, not a fresh getActivity call, which
                            // could be null by the time this runs.
                            _adapter= new DocumentListAdapter(activity,found, mFileType);
                            fileListView.setAdapter(_adapter);
                            if (found.size() == 0) {
                                fileListView.setVisibility(View.GONE);
                                sortMenu.setVisibility(View.GONE);
                            }
                        }
                    });

                }
            });
            t.start();
        }
    }

    /**
     * Each button maps to one sort key; after sortItems the menu is closed.
     */
    public void setupSortingButtons(){
        btnSortDateAsc.setOnClickListener(new View.OnClickListener() {
            // Lint-only marker that this code path targets API 19 or later; no run-time version
            // check is made.
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View view) {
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
    }

    /**
     * close(true) animates the menu shut, and the check avoids closing one that is not open.
     */
    public void closeSortMenu(){
        if(sortMenu.isOpened()){
            sortMenu.close(true);
        }
    }
}
