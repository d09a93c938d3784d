/*
 * Shows each saved download as a row with its name, the bytes received so far and an icon chosen
 * from the MIME type of the name's extension. Tapping a row opens that file from the app's
 * download folder in another app. Tapping the cross cancels the running task whose id matches,
 * deletes the row from the DOWNLOADINFO table and drops it from the list. Rows read the model list
 * by position at bind and click time. Progress changes come from the owner, which updates the
 * models and calls notifyItemChanged.
 */
package browser.document.manager.appcompany.browser;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import browser.document.manager.appcompany.R;

import java.io.File;
import java.util.ArrayList;

public class DownloadFileAdapter extends RecyclerView.Adapter<DownloadFileAdapter.MyViewHolder> {
    /**
     * Static, so building a new adapter replaces the list that every instance, and any class
     * reading this field, sees.
     */
    public static ArrayList<DownloadDataModel> downloadDataModelList;
    private int totalSize;
    private View view;
    /**
     * Taken from AsyncTaskSinghalton when the adapter is built; a task belongs to a row when the
     * task's id equals the model's id.
     */
    private ArrayList<DownloadFileAsynkTask> downloadFileAsynkTaskList;
    DownloadFileAsynkTask downloadFile;
    Context mContext;
    private RecordsDatabase recordsDatabase;
    //for save pause and play
    private boolean isPaused;
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    private int count=0;



    /**
     * The database helper and the "MyPrefrance" preferences are opened once here, so the bind and
     * click handlers reuse them.
     */
    public DownloadFileAdapter(Context mContext, ArrayList<DownloadDataModel> downloadDataModelList) {
        this.downloadDataModelList = downloadDataModelList;
        this.mContext = mContext;
        recordsDatabase = new RecordsDatabase(mContext);

        pref = mContext.getSharedPreferences("MyPrefrance", Context.MODE_PRIVATE);
        editor = pref.edit();

        downloadFileAsynkTaskList = AsyncTaskSinghalton.getInstance().getAsyncTasks();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.downloadfileadapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        final File file;
        // Builds the same folder-plus-name path that DownloadFileAsynkTask writes to, so a row can
        // point at a file that is still being filled.
        final String filePath = Environment.getExternalStorageDirectory().toString() + "/browseranddoc_appcompany/" + downloadDataModelList.get(position).getName();
        file = new File(filePath);
        Uri path = Uri.fromFile(file);
        // The extension comes from the file URI. For an unknown extension such as "report.xyz" the
        // MIME type is null and no icon is set below, so the image view keeps its previous
        // content.
        String ext1 = MimeTypeMap.getFileExtensionFromUrl(path.toString());
        final String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext1);

        holder.fileName.setText(downloadDataModelList.get(position).getName());
        totalSize = downloadDataModelList.get(position).getTotalSize();
        int downloadingSize = downloadDataModelList.get(position).getDownloadingSize();
        String downloadingfileSize = Utility.convertSize(downloadingSize);
        holder.downloadingfilesize.setText(downloadingfileSize);

        // Checks run in order and the first prefix that matches wins, so "text/html" gets icon 3
        // and "application/pdf" falls through to icon 5.
        if (mimeType != null) {
            if (mimeType.startsWith("audio")) {
                holder.fileTypeImg.setImageResource(StaticArrays.fileManagerIcons[0]);
            } else if (mimeType.startsWith("image")) {
                holder.fileTypeImg.setImageResource(StaticArrays.fileManagerIcons[1]);
            } else if (mimeType.startsWith("video")) {
                holder.fileTypeImg.setImageResource(StaticArrays.fileManagerIcons[2]);
            } else if (mimeType.startsWith("text")) {
                holder.fileTypeImg.setImageResource(StaticArrays.fileManagerIcons[3]);
            } else if (mimeType.startsWith("application/zip") || mimeType.startsWith("application/x-rar-compressed") || mimeType.startsWith("application/octet-stream")) {
                holder.fileTypeImg.setImageResource(StaticArrays.fileManagerIcons[4]);
            } else {
                holder.fileTypeImg.setImageResource(StaticArrays.fileManagerIcons[5]);
            }


        }


        // The font is loaded from assets on every bind.
        Typeface custom_font = Typeface.createFromAsset(mContext.getAssets(),  "Candara.ttf");
        holder.fileName.setTypeface(custom_font);
        holder.downloadingfilesize.setTypeface(custom_font);
        // file, filePath and mimeType are final, so this listener keeps the values of the row it
        // was bound for.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // isFile() is false for a missing path or a directory, and the toast is shown
                // instead.
                if (file.isFile()) {

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.setDataAndType(FileProvider.getUriForFile(  mContext, mContext.getApplicationContext().getPackageName() + ".my.package.name.provider", new File(filePath)), mimeType);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } else {
                        intent.setDataAndType( Uri.fromFile(file), mimeType);
                    }
                    mContext.startActivity(Intent.createChooser(intent,  "Open with:"));
                } else {
                    Toast.makeText(mContext,  "this file is not exist in your directory", Toast.LENGTH_SHORT).show();
                }

            }
        });


        holder.crossImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
             //when clicked cancel icon that task cancel and remove from AsyncTaskSinghalton and database
                for (int i = 0; i < downloadFileAsynkTaskList.size(); i++) {
                    // The model id is the database row id the task stored as its own id, so plain
                    // int comparison pairs them.
                    if (downloadFileAsynkTaskList.get(i).id == downloadDataModelList.get(position).getId()) {
                        downloadFileAsynkTaskList.get(i).cancel(true);
                        // Removes by index from the singleton's list; the break right after means
                        // the loop never continues over a list it has just shifted.
                        AsyncTaskSinghalton.getInstance().getAsyncTasks().remove(i);
                        break;
                    }
                }
                // The row leaves the list only when the delete reports at least one removed
                // record; position is the one captured at bind time.
                int a =  recordsDatabase.deleteContact(downloadDataModelList.get(position).getId(),"DOWNLOADINFO");
                if (a>0){
                    downloadDataModelList.remove(position);
                    notifyDataSetChanged();
                }



            }
        });



    }

    @Override
    public int getItemCount() {
        return downloadDataModelList.size();
    }

    /**
     * Looks up the four child views once per inflated row so binding does not search the layout
     * again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView fileName;
        public ImageView crossImg;
        public ImageView fileTypeImg;
        public TextView downloadingfilesize;

        public MyViewHolder(View view) {
            super(view);
            fileName = (TextView) view.findViewById(R.id.downloadFileName);
            fileTypeImg = (ImageView) view.findViewById(R.id.fileTypeImage);
            downloadingfilesize = (TextView) view.findViewById(R.id.downloadingfilesize);
            crossImg = (ImageView) view.findViewById(R.id.crossImg);
        }
    }

    //when you can pause file
    class PauseClickListener implements View.OnClickListener {
        /**
         * Sets the paused state and cancels the first task whose id equals the model at the same
         * index. It then saves isPlayPause true and isCount 1 so the state outlives this adapter.
         */
        @Override
        public void onClick(View view) {
            isPaused = true;
            count=1;

                for (int i = 0; i < downloadFileAsynkTaskList.size(); i++) {
                    if (downloadFileAsynkTaskList.get(i).id == downloadDataModelList.get(i).getId()) {
                        downloadFileAsynkTaskList.get(i).cancel(true);
                        AsyncTaskSinghalton.getInstance().getAsyncTasks().remove(i);
                        break;
                    }
                }
                editor.putBoolean("isPlayPause", true);
                editor.putInt("isCount",1);
                // commit() writes synchronously and returns whether it succeeded, unlike apply().
                editor.commit(); // commit changes
            }
    }
}
