package browser.document.manager.appcompany.browser;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The browser's tables. TAB, HISTORY and BOOKMARK hold a page each (id, TITLE, URL); DOWNLOADINFO
 * holds a download each. Table names come from the callers' constants; values are bound as
 * parameters.
 */
public class RecordsDatabase extends SQLiteOpenHelper {

    public RecordsDatabase(Context context) {
        super(context, "records.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : new String[]{"TAB", "HISTORY", "BOOKMARK"}) {
            db.execSQL("CREATE TABLE " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT, TITLE TEXT, URL TEXT)");
        }
        db.execSQL("CREATE TABLE DOWNLOADINFO (id INTEGER PRIMARY KEY AUTOINCREMENT, NAME TEXT, URL TEXT, "
                + "STATUS INTEGER, TOTALSIZE INTEGER, DOWNLOADINGSIZE INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public long insertData(String title, String url, String table) {
        ContentValues values = new ContentValues();
        values.put("TITLE", title);
        values.put("URL", url);
        return getWritableDatabase().insert(table, null, values);
    }

    /**
     * Keeps a tab's row in step with the page it shows.
     */
    public int updateData(String title, String url, int id, String table) {
        ContentValues values = new ContentValues();
        values.put("TITLE", title);
        values.put("URL", url);
        return getWritableDatabase().update(table, values, "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Every row of the table, oldest first.
     */
    public Cursor getAllData(String table) {
        return getReadableDatabase().query(table, null, null, null, null, null, "id");
    }

    public void deleteTable(String table) {
        getWritableDatabase().delete(table, null, null);
    }

    /**
     * Returns the number of rows deleted: 1, or 0 when no row has this id.
     */
    public int deleteContact(int id, String table) {
        return getWritableDatabase().delete(table, "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Returns the new row's id, which the download's progress updates use.
     */
    public long insertDownloadData(String name, String url, int status, int totalSize, int downloadingSize) {
        ContentValues values = new ContentValues();
        values.put("NAME", name);
        values.put("URL", url);
        values.put("STATUS", status);
        values.put("TOTALSIZE", totalSize);
        values.put("DOWNLOADINGSIZE", downloadingSize);
        return getWritableDatabase().insert("DOWNLOADINFO", null, values);
    }

    public int updateDownloadingSize(int size, int id) {
        ContentValues values = new ContentValues();
        values.put("DOWNLOADINGSIZE", size);
        return getWritableDatabase().update("DOWNLOADINFO", values, "id = ?", new String[]{String.valueOf(id)});
    }
}
