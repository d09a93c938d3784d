/*
 * Downloads one URL in the background into the app's folder on external storage and reports
 * progress while it does. A new download inserts a record into the shared records database and
 * uses the new row id as its id. A resumed one, where isPausePlay is true and the file exists,
 * reuses the given list id and asks the server only for the bytes after the file's current length.
 * After each chunk is written, it broadcasts "ReceiveDownloadedSize" with the running total and
 * the id, and stores that total in the database; GalleryFragment listens for this broadcast.
 */
package browser.document.manager.appcompany.browser;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadFileAsynkTask extends AsyncTask<String, String, Void> {
    /**
     * Running byte total held as an int; it starts at 0 and takes the file's length when resuming.
     */
    private int downloadedSize = 0;
    private Context mContext;
    private HttpURLConnection connection;
    private int lenghtOfFile;
    private static int bufferLength;
    private File file;
    private BufferedOutputStream output;
    // for resume download file
     private boolean isPausePlay;
     private int listId;
     private long pos;

    /**
     * Public so DownloadFileAdapter can match tasks to rows; it is set before the first progress
     * broadcast.
     */
    public int id;

    public DownloadFileAsynkTask(Context context, boolean isPausePlay) {
        this.mContext = context;
        this.isPausePlay = isPausePlay;
    }

    public DownloadFileAsynkTask(Context context, boolean isPausePlay,  int listId) {
        this.mContext = context;
        this.isPausePlay = isPausePlay;
        this.listId = listId;
    }


    @Override
    protected Void doInBackground(String... strings) {
        // strings[0] is the URL and strings[1] the file name; passing fewer than two throws
        // ArrayIndexOutOfBoundsException.
        downloadFile(strings[0], strings[1]);
        return null;
    }



    private void downloadFile(String urlPath, String name) {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/browseranddoc_appcompany/";
        try {
            URL url = new URL(urlPath);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("HEAD");
            connection.disconnect();
            connection = (HttpURLConnection) url.openConnection();

            connection.setRequestMethod("GET");
            //for create file
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            file = new File(path+name );
            // Resuming needs both the flag and an existing file. Otherwise createNewFile does
            // nothing if the file already exists, and the header is still sent with downloadedSize
            // 0.
            if (isPausePlay && file.exists()) {
                downloadedSize = (int) file.length();
                // The Range header asks the server to start at downloadedSize. A new download, even
                // of a name saved before, is 0, giving "bytes=0-", the whole file.
                connection.setRequestProperty("Range", "bytes=" + (downloadedSize) + "-");
            } else {
                file.createNewFile();
                connection.setRequestProperty("Range", "bytes=" + (downloadedSize)+ "-");
            }
            // -1 when the server sends no length. For a ranged reply it is the remaining part
            // only: resuming a 1000-byte file at 400 gives 600.
            lenghtOfFile=connection.getContentLength();

            //Firstly insert into database when start download
            if (isPausePlay){
                id = listId;
            }else {

                // A new download is stored before any data arrives; the row id comes back as a
                // long and is narrowed to the int id.
                pos = BrowserFragment.recordsDatabase.insertDownloadData(name,urlPath,0,lenghtOfFile,downloadedSize);
                id = (int) pos;
            }



            // A resumed download appends the rest after the bytes already saved.
            output = new BufferedOutputStream(new FileOutputStream(file, downloadedSize > 0), 8192);
            InputStream inputStream = connection.getInputStream();
            byte[] data = new byte[8192];
            while ((bufferLength = inputStream.read(data)) > 0) {
                // cancel(true) from the adapter ends the loop here, and the chunk just read is not
                // written, so the file length matches the count already reported.
                if (isCancelled()) {
                    break;
                }
                downloadedSize+= bufferLength;
                output.write(data, 0, bufferLength);

                //for send downloaded size with a broadcast
                Intent intent = new Intent("ReceiveDownloadedSize");
                intent.putExtra("downloadedSize", downloadedSize);
                intent.putExtra("position", id);
                // One broadcast and one database update per chunk of up to 8192 bytes, so a 1 MiB
                // file sends about 128 of each.
                mContext.sendBroadcast(intent);

              //for update downloadingSize to database as it increases
                BrowserFragment.recordsDatabase.updateDownloadingSize(downloadedSize,id);

            }
            output.flush();
            output.close();
            inputStream.close();


        } catch (Exception e) {
            // Any failure is only logged. The partial file stays, and closing output pushes out
            // any buffered bytes.
            Log.e("exception=========>", e.toString());
            try {
                if (output != null) output.close();
            } catch (Exception ignored) {
            }
        } finally {
            // Runs on success and failure alike, releasing the GET connection.
            if (connection != null) connection.disconnect();
        }
    }

}
