/*
 * Stores search history entries in a local SQLite database and reads them back as SearchBean
 * objects. Each entry holds a name, an address, a latitude and a longitude, all as text.
 * getInstance caches one instance in a static field. DbHelper creates the table the first time the
 * database is opened, and every operation goes through that helper. insert skips names already
 * present, and getAll returns the newest entries first.
 */
package app.share;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.daldebex.usergochoose.http.response.SearchBean;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryDb {
    public Context context;
    /**
     * Shared by getInstance, and replaced whenever a caller passes a context of a different class.
     */
    public static SearchHistoryDb instance = null;

    public DbHelper helper;

    public SearchHistoryDb(Context aContext) {
        // Opens the database file Record.db at version 1; raising the version calls onUpgrade,
        // which leaves the existing table unchanged.
        helper = new DbHelper(aContext, "Record.db", null, 1);
        context = aContext;
    }

    public static SearchHistoryDb getInstance(Context ctx) {
        if (instance == null) {
            instance = new SearchHistoryDb(ctx);
        } else {
            // Only the context's class is compared, not the object itself. A different object of
            // the same class reuses the cached instance and keeps its original context.
            if (!instance.context.getClass().equals(ctx.getClass())) {
                instance = new SearchHistoryDb(ctx);
            }
        }
        return instance;
    }

    public class DbHelper extends SQLiteOpenHelper {
        public DbHelper(Context context, String dbName, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, dbName, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs once, when Record.db is first created. Every data column is text, so lat and
            // lng are stored and returned as strings.
            db.execSQL(
                    "create table searchHistory(id integer primary key autoincrement,"
                            + "name text,address text,lat text,lng text)"
            );
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // 版本改变的时候调用
        }

    }

    public void clear() {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete("searchHistory",null,null);
    }

    public void insert(String name,String address,String lat,String lng) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Duplicates are detected by name only. A later entry with the same name but another
        // address or position is not stored, and the first entry is kept.
        if (!exists(name)) {
            ContentValues v = new ContentValues();
            v.put("name", name);
            v.put("address", address);
            v.put("lat", lat);
            v.put("lng", lng);
            db.insert("searchHistory", null, v);
        }
    }

    public boolean exists(String name) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // The name is bound to the ? placeholder instead of being placed in the SQL text;
        // moveToFirst is true when at least one row matches.
        Cursor cursor = db.rawQuery("select * from searchHistory where name = ?", new String[]{name});
        boolean found = cursor.moveToFirst();
        cursor.close();
        return found;
    }

    public List<SearchBean> getAll() {
        SQLiteDatabase db = helper.getWritableDatabase();
        List<SearchBean> searchBeans = new ArrayList<>();
        // id desc puts the most recent insert first. AUTOINCREMENT never reuses id values, even
        // after clear(), so this order still holds after clearing.
        Cursor cursor = db.rawQuery("SELECT * FROM searchHistory ORDER BY id desc", null);
        // An empty table skips the loop, so the result is an empty list, never null.
        if (cursor.moveToFirst()) {
            do {
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String address = cursor.getString(cursor.getColumnIndex("address"));
                String lat = cursor.getString(cursor.getColumnIndex("lat"));
                String lng = cursor.getString(cursor.getColumnIndex("lng"));
                searchBeans.add(new SearchBean(name, address, lat, lng));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return searchBeans;
    }
}
