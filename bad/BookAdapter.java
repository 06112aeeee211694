package bad;

import android.database.sqlite.SQLiteDatabase;

public final class BookAdapter {
    public static final String TABLE = "Book";

    private BookAdapter() {
    }

    public static void create(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Book ([_id] INTEGER PRIMARY KEY AUTOINCREMENT)");
        db.execSQL("CREATE INDEX [IDX_Book_1059634518] ON Book ([_id])");
        db.execSQL("CREATE INDEX [IDX_Book_836969741] ON Book ([_id])");
    }

    public static void upgrade(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < 1) {
            create(db);
            return;
        }
    }
}
