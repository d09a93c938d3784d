/*
 * Tests downloads end to end against a local HttpServer. One test starts a download from a page
 * through the WebView's DownloadListener, which asks for storage permission before saving. Another
 * resumes a partial file through DownloadFileAsynkTask using an HTTP Range request. A third covers
 * the downloads screen, which shows progress, opens a file, filters by type and cancels. Progress
 * is read back from the DOWNLOADINFO table with downloadRow, and the background work is awaited
 * with waitFor. The gates let the server pause a response after its first or second part so that a
 * test can observe a download halfway; stop opens them and shuts the server so that no handler
 * thread stays blocked.
 */
package browser.document.manager.appcompany.browser;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import browser.document.manager.appcompany.R;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * The two storage permissions the download path asks for, granted on the shadow application
     * when a test needs them.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * gates[0] lets part 2 out and gates[1] lets part 3 out. Each starts at a count of 1, so one
     * countDown opens it.
     */
    private final CountDownLatch[] gates = {new CountDownLatch(1), new CountDownLatch(1)};
    private HttpServer server;

    /** Serves /NAME as three 10000-byte parts; with stall, each later part waits for its gate. */
    private String serve(String name, final boolean stall) throws Exception {
        // A backlog of 0 means the system default. Port 0 picks a free port, which is read back
        // for the returned URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/" + name, exchange -> {
            // The length of 30000 is declared before any body is written and matches the three
            // 10000-byte writes.
            exchange.sendResponseHeaders(200, 30000);
            OutputStream out = exchange.getResponseBody();
            for (int part = 0; part < 3; part++) {
                if (part > 0 && stall) {
                    // The flush pushes the bytes already written to the client before the handler
                    // blocks, so the client can record them as progress.
                    out.flush();
                    try {
                        // The wait is bounded at 10 seconds, after which the part is written
                        // anyway, even if the gate was never opened.
                        gates[part - 1].await(10, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        // If the handler thread is interrupted, the response is left unfinished
                        // and the handler returns.
                        return;
                    }
                }
                out.write(new byte[10000]);
            }
            out.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
    }

    @Before
    public void freshProcess() {
        // The singleton's task list is static and outlives a single test in the same JVM. It is
        // cleared so that index 0 is this test's task.
        AsyncTaskSinghalton.getInstance().getAsyncTasks().clear();
        // FileProvider keeps the first test's storage folder; each test has its own.
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    @After
    public void stop() {
        // Opening every gate lets any handler that is still waiting finish, so stop(0) does not
        // leave a thread blocked for the full 10 seconds.
        for (CountDownLatch gate : gates) gate.countDown();
        if (server != null) server.stop(0);
    }

    /**
     * Up to 100 rounds, each a 100 ms sleep plus 100 ms of main-looper time, about 10 seconds. The
     * looper time lets progress the task posts to the main thread reach the database and views.
     * The final assert fails the test on a timeout.
     */
    static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Returns {row count, TOTALSIZE, DOWNLOADINGSIZE} for the last row of DOWNLOADINFO. An empty
     * table gives {0, -1, -1}, so a size check cannot pass before a row exists. The cursor is
     * closed by try-with-resources.
     */
    static int[] downloadRow() {
        try (Cursor c = new RecordsDatabase(RuntimeEnvironment.getApplication()).getAllData("DOWNLOADINFO")) {
            if (!c.moveToLast()) return new int[]{0, -1, -1};
            return new int[]{c.getCount(), c.getInt(c.getColumnIndex("TOTALSIZE")), c.getInt(c.getColumnIndex("DOWNLOADINGSIZE"))};
        }
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Compares icons by the resource id the drawable was created from, as the shadow drawable
     * records it.
     */
    static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.fileTypeImage)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Takes the intent the activity last started, checks that it targets the expected screen, and
     * builds that screen from it.
     */
    static <T extends Activity> T open(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * A download from a page. The first permission result, -1 for both (PERMISSION_DENIED), only
     * shows a toast. After the permissions are granted, a result of 0 for both
     * (PERMISSION_GRANTED) starts the download, named from the Content-Disposition header. The
     * file and one DOWNLOADINFO row are saved. The same URL fetched again adds a second row and
     * rewrites the same file.
     */
    @Test
    public void pageDownloadAsksForStorageThenSavesFileAndRow() throws Exception {
        String url = serve("report.pdf", false);
        MainActivity browser = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(MainActivity.browesrFrag.mWebView).getDownloadListener()
                .onDownloadStart(url, "agent", "attachment; filename=\"report.pdf\"", "application/pdf", 30000);

        ShadowActivity.PermissionsRequest asked = shadowOf(browser).getLastRequestedPermission();
        assertEquals(65, asked.requestCode);
        browser.onRequestPermissionsResult(65, asked.requestedPermissions, new int[]{-1, -1});
        assertEquals("Oops you just denied the permission", ShadowToast.getTextOfLatestToast());
        // The grant results alone are not enough: the permissions are granted on the shadow
        // application first, so checks the app makes afterwards succeed.
        shadowOf(browser.getApplication()).grantPermissions(STORAGE);
        browser.onRequestPermissionsResult(65, asked.requestedPermissions, new int[]{0, 0});
        assertEquals("Downloading report.pdf", ShadowToast.getTextOfLatestToast());

        final File saved = new File(Environment.getExternalStorageDirectory(), "browseranddoc_appcompany/report.pdf");
        // Done once the last row reports all 30000 bytes downloaded.
        waitFor(() -> downloadRow()[2] == 30000);
        assertEquals(30000, saved.length());
        try (Cursor c = new RecordsDatabase(browser).getAllData("DOWNLOADINFO")) {
            assertTrue(c.moveToFirst() && c.getCount() == 1 && c.getInt(c.getColumnIndex("TOTALSIZE")) == 30000);
            assertEquals("report.pdf " + url, c.getString(c.getColumnIndex("NAME")) + " " + c.getString(c.getColumnIndex("URL")));
        }
        // The same link again: saved anew, its row counting from 0.
        shadowOf(MainActivity.browesrFrag.mWebView).getDownloadListener()
                .onDownloadStart(url, "agent", null, "application/pdf", 30000);
        // After the second download there are two rows and the file is still 30000 bytes, not
        // 60000, so it was rewritten rather than appended to.
        waitFor(() -> downloadRow()[0] == 2 && downloadRow()[2] == 30000);
        assertEquals(30000, saved.length());
    }

    /**
     * Resuming a download. The first 10000 bytes are already on disk and recorded in a row. The
     * task asks the server for the rest with a Range header and appends it, so the file ends up
     * identical to the full 30000 bytes.
     */
    @Test
    public void resumedDownloadAsksForTheRestAndAppendsIt() throws Exception {
        final byte[] whole = new byte[30000];
        // Each byte holds its index mod 256, so a gap, a repeat or a wrong offset shows up in the
        // final array comparison.
        for (int i = 0; i < whole.length; i++) whole[i] = (byte) i;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/part.bin", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            // Takes the start offset from a header of the form "bytes=FROM-": index 6 skips
            // "bytes=" and the trailing "-" is dropped, so "bytes=10000-" gives 10000.
            int from = Integer.parseInt(range.substring(6, range.length() - 1));
            // Status 206 (Partial Content) with only the remaining bytes: 30000 - 10000 = 20000
            // when starting from 10000.
            exchange.sendResponseHeaders(206, whole.length - from);
            exchange.getResponseBody().write(whole, from, whole.length - from);
            exchange.close();
        });
        server.start();
        File partial = new File(Environment.getExternalStorageDirectory(), "browseranddoc_appcompany/part.bin");
        partial.getParentFile().mkdirs();
        // The partial file holds exactly the first 10000 bytes, matching the downloaded size given
        // to the row that is inserted next.
        java.nio.file.Files.write(partial.toPath(), java.util.Arrays.copyOf(whole, 10000));
        // No activity is built in this test, so the static database on BrowserFragment is set
        // directly.
        BrowserFragment.recordsDatabase = new RecordsDatabase(RuntimeEnvironment.getApplication());
        // The row records a total of 30000 with 10000 already downloaded, and its id is handed to
        // the task.
        int id = (int) BrowserFragment.recordsDatabase.insertDownloadData("part.bin", "", 0, 30000, 10000);

        new DownloadFileAsynkTask(RuntimeEnvironment.getApplication(), true, id)
                .execute("http://127.0.0.1:" + server.getAddress().getPort() + "/part.bin", "part.bin");
        waitFor(() -> downloadRow()[2] == 30000);
        assertArrayEquals(whole, java.nio.file.Files.readAllBytes(partial.toPath()));
    }

    /**
     * The downloads screen while a download is stalled after its first part. The row shows the
     * file name, the size so far and an icon, and it updates after the first gate opens. Tapping
     * the row sends the file to a viewer, the video category is empty, and the documents category
     * lists the file. The row's cross button cancels the task and deletes the row.
     */
    @Test
    public void downloadsScreenShowsProgressOpensSortsAndCancels() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // stall is true: the server sends 10000 bytes and then waits for gates[0].
        String url = serve("notes.txt", true);
        MainActivity browser = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(MainActivity.browesrFrag.mWebView).getDownloadListener()
                .onDownloadStart(url, "agent", null, "text/plain", 30000);
        waitFor(() -> downloadRow()[2] == 10000);

        browser.btn_menu.performClick();
        GridView menu = (GridView) browser.findViewById(R.id.menu_grid_view);
        // Position 7 of the menu grid is the entry that opens DownloadDetails.
        menu.performItemClick(null, 7, 7);
        DownloadDetails details = open(browser, DownloadDetails.class);
        final RecyclerView list = (RecyclerView) details.findViewById(R.id.downloadDataRecycler);
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals("notes.txt", text(row, R.id.downloadFileName));
        // The size is shown in KB to one decimal place: 10000 / 1024 = 9.77, shown as 9.8; after
        // the next part, 20000 / 1024 = 19.53, shown as 19.5.
        assertEquals("9.8 KB", text(row, R.id.downloadingfilesize));
        assertEquals(StaticArrays.fileManagerIcons[3], icon(row));

        gates[0].countDown();
        // The row is looked up again on each poll because the recycler may have rebound it to
        // another view.
        waitFor(() -> "19.5 KB".equals(text(list.getLayoutManager().findViewByPosition(0), R.id.downloadingfilesize)));

        list.getLayoutManager().findViewByPosition(0).performClick();
        // The screen starts an intent that carries the VIEW intent in EXTRA_INTENT, as a chooser
        // does. The file is given as a content URI under the app's FileProvider authority, with
        // type text/plain.
        Intent view = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW + " content://browser.document.manager.appcompany.my.package.name.provider/downloads/notes.txt text/plain",
                view.getAction() + " " + view.getData() + " " + view.getType());

        details.findViewById(R.id.lin_video).performClick();
        assertEquals("empty video", ShadowToast.getTextOfLatestToast());
        details.findViewById(R.id.lin_document).performClick();
        FileManagerData documents = open(details, FileManagerData.class);
        assertEquals("DOCUMENTS", documents.getTitle().toString());
        RecyclerView kind = (RecyclerView) documents.findViewById(R.id.downloadDataRecycler);
        assertEquals(1, kind.getAdapter().getItemCount());
        assertEquals("notes.txt", text(kind.getLayoutManager().findViewByPosition(0), R.id.downloadFileName));

        // The task is taken before the cancel so that its state can be checked once the row is
        // gone.
        DownloadFileAsynkTask task = AsyncTaskSinghalton.getInstance().getAsyncTasks().get(0);
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.crossImg).performClick();
        assertTrue(task.isCancelled());
        assertEquals(0, list.getAdapter().getItemCount());
        // The cancel also removes the row from DOWNLOADINFO. gates[1] is never opened here; stop
        // opens it.
        assertEquals(0, downloadRow()[0]);
    }
}
