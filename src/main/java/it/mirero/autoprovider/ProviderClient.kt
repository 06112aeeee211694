/*
 * Adds writes to the query client. The writer turns an entity into ContentValues for insert and
 * update, and a null selection applies to all rows. insert throws if the resolver returns no URI.
 */
package it.mirero.autoprovider

import android.content.ContentResolver
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

class ProviderClient<T>(
    resolver: ContentResolver,
    uri: Uri,
    reader: (Cursor) -> T,
    private val writer: (T) -> ContentValues
) : QueryProviderClient<T>(resolver, uri, reader) {

    fun insert(entity: T): Uri = resolver.insert(uri, writer(entity))!!

    fun update(entity: T, selection: Selection?): Int =
        resolver.update(uri, writer(entity), selection?.where, selection?.args)

    fun delete(selection: Selection?): Int = resolver.delete(uri, selection?.where, selection?.args)
}
