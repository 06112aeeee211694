/*
 * Reads every row that matches an optional Selection into a list through reader. use closes the
 * cursor, and a null cursor gives an empty list.
 */
package it.mirero.autoprovider

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri

open class QueryProviderClient<T>(
    protected val resolver: ContentResolver,
    protected val uri: Uri,
    private val reader: (Cursor) -> T
) {

    fun query(selection: Selection?, sortOrder: String?): List<T> {
        val result = ArrayList<T>()
        resolver.query(uri, null, selection?.where, selection?.args, sortOrder)?.use {
            while (it.moveToNext()) result.add(reader(it))
        }
        return result
    }
}
