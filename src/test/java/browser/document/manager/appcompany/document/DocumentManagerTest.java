/*
 * Robolectric tests for the document side of the app. Main_Activity's tile opens
 * Document_Manager_Activity, which asks for storage permission, scans external storage in the
 * background, and fills six ViewPager tabs with the files of each kind. Sort buttons reorder a
 * tab's list, and a click on a file starts FileDetailActivity, which opens, describes, renames,
 * shares and deletes the file through FileProvider URIs. Two further tests call
 * FileExtensionHelper and FileListSorter directly. put lays out files with chosen sizes and
 * modification times, and names turns a list into a space-separated string of file names for short
 * comparisons.
 */
package browser.document.manager.appcompany.document;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import browser.document.manager.appcompany.Main_Activity;
import browser.document.manager.appcompany.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DocumentManagerTest {

    /**
     * The path is relative to Robolectric's external storage folder, and parent folders are
     * created first. The file holds size zero bytes, so its length is exactly size; modified is in
     * milliseconds.
     */
    static File put(String path, int size, long modified) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        // Set after the write, because writing would otherwise move the modification time back to
        // now.
        file.setLastModified(modified);
        return file;
    }

    static String names(ListView list) {
        StringBuilder names = new StringBuilder();
        // Each adapter item is cast to File, so every list tested here must hold File objects.
        for (int i = 0; i < list.getAdapter().getCount(); i++) names.append(' ').append(((File) list.getItemAtPosition(i)).getName());
        // trim drops the leading space; an empty list gives an empty string.
        return names.toString().trim();
    }

    @Test
    public void documentTileAsksForStorageThenListsSortsAndOpens() throws Exception {
        // The files lie in a subfolder, a nested folder and the storage root, so the scan must
        // reach all of them. photo.png must be left out; "All 5" below counts the other five.
        put("Documents/b.pdf", 3000, 1000000000L);
        put("Documents/A.docx", 1000, 5000000000L);
        put("Download/old/c.txt", 2000, 3000000000L);
        put("Documents/d.xlsx", 5000, 2000000000L);
        put("e.pptx", 4000, 4000000000L);
        put("Documents/photo.png", 100, 1000L);
        Main_Activity home = Robolectric.buildActivity(Main_Activity.class).setup().get();
        home.findViewById(R.id.lin_doc_manger).performClick();
        Intent tile = shadowOf(home).getNextStartedActivity();
        Document_Manager_Activity docs = Robolectric.buildActivity(Document_Manager_Activity.class, tile).setup().get();

        // The permission request the activity made is captured. The permissions are granted on the
        // application, then the result is delivered by hand; 0 is PERMISSION_GRANTED, one entry
        // for each of two permissions.
        ShadowActivity.PermissionsRequest asked = shadowOf(docs).getLastRequestedPermission();
        shadowOf(docs.getApplication()).grantPermissions(asked.requestedPermissions);
        docs.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0});
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) ((ViewPager) docs.findViewById(R.id.documentPager)).getAdapter();
        String[] tabFiles = {"All 5", "PDF b.pdf", "DOC A.docx", "XLS d.xlsx", "PPT e.pptx", "TXT c.txt"};
        ListView[] lists = new ListView[6];
        for (int t = 0; t < 6; t++) {
            // Waits for each tab's list to get an adapter, which happens only after the background
            // scan hands back its results.
            lists[t] = (ListView) tabs.getItem(t).getView().findViewById(R.id.file_list_view);
            for (int i = 0; i < 100 && lists[t].getAdapter() == null; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // For tab 0 the expected string pairs the title with the file count; for every other
            // tab it pairs the title with the file names.
            assertEquals(tabFiles[t], tabs.getPageTitle(t) + " " + (t == 0 ? lists[0].getCount() : names(lists[t])));
        }
        TextView size = (TextView) lists[1].getAdapter().getView(0, null, lists[1]).findViewById(R.id.txtFileSize);
        // b.pdf has 3000 bytes and shows "2 KB": 3000 / 1024 = 2.93, cut down to 2.
        assertEquals("2 KB", size.getText().toString());

        int[] buttons = {R.id.fab_name_asc, R.id.fab_name_desc, R.id.fab_size_asc, R.id.fab_size_desc,
                R.id.fab_date_asc, R.id.fab_date_desc};
        // Name order puts A.docx first ahead of b.pdf. Size order runs A 1000, c 2000, b 3000, e
        // 4000, d 5000 bytes. Date order follows the modified times: b, d, c, e, A.
        String[] orders = {"A.docx b.pdf c.txt d.xlsx e.pptx", "e.pptx d.xlsx c.txt b.pdf A.docx",
                "A.docx c.txt b.pdf e.pptx d.xlsx", "d.xlsx e.pptx b.pdf c.txt A.docx",
                "b.pdf d.xlsx c.txt e.pptx A.docx", "A.docx e.pptx c.txt d.xlsx b.pdf"};
        for (int b = 0; b < buttons.length; b++) {
            // The buttons are in tab 0's view and must reorder the same ListView that lists[0]
            // already holds.
            tabs.getItem(0).getView().findViewById(buttons[b]).performClick();
            assertEquals(orders[b], names(lists[0]));
        }

        // The list is still in newest-first order from the last button, so position 1 is e.pptx,
        // and its full path must arrive in the FilePath extra.
        lists[0].performItemClick(null, 1, 1);
        Intent detail = shadowOf(docs).getNextStartedActivity();
        assertEquals(FileDetailActivity.class.getName() + " " + new File(Environment.getExternalStorageDirectory(), "e.pptx"),
                detail.getComponent().getClassName() + " " + detail.getStringExtra("FilePath"));
    }

    @Test
    public void sortTappedWhileTheScanRunsLeavesTheListsToCome() throws Exception {
        put("Documents/b.pdf", 3000, 1000000000L);
        Document_Manager_Activity docs = Robolectric.buildActivity(Document_Manager_Activity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(docs).getLastRequestedPermission();
        shadowOf(docs.getApplication()).grantPermissions(asked.requestedPermissions);
        docs.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0});
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) ((ViewPager) docs.findViewById(R.id.documentPager)).getAdapter();
        for (int t = 0; t < 6; t++) tabs.getItem(t).getView().findViewById(R.id.fab_size_desc).performClick();
        ListView pdf = (ListView) tabs.getItem(1).getView().findViewById(R.id.file_list_view);
        for (int i = 0; i < 100 && pdf.getAdapter() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("b.pdf", names(pdf));
    }

    /**
     * FileProvider URI prefix for the "storage" root, so a file maps to this prefix plus its path
     * under external storage.
     */
    private static final String PROVIDER = "content://browser.document.manager.appcompany.my.package.name.provider/storage/";

    @Test
    public void fileDetailOpensInfoRenamesSharesAndDeletes() throws Exception {
        File doc = put("Documents/report.pdf", 2500, 1000000000L);
        // FileProvider keeps the first test's storage folder; each test has its own.
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // The detail screen is started directly with a FilePath extra, without going through the
        // list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileDetailActivity.class).putExtra("FilePath", doc.getPath());
        FileDetailActivity detail = Robolectric.buildActivity(FileDetailActivity.class, intent).setup().get();
        TextView name = (TextView) detail.findViewById(R.id.txtFileName);

        detail.findViewById(R.id.lin_open).performClick();
        Intent open = shadowOf(detail).getNextStartedActivity();
        // Open must send ACTION_VIEW with the file's FileProvider URI and the MIME type taken from
        // its extension.
        assertEquals(Intent.ACTION_VIEW + " " + PROVIDER + "Documents/report.pdf application/pdf", open.getAction() + " " + open.getData() + " " + open.getType());
        // With activity checking on, startActivity throws ActivityNotFoundException when nothing
        // resolves the intent, which drives the toast branch. It is switched off again so the
        // share chooser below can start.
        shadowOf(detail.getApplication()).checkActivities(true);
        detail.findViewById(R.id.lin_open).performClick();
        assertEquals("No app found to open this file.", ShadowToast.getTextOfLatestToast());
        shadowOf(detail.getApplication()).checkActivities(false);

        detail.findViewById(R.id.lin_info).performClick();
        AlertDialog info = (AlertDialog) ShadowDialog.getLatestDialog();
        // The info dialog shows 2500 bytes as "2 KB" (2500 / 1024 = 2.44, cut down).
        assertEquals("2 KB " + doc.getPath(), ((TextView) info.findViewById(R.id.txtFileSize)).getText() + " "
                + ((TextView) info.findViewById(R.id.txtFilePath)).getText());

        detail.findViewById(R.id.lin_rename).performClick();
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.editFileName)).setText("summary.pdf");
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The rename runs on the main looper after the dialog button. The file must move within
        // the same folder, and the title must show the new name.
        shadowOf(Looper.getMainLooper()).idle();
        File renamed = new File(doc.getParentFile(), "summary.pdf");
        assertTrue(renamed.exists() && !doc.exists());
        assertEquals("summary.pdf", name.getText().toString());
        assertEquals("File renamed successfully.", ShadowToast.getTextOfLatestToast());

        detail.findViewById(R.id.lin_doc_share).performClick();
        // Share starts a chooser whose wrapped intent is the real ACTION_SEND. Its stream URI must
        // use the renamed path, so the screen has to track the rename.
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND + " application/pdf", share.getAction() + " " + share.getType());
        assertEquals(Uri.parse(PROVIDER + "Documents/summary.pdf"), share.getParcelableExtra(Intent.EXTRA_STREAM));

        detail.findViewById(R.id.lin_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the confirming click and a looper idle, the file must be gone and the activity
        // finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(renamed.exists());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void extensionsGiveKindIconAndType() {
        String[][] cases = {{"PDF", "a.pdf", "application/pdf"}, {"DOC", "a.doc", "application/msword"},
                {"XLS", "a.xls", "application/vnd.ms-excel"}, {"XLS", "a.csv", "text/csv"},
                {"PPT", "a.pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"},
                {"TXT", "notes.v2.txt", "text/plain"}, {"ZIP", "a.rar", "*/*"}};
        for (String[] c : cases) {
            // A name must match both its own kind and ALL.
            assertTrue(c[1], FileExtensionHelper.checkFile(c[0], c[1]) && FileExtensionHelper.checkFile("ALL", c[1]));
            // The other kind tried is TXT for the PDF case and PDF for all the rest, and it must
            // not match.
            assertFalse(c[1], FileExtensionHelper.checkFile(c[0].equals("PDF") ? "TXT" : "PDF", c[1]));
            // The icon chosen from the file name must be the icon for its kind.
            assertEquals(c[1], FileExtensionHelper.getFileIconDrawable(c[0]), FileExtensionHelper.getFileIconFromFileName(c[1]));
            assertEquals(c[1], c[2], FileExtensionHelper.getMimeFromFileName(c[1]));
        }
        for (String other : new String[]{"photo.png", "README", "pdf"}) {
            assertFalse(other, FileExtensionHelper.checkFile("ALL", other));
            assertEquals(other, "*/*", FileExtensionHelper.getMimeFromFileName(other));
        }
    }

    @Test
    public void sortersOrderCopiesAndPutMissingFilesFirst() throws Exception {
        // big is the largest and newest and small the smallest and oldest. gone is never written,
        // so java.io.File gives it length 0 and time 0, which puts it first in both ascending
        // orders.
        File big = put("big.txt", 300, 4000000000000L);
        File small = put("Small.txt", 100, 1000L);
        File gone = new File(Environment.getExternalStorageDirectory(), "gone.txt");
        File mid = put("mid.txt", 200, 3000000000L);
        List<File> files = Arrays.asList(big, small, gone, mid);
        // Name order ignores case: Small comes last, though a plain comparison would put capital S
        // before the lowercase names.
        assertEquals(Arrays.asList(big, gone, mid, small), FileListSorter.sortByNameAsc(files));
        assertEquals(Arrays.asList(small, mid, gone, big), FileListSorter.sortByNameDesc(files));
        assertEquals(Arrays.asList(gone, small, mid, big), FileListSorter.sortByDateAsc(files));
        assertEquals(Arrays.asList(big, mid, small, gone), FileListSorter.sortByDateDesc(files));
        assertEquals(Arrays.asList(gone, small, mid, big), FileListSorter.sortBySizeAsc(files));
        assertEquals(Arrays.asList(big, mid, small, gone), FileListSorter.sortBySizeDesc(files));
        // The input list keeps its order, so each sorter must sort a copy; an Arrays.asList list
        // can be sorted in place.
        assertEquals(Arrays.asList(big, small, gone, mid), files);
    }
}
