/*
 * Lists downloads through DownloadFileAdapter and keeps their progress current. While its view
 * exists it listens for the "ReceiveDownloadedSize" broadcasts sent by download tasks. It writes
 * each received byte count into the model whose id matches and rebinds only that row.
 */
package browser.document.manager.appcompany.browser;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import browser.document.manager.appcompany.R;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class GalleryFragment extends Fragment {
    private DownloadFileAdapter adapter;
    private RecyclerView downloadDataRecycler;
    private ArrayList<DownloadDataModel> downloadDataList;
    private BroadcastReceiver broadcastReceiver;
    private Context context;

    /**
     * Takes its list through the constructor; the same list object is read by the adapter and
     * changed by the receiver, so both see every update.
     */
    public GalleryFragment(Context context, ArrayList<DownloadDataModel> downloadDataList) {
        this.downloadDataList = downloadDataList;
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gallery_fragment, container, false);
        downloadDataRecycler = (RecyclerView) view.findViewById(R.id.downloadDataRecycler);

        //for setup download RecyclerView
        if (downloadDataList.size() > 0) {
            adapter = new DownloadFileAdapter(getActivity(), downloadDataList);
            downloadDataRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            downloadDataRecycler.setAdapter(adapter);
        }

        //for get downloading file size with a BroadcastReceiver
        broadcastReceiver = new ProgressReceiver();
        // Registered on the activity, so it must be unregistered in onDestroyView with the same
        // receiver instance.
        getActivity().registerReceiver(broadcastReceiver, new IntentFilter("ReceiveDownloadedSize"));

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so broadcasts stop reaching this fragment
        // once its view is gone.
        getActivity().unregisterReceiver(broadcastReceiver);
    }

    //this BroadcastReceiver get updating progress of download
    class ProgressReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Both extras default to 0 when absent.
            int receiveProgress = intent.getIntExtra("downloadedSize", 0);
            // Despite the name, this is the task's id (the database row id), not an adapter
            // position.
            int position = intent.getIntExtra("position", 0);
            // Linear search; the first model with that id is updated, and an id matching no model
            // is ignored.
            for (int i = 0; i < downloadDataList.size(); i++) {
                if (downloadDataList.get(i).getId() == position) {
                    downloadDataList.get(i).setDownloadingSize(receiveProgress);
                    // Only the changed row is rebound, which shows the new size through
                    // onBindViewHolder.
                    adapter.notifyItemChanged(i);

                    break;
                }
            }
        }
    }


}
