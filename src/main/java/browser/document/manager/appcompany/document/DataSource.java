/*
 * Keeps favourite document paths in the SQLite table favouritefiles and returns them as File
 * objects. A caller constructs it, calls open to get a writable database, runs the queries, then
 * calls close. Rows are matched by exact path string, and each File is rebuilt from the stored
 * path column.
 */
package browser.document.manager.appcompany.document;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DataSource {

    private SQLiteDatabase database;
    private MySQLiteHelper dbHelper;
    private String FavouriteFilesTable = "favouritefiles";

    private String[] allFavouriteColumns = {"id",
            "path", "favourite_stamp"};


    public DataSource(Context context) {
        dbHelper = new MySQLiteHelper(context);
    }

    public void open() throws SQLException {
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        dbHelper.close();
    }

    public List<File> getAllFavouriteFiles() {

        List<File> files = new ArrayList<File>();
        // Newest favourites come first. An empty table gives an empty list, since the loop
        // condition is already true at the start.
        Cursor cursor = database.query(FavouriteFilesTable, allFavouriteColumns, null, null, null, null, " favourite_stamp desc");

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            File file = cursorToFile(cursor);
            files.add(file);
            cursor.moveToNext();
        }

        // Make sure to close the cursor
        cursor.close();
        return files;
    }

    /**
     * Matches on the exact getPath string, so one file reached through two different path
     * spellings counts as two entries.
     */
    public boolean checkFileExistence(File document) {
        Cursor cursor = database.query(FavouriteFilesTable, allFavouriteColumns,
                "path = ?", new String[]{document.getPath()}, null, null, null);

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            cursorToFile(cursor);
            cursor.close();
            return true;
        } else {
            cursor.close();
            return false;
        }
    }

    public File addToFavourite(File document) {

        // Inserts only when no row has this path, so repeated calls add no rows and the stamp
        // keeps the time of the first add.
        if (!checkFileExistence(document)) {
            ContentValues values = new ContentValues();
            values.put("path", document.getPath());
            values.put("favourite_stamp", String.valueOf(System.currentTimeMillis()));
            database.insert(FavouriteFilesTable, null,
                    values);
        }

        // Reads the stored row back, so the returned File comes from the path as saved.
        Cursor cursor = database.query(FavouriteFilesTable, allFavouriteColumns,
                "path = ?", new String[]{document.getPath()}, null, null, null);
        cursor.moveToFirst();
        File newAddedDoc = cursorToFile(cursor);
        cursor.close();
        return newAddedDoc;
    }

    /**
     * Deletes every row with this path and does nothing if there is none.
     */
    public void removeFromFavourite(File document) {
        database.delete(FavouriteFilesTable, "path"
                + " = ?", new String[]{document.getPath()});
    }

    private File cursorToFile(Cursor cursor) {
        // Index 1 is "path" because allFavouriteColumns lists id, path, favourite_stamp in that
        // order. Reordering that array changes what this reads.
        return new File(cursor.getString(1));
    }

}
