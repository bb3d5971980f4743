package app.storage;

import com.qiyukf.nimlib.g.b.b;

import net.sqlcipher.DatabaseErrorHandler;
import net.sqlcipher.database.SQLiteDatabase;

import java.io.File;

public final class DbErrorHandler implements DatabaseErrorHandler {

    private final b store;
    private final String path;

    /**
     * Keeps the store and database path it is given; no other work happens at construction.
     */
    public DbErrorHandler(b store, String path) {
        this.store = store;
        this.path = path;
    }

    /**
     * Like sqlcipher's default handler, the corrupt database file is deleted, so the next open
     * starts an empty one.
     */
    @Override
    public void onCorruption(SQLiteDatabase db) {
        new File(path).delete();
    }

}
