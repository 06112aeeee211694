package bad;

import android.database.sqlite.SQLiteDatabase;

public final class AuthorAdapter {
    public static final String TABLE = "Author";

    private AuthorAdapter() {
    }

    public static void create(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Author ([_id] INTEGER PRIMARY KEY AUTOINCREMENT, [name] TEXT)");
    }

    public static void upgrade(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < 1) {
            create(db);
            return;
        }
    }
}
