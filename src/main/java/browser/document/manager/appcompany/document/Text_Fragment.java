/*
 * Lists the files under external storage whose names FileExtensionHelper accepts for the "TXT"
 * type, with a floating menu of six sort buttons. onCreateView binds the views and calls getFiles.
 * getFiles starts a background thread that walks the storage tree with getfile into fileList, then
 * installs a DocumentListAdapter over that list on the UI thread. Item clicks and sort taps both
 * read _adapter at the moment they fire, so they act on whichever adapter is current. Tapping an
 * item opens FileDetailActivity with that item's path.
 */
package browser.document.manager.appcompany.document;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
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

public class Text_Fragment extends Fragment {
    /**
     * Type key passed to FileExtensionHelper.checkFile and to each DocumentListAdapter;
     * onCreateView sets it to "TXT" again, and nothing else assigns it.
     */
    private String mFileType = "TXT";
    /**
     * Created new in each onCreateView; the scan started from that call appends to this same list
     * object, and the final adapter is built over it.
     */
    private List<File> fileList;
    /**
     * On the scan path it is assigned twice per view, first to an empty placeholder and then to
     * the adapter over the scan result.
     */
    private DocumentListAdapter _adapter;
    private ListView fileListView;
    private FloatingActionButton btnSortDateAsc;
    private FloatingActionButton btnSortDateDesc;
    private FloatingActionButton btnSortNameAsc;
    private FloatingActionButton btnSortNameDesc;
    private FloatingActionButton btnSortSizeAsc;
    private FloatingActionButton btnSortSizeDesc;
    private FloatingActionMenu sortMenu;
    private DataSource _datasource;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.text_fragment, container, false);
        mFileType = "TXT";
        fileListView = view.findViewById(R.id.file_list_view);
        // Must exist before getFiles runs, because getFiles hands this very object to the scan
        // thread.
        fileList = new ArrayList<>();
        btnSortDateAsc = view.findViewById(R.id.fab_date_asc);
        btnSortDateDesc = view.findViewById(R.id.fab_date_desc);
        btnSortNameAsc = view.findViewById(R.id.fab_name_asc);
        btnSortNameDesc = view.findViewById(R.id.fab_name_desc);
        btnSortSizeAsc = view.findViewById(R.id.fab_size_asc);
        btnSortSizeDesc = view.findViewById(R.id.fab_size_desc);
        sortMenu = view.findViewById(R.id.sortMenu);
        // Normal and pressed colors are the same, so the menu button keeps one shade when pressed.
        sortMenu.setMenuButtonColorNormal(Color.parseColor("#3d8eb9"));
        sortMenu.setMenuButtonColorPressed(Color.parseColor("#3d8eb9"));


        // For non-"FAV" types this returns as soon as the scan thread starts. _adapter holds an
        // empty list until the scan posts its results to the UI thread.
        getFiles();

        // Position i indexes the adapter currently on the list view, and that item's path goes to
        // FileDetailActivity under the "FilePath" extra key.
        fileListView.setOnItemClickListener(new
                                                    AdapterView.OnItemClickListener() {
                                                        @Override
                                                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                                            Intent intentFileDetail = new Intent(getActivity(), FileDetailActivity.class);
                                                            intentFileDetail.putExtra("FilePath", _adapter.getItem(i).getPath());
                                                            startActivity(intentFileDetail);
                                                        }
                                                    });

        // Runs right after the scan thread starts, so while the scan is still running the logged
        // count is only what it has added so far.
        Log.i("FileListCounter", String.valueOf(fileList.size()));
        // The listeners look up _adapter when tapped, so taps after the scan sort the adapter that
        // the scan installed.
        setupSortingButtons();
        return view;
    }

    //Get Files Based on File Type
    public void getfile(File dir, List<File> found) {
        // listFiles returns null when dir cannot be listed; the null check skips such a directory
        // instead of failing.
        File listFile[] = dir.listFiles();
        if (listFile != null && listFile.length > 0) {
            for (int i = 0; i < listFile.length; i++) {
                // Recurses with the same found list, so matches from every depth land in one flat
                // list, each subdirectory fully walked before the next sibling.
                if (listFile[i].isDirectory())
                    getfile(listFile[i], found);
                else {
                    // Only the file name goes to checkFile with mFileType; the path and the
                    // contents are not examined.
                    if (FileExtensionHelper.checkFile(mFileType, listFile[i].getName()))
                        found.add(listFile[i]);
                }
            }
        }

    }

    /**
     * In the scan branch this returns at once and the results reach the list view later, on the UI
     * thread.
     */
    public void getFiles() {

        if (mFileType.equals("FAV")) {
            _datasource = new DataSource(getContext());
            _datasource.open();
            fileList = _datasource.getAllFavouriteFiles();
            _datasource.close();
            _adapter = new DocumentListAdapter(getActivity(), fileList, mFileType);
            fileListView.setAdapter(_adapter);
            if (fileList.size() == 0) {
                fileListView.setVisibility(View.GONE);
                sortMenu.setVisibility(View.GONE);
            }
        } else {
            // Each scan fills the list of the view that started it, so a scan left running by an
            // earlier view adds nothing here. Until it ends, the adapter holds an empty list and a
            // sort tap has nothing to reorder.
            final List<File> found = fileList;
            // The placeholder keeps _adapter non-null for sort taps, but it is not set on the list
            // view, which has no adapter until the scan posts its results.
            _adapter = new DocumentListAdapter(getActivity(), new ArrayList<File>(), mFileType);
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Walks from the external storage root on this worker thread, so the
                    // file-system walk stays off the UI thread.
                    getfile(new File(Environment.getExternalStorageDirectory().getAbsolutePath()), found);
                    // getActivity returns null once the fragment is detached; the result is then
                    // dropped without touching any view.
                    final Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    // Views may only be changed on the UI thread, so installing the adapter and
                    // setting visibility are posted there.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Built over found, the same list the walk filled, with the activity
                            // captured above as its context.
                            _adapter = new DocumentListAdapter(activity, found, mFileType);
                            fileListView.setAdapter(_adapter);
                            // With no matches, both the list and the sort menu are hidden, since
                            // there is nothing to show or reorder.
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
     * Binds each of the six buttons to one sort key string for DocumentListAdapter.sortItems; the
     * buttons must already be found by onCreateView.
     */
    public void setupSortingButtons() {
        btnSortDateAsc.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View view) {
                // Reads _adapter at tap time, so before the scan finishes this sorts the empty
                // placeholder.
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

    public void closeSortMenu() {
        // Closes the menu only when it is open, so a tap while it is already closed changes
        // nothing here.
        if (sortMenu.isOpened()) {
            sortMenu.close(true);
        }
    }
}
