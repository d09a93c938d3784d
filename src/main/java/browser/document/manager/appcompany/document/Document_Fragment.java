/*
 * Lists the files under external storage that FileExtensionHelper accepts for the "DOC" type, with
 * a floating menu of six sort orders. onCreateView binds the views and calls getFiles, which walks
 * storage on a background thread with getfile and then, on the UI thread, sets a
 * DocumentListAdapter over the result or hides the list and menu if nothing matched. Sort buttons
 * call sortItems on whichever adapter _adapter holds at tap time, then close the menu. Tapping a
 * row opens FileDetailActivity with that file's path. For a "FAV" type, getFiles instead reads
 * favourites from DataSource synchronously.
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

public class Document_Fragment extends Fragment {

    /**
     * Type key handed to FileExtensionHelper.checkFile and DocumentListAdapter. It also picks the
     * branch in getFiles, and onCreateView sets it again for each new view.
     */
    private String mFileType = "DOC";
    private ListView fileListView;
    private List<File> fileList;
    /**
     * Replaced wholesale rather than updated: first by a placeholder, then by the adapter built
     * when the scan ends.
     */
    private DocumentListAdapter _adapter;
    private DataSource _datasource;
    /**
     * Bound in onCreateView; setupSortingButtons must run after that binding, or
     * setOnClickListener would be called on null.
     */
    private FloatingActionButton btnSortDateAsc, btnSortDateDesc, btnSortNameAsc, btnSortNameDesc, btnSortSizeAsc, btnSortSizeDesc;
    private FloatingActionMenu sortMenu;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View rootView = inflater.inflate(R.layout.document_fragment, container, false);
        mFileType = "DOC";
        fileListView = rootView.findViewById(R.id.file_list_view);
        // A fresh list for each created view; getFiles passes this same object to the scan as its
        // output.
        fileList = new ArrayList<>();
        btnSortDateAsc = rootView.findViewById(R.id.fab_date_asc);
        btnSortDateDesc = rootView.findViewById(R.id.fab_date_desc);
        btnSortNameAsc = rootView.findViewById(R.id.fab_name_asc);
        btnSortNameDesc = rootView.findViewById(R.id.fab_name_desc);
        btnSortSizeAsc = rootView.findViewById(R.id.fab_size_asc);
        btnSortSizeDesc = rootView.findViewById(R.id.fab_size_desc);
        sortMenu = rootView.findViewById(R.id.sortMenu);
        // Normal and pressed colours are the same, so the menu button keeps one shade when
        // pressed.
        sortMenu.setMenuButtonColorNormal(Color.parseColor("#3d8eb9"));
        sortMenu.setMenuButtonColorPressed(Color.parseColor("#3d8eb9"));
        // Outside "FAV", _adapter holds an empty list until the background scan posts back.
        getFiles();

        fileListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                Intent openFileDetailActivity = new Intent(getActivity(),FileDetailActivity.class);
                // The path is looked up through the current _adapter, not fileList, so the row
                // index resolves against the list the view is showing.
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
                    if(FileExtensionHelper.checkFile(mFileType, listFile[i].getName()))
                    {
                        found.add(listFile[i]);
                    }
                }
            }
        }
    }

    /**
     * Favourites load before this returns; any other type starts the scan and returns at once.
     */
    public void getFiles() {
        if (mFileType.equals("FAV")) {
            // open must come before the query; close follows right after the single read.
            _datasource= new DataSource(getContext());
            _datasource.open();
            fileList = _datasource.getAllFavouriteFiles();
            _datasource.close();
            _adapter = new DocumentListAdapter(getActivity(),fileList, mFileType);
            fileListView.setAdapter(_adapter);
            // Once hidden, the list and sort menu stay hidden; nothing here makes them visible
            // again.
            if(fileList.size() == 0){
                fileListView.setVisibility(View.GONE);
                sortMenu.setVisibility(View.GONE);
            }
        } else {
            // Each scan fills the list of the view that started it, so a scan left running by an
            // earlier view adds nothing here. Until it ends, the adapter holds an empty list and a
            // sort tap has nothing to reorder.
            final List<File> found = fileList;
            // A placeholder keeps _adapter non-null, so a sort tap before the scan ends calls
            // sortItems instead of failing on null. It is not set on fileListView.
            _adapter = new DocumentListAdapter(getActivity(), new ArrayList<File>(), mFileType);
            // A walk of all external storage can be slow, so it runs off the UI thread. found
            // is filled there and is read only after the post below.
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    getfile(new File(Environment.getExternalStorageDirectory().getAbsolutePath()), found);
                    // A null activity means the fragment is detached; the result is then dropped
                    // and nothing is posted. The local copy lets the posted task use this same
                    // activity without calling getActivity again.
                    final Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    // Views may only be touched on the UI thread; setting the adapter from this
                    // worker thread would throw.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            _adapter = new DocumentListAdapter(activity,found, mFileType);
                            fileListView.setAdapter(_adapter);
                            if(found.size() == 0){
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
     * All six handlers differ only in the key passed to sortItems; each closes the menu after
     * sorting.
     */
    public void setupSortingButtons(){
        btnSortDateAsc.setOnClickListener(new View.OnClickListener() {
            // The annotation tells lint this handler needs API 19 or later; it is not checked at
            // run time.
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

    public void closeSortMenu(){
        if(sortMenu.isOpened()){
            // The true argument asks for an animated close; the isOpened check skips closing a
            // menu that is already shut.
            sortMenu.close(true);
        }
    }

}
