/*
 * Drives the provider class built from the Library contract through a Robolectric content
 * resolver, using raw URIs and ContentValues. The tests cover inserts, updates, deletes, item
 * URIs, MIME types and change notifications. They check the schema's NOT NULL, CHECK, default and
 * unique constraints and count the created indexes. They check that a hand-built version 1
 * database gains the version 2 column and index. They also test the read-only Available view and
 * its notifications, and the AuthorBooks join columns. Small helpers build string-valued
 * ContentValues, read one column sorted by itself, open the database file directly, and record
 * notified URIs.
 */
package example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProviderTest {
    /**
     * Author and Book use their model names as paths, while Available and AuthorBooks take the
     * path given in their annotations.
     */
    private static final Uri AUTHORS = Uri.parse("content://example.library/Author");
    private static final Uri BOOKS = Uri.parse("content://example.library/Book");
    private static final Uri AVAILABLE = Uri.parse("content://example.library/Available");
    private static final Uri AUTHOR_BOOKS = Uri.parse("content://example.library/AuthorBooks");

    /**
     * Registers the provider under its authority before each test body uses the resolver.
     */
    private ContentResolver resolver() {
        Robolectric.setupContentProvider(LibraryProvider.class, "example.library");
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    /**
     * Takes alternating keys and values and stores each value as its toString text, so 10 becomes
     * "10" and null stays null. An odd argument count throws ArrayIndexOutOfBoundsException on the
     * missing value.
     */
    private static ContentValues values(Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) {
            values.put((String) pairs[i], pairs[i + 1] == null ? null : pairs[i + 1].toString());
        }
        return values;
    }

    /**
     * The column doubles as the sort order, so values come back ascending by it.
     * getColumnIndexOrThrow fails if the URI's cursor lacks the column.
     */
    private static List<String> column(ContentResolver resolver, Uri uri, String column) {
        List<String> result = new ArrayList<>();
        try (Cursor cursor = resolver.query(uri, null, null, null, column)) {
            while (cursor.moveToNext()) {
                result.add(cursor.getString(cursor.getColumnIndexOrThrow(column)));
            }
        }
        return result;
    }

    /**
     * Opens the provider's own database file read-write (flags 0) so tests can inspect
     * sqlite_master directly.
     */
    private static SQLiteDatabase database() {
        return SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath(LibraryProvider.DATABASE).getPath(), null, 0);
    }

    /**
     * With no Handler, onChange runs on the notifying thread. The asserts just after each write
     * rely on the list being filled by then.
     */
    private static class Changes extends ContentObserver {
        final List<Uri> uris = new ArrayList<>();

        Changes() {
            super(null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            uris.add(uri);
        }
    }

    @Test
    public void providerReadsAndWritesRowsAndNotifies() {
        ContentResolver resolver = resolver();
        Changes changes = new Changes();
        // notifyForDescendants is true, so notifications on item URIs such as Book/1 are also
        // recorded.
        resolver.registerContentObserver(BOOKS, true, changes);

        Uri first = resolver.insert(BOOKS, values("title", "Ficciones"));
        Uri second = resolver.insert(BOOKS, values("title", "Aleph"));
        // The first row gets id 1, and insert returns the directory URI with that id appended.
        assertEquals(Uri.withAppendedPath(BOOKS, "1"), first);
        // Each insert notifies once with its new row's URI, in insertion order.
        assertEquals(List.of(first, second), changes.uris);
        assertEquals(List.of("Aleph", "Ficciones"), column(resolver, BOOKS, "title"));
        // An item URI limits the query to that row.
        assertEquals(List.of("Aleph"), column(resolver, second, "title"));

        // Updating through the item URI without a selection changes only row 1.
        assertEquals(1, resolver.update(first, values("title", "Labyrinths"), null, null));
        assertEquals(List.of("Labyrinths"), column(resolver, first, "title"));
        assertEquals(1, resolver.delete(BOOKS, "title = ?", new String[] {"Aleph"}));
        assertEquals(List.of("Labyrinths"), column(resolver, BOOKS, "title"));

        // The dir and item MIME types are built from the authority and the table name.
        assertEquals("vnd.android.cursor.dir/vnd.example.library.Book", resolver.getType(BOOKS));
        assertEquals("vnd.android.cursor.item/vnd.example.library.Book", resolver.getType(first));
        // A path naming no model is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class,
                () -> resolver.query(Uri.parse("content://example.library/Shelf"), null, null, null, null));
    }

    @Test
    public void schemaEnforcesTheContractsConstraintsAndIndexes() {
        ContentResolver resolver = resolver();
        // The insert has no title, so NOT NULL fails. In the next insert pages 0 fails CHECK pages
        // > 0.
        assertThrows(SQLiteConstraintException.class, () -> resolver.insert(BOOKS, values("pages", 10)));
        assertThrows(SQLiteConstraintException.class, () -> resolver.insert(BOOKS, values("title", "Zero", "pages", 0)));

        // The second insert reuses the name, so REPLACE leaves one row with country 2.
        resolver.insert(AUTHORS, values("name", "Borges", "country", 1));
        resolver.insert(AUTHORS, values("name", "Borges", "country", 2));
        assertEquals(List.of("2"), column(resolver, AUTHORS, "country"));

        // Year 0 rows fall outside the partial index's year > 0, so two of them for author 1 both
        // succeed. Every available column takes its default 0.
        resolver.insert(BOOKS, values("title", "Ficciones", "author_id", 1, "year", 0));
        resolver.insert(BOOKS, values("title", "Aleph", "author_id", 1, "year", 0));
        resolver.insert(BOOKS, values("title", "Labyrinths", "author_id", 1, "year", 1962));
        assertEquals(List.of("0", "0", "0"), column(resolver, BOOKS, "available"));
        // A second 1962 book for author 1 violates the unique book_year index.
        assertThrows(SQLiteConstraintException.class,
                () -> resolver.insert(BOOKS, values("title", "Again", "author_id", 1, "year", 1962)));

        // Indexes with non-null sql are the explicitly created ones, which excludes SQLite's
        // automatic indexes for UNIQUE constraints. This leaves the name index and book_year.
        try (SQLiteDatabase db = database();
             Cursor indexes = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'index' AND sql IS NOT NULL", null)) {
            assertEquals(2, indexes.getCount());
        }
    }

    @Test
    public void upgradeFromVersionOneAddsTheNewColumnAndIndex() {
        // Builds a version 1 database by hand. Author is created by AuthorAdapter.create, and Book
        // is created without the year column.
        File file = RuntimeEnvironment.getApplication().getDatabasePath(LibraryProvider.DATABASE);
        file.getParentFile().mkdirs();
        try (SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null)) {
            AuthorAdapter.create(db);
            db.execSQL("CREATE TABLE Book (_id INTEGER PRIMARY KEY AUTOINCREMENT, author_id INTEGER, title TEXT NOT NULL)");
            db.execSQL("INSERT INTO Book (author_id, title) VALUES (1, 'Ficciones')");
            // Stamping version 1 makes the provider upgrade this file when it opens it.
            db.setVersion(1);
        }
        ContentResolver resolver = resolver();
        // The update can set year only if the upgrade added that column.
        resolver.update(BOOKS, values("year", 1944), null, null);
        assertEquals(List.of("1944"), column(resolver, BOOKS, "year"));
        // The duplicate 1944 row is rejected, so the upgrade also created book_year.
        assertThrows(SQLiteConstraintException.class,
                () -> resolver.insert(BOOKS, values("title", "Again", "author_id", 1, "year", 1944)));
    }

    @Test
    public void queryAdapterReadsItsRowsAndObservesItsTables() {
        ContentResolver resolver = resolver();
        // Only the first book has available 1. The second falls back to the default 0 and stays
        // out of Available.
        resolver.insert(BOOKS, values("title", "Ficciones", "available", 1));
        Uri lent = resolver.insert(BOOKS, values("title", "Aleph"));
        assertEquals(List.of("Ficciones"), column(resolver, AVAILABLE, "title"));
        // Appending an id to the view URI restricts it to that row.
        assertEquals(List.of("Ficciones"), column(resolver, Uri.withAppendedPath(AVAILABLE, "1"), "title"));

        Changes changes = new Changes();
        // The cursor's observer fires when Book changes, because Available observes Book.
        try (Cursor cursor = resolver.query(AVAILABLE, null, null, null, null)) {
            cursor.registerContentObserver(changes);
            resolver.update(lent, values("available", 1), null, null);
            assertFalse(changes.uris.isEmpty());
        }
        // With the second book now available, the view lists both titles.
        assertEquals(List.of("Aleph", "Ficciones"), column(resolver, AVAILABLE, "title"));
        assertThrows(UnsupportedOperationException.class, () -> resolver.insert(AVAILABLE, values("title", "Aleph")));
    }

    @Test
    public void joinReadsTheMirroredColumns() {
        ContentResolver resolver = resolver();
        // The authors get ids 1 and 2, and the second book links to author 2.
        resolver.insert(AUTHORS, values("name", "Borges"));
        resolver.insert(AUTHORS, values("name", "Calvino"));
        resolver.insert(BOOKS, values("title", "Ficciones", "author_id", 1, "genre", "NOVEL"));
        Uri book = resolver.insert(BOOKS, values("title", "Marcovaldo", "author_id", 2, "genre", "ESSAY"));
        // The item id is taken from the inserted book's URI, which is 2.
        try (Cursor cursor = resolver.query(Uri.withAppendedPath(AUTHOR_BOOKS, book.getLastPathSegment()), null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            // Column names follow the Select constants' values in declaration order.
            assertEquals(List.of("_id", "author", "title", "genre"), List.of(cursor.getColumnNames()));
            // The genre enum reads back as its stored name, ESSAY.
            assertEquals(List.of("2", "Calvino", "Marcovaldo", "ESSAY"), List.of(cursor.getString(0),
                    cursor.getString(1), cursor.getString(2), cursor.getString(3)));
        }
        // Both joined rows come back sorted by the author column.
        assertEquals(List.of("Borges", "Calvino"), column(resolver, AUTHOR_BOOKS, "author"));
    }
}
