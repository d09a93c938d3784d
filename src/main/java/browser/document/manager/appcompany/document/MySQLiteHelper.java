/*
 * Opens the app's SQLite database, creating a single favouritefiles table on first use; when the
 * version rises, it drops that table and creates it again.
 */
package browser.document.manager.appcompany.document;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MySQLiteHelper extends SQLiteOpenHelper {

    public MySQLiteHelper(Context context)  {
        // Raising this version above 1 makes SQLiteOpenHelper call onUpgrade on devices that
        // already have the database.
        super(context, "documentmanagernebula.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE favouritefiles ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "path TEXT, "
                + "favourite_stamp TEXT" + ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(MySQLiteHelper.class.getName(),
                "Upgrading database from version " + oldVersion + " to "
                        + newVersion + ", which will destroy all old data");
        // Every saved favourite is lost here; onCreate then rebuilds the table empty.
        db.execSQL("DROP TABLE IF EXISTS favouritefiles");
        onCreate(db);
    }

}
