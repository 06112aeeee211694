package ${generatedPackageName};

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class ${generatedClassName} extends ContentProvider {
    public static final String DATABASE = "${database?j_string}";
    public static final int VERSION = ${currentVersion?c};

    // each adapter has the codes 2 * index for all its rows and 2 * index + 1 for one row
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    private static final Uri[] URIS = {
<#list adapters as adapter>
        Uri.parse("content://${adapter.uri}"),
</#list>
    };
    private static final String[] SOURCES = {
<#list adapters as adapter>
        ${adapter.generatedClassName}.<#if adapter.tableName??>TABLE<#else>QUERY</#if>,
</#list>
    };
    private static final String[] ID_COLUMNS = {
<#list adapters as adapter>
        <#if adapter.idColumn??>"${adapter.idColumn.originFieldValue}"<#else>null</#if>,
</#list>
    };
    private static final boolean[] TABLES = {
<#list adapters as adapter>
        ${(adapter.tableName??)?c},
</#list>
    };

    static {
<#list adapters as adapter>
        MATCHER.addURI("${adapter.authority}", "${adapter.path}", ${(adapter?index * 2)?c});
<#if adapter.idColumn??>
        MATCHER.addURI("${adapter.authority}", "${adapter.path}/#", ${(adapter?index * 2 + 1)?c});
</#if>
</#list>
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), DATABASE, null, VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
<#list adapters as adapter><#if adapter.tableName??>
                ${adapter.generatedClassName}.create(db);
</#if></#list>
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
<#list adapters as adapter><#if adapter.tableName??>
                ${adapter.generatedClassName}.upgrade(db, oldVersion);
</#if></#list>
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = match(uri);
        Cursor cursor = helper.getReadableDatabase().query(SOURCES[match / 2], projection,
                where(match, selection), args(match, uri, selectionArgs), null, null, sortOrder);
        List<Uri> uris = new ArrayList<>();
        uris.add(URIS[match / 2]);
        switch (match / 2) {
<#list adapters as adapter><#if !adapter.tableName??>
            case ${adapter?index?c}:
                uris.addAll(${adapter.generatedClassName}.OBSERVED_URIS);
                break;
</#if></#list>
        }
        cursor.setNotificationUris(getContext().getContentResolver(), uris);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        int match = match(uri);
        return (match % 2 == 0 ? "vnd.android.cursor.dir/vnd." : "vnd.android.cursor.item/vnd.")
                + URIS[match / 2].getAuthority() + "." + URIS[match / 2].getLastPathSegment();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = writable(uri);
        long id = helper.getWritableDatabase().insertOrThrow(SOURCES[match / 2], null, values);
        Uri inserted = ContentUris.withAppendedId(URIS[match / 2], id);
        getContext().getContentResolver().notifyChange(inserted, null);
        return inserted;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int match = writable(uri);
        int count = helper.getWritableDatabase().update(SOURCES[match / 2], values,
                where(match, selection), args(match, uri, selectionArgs));
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = writable(uri);
        int count = helper.getWritableDatabase().delete(SOURCES[match / 2],
                where(match, selection), args(match, uri, selectionArgs));
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    private static int match(Uri uri) {
        int match = MATCHER.match(uri);
        if (match < 0) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return match;
    }

    private static int writable(Uri uri) {
        int match = match(uri);
        if (!TABLES[match / 2]) {
            throw new UnsupportedOperationException("Read-only URI " + uri);
        }
        return match;
    }

    // one row: its id column is matched to the URI's last segment, as a parameter
    private static String where(int match, String selection) {
        if (match % 2 == 0) {
            return selection;
        }
        String byId = ID_COLUMNS[match / 2] + " = ?";
        return selection == null || selection.isEmpty() ? byId : byId + " AND (" + selection + ")";
    }

    private static String[] args(int match, Uri uri, String[] selectionArgs) {
        if (match % 2 == 0) {
            return selectionArgs;
        }
        int count = selectionArgs == null ? 0 : selectionArgs.length;
        String[] result = new String[count + 1];
        result[0] = uri.getLastPathSegment();
        if (count > 0) {
            System.arraycopy(selectionArgs, 0, result, 1, count);
        }
        return result;
    }
}
