/*
 * Converts between the typed values of entity columns and what Android cursors and ContentValues
 * hold. Each getter looks up a column by name and returns null, never a zero default, when the
 * column is absent or holds NULL. put writes a value in the same form the getters read back, so a
 * round trip keeps booleans, dates and enums intact.
 */
package it.mirero.autoprovider

import android.content.ContentValues
import android.database.Cursor

import java.util.Date

/**
 * Reads and writes entity values; a missing column or a NULL reads as null.
 */
object Cursors {

    /**
     * getColumnIndex returns -1 for an unknown column. Filtering that value and NULL cells here
     * gives every getter one shared null path.
     */
    private fun Cursor.indexOf(column: String): Int? =
        getColumnIndex(column).takeIf { it >= 0 && !isNull(it) }

    /**
     * Any nonzero stored integer reads as true, for example 2 gives true.
     */
    @JvmStatic
    fun getBoolean(cursor: Cursor, column: String): Boolean? = cursor.indexOf(column)?.let { cursor.getInt(it) != 0 }

    @JvmStatic
    fun getShort(cursor: Cursor, column: String): Short? = cursor.indexOf(column)?.let { cursor.getShort(it) }

    @JvmStatic
    fun getInteger(cursor: Cursor, column: String): Int? = cursor.indexOf(column)?.let { cursor.getInt(it) }

    @JvmStatic
    fun getLong(cursor: Cursor, column: String): Long? = cursor.indexOf(column)?.let { cursor.getLong(it) }

    /**
     * The stored long is taken as epoch milliseconds, matching put, which writes Date.time.
     */
    @JvmStatic
    fun getDate(cursor: Cursor, column: String): Date? = cursor.indexOf(column)?.let { Date(cursor.getLong(it)) }

    @JvmStatic
    fun getFloat(cursor: Cursor, column: String): Float? = cursor.indexOf(column)?.let { cursor.getFloat(it) }

    @JvmStatic
    fun getDouble(cursor: Cursor, column: String): Double? = cursor.indexOf(column)?.let { cursor.getDouble(it) }

    @JvmStatic
    fun getString(cursor: Cursor, column: String): String? = cursor.indexOf(column)?.let { cursor.getString(it) }

    @JvmStatic
    fun getBlob(cursor: Cursor, column: String): ByteArray? = cursor.indexOf(column)?.let { cursor.getBlob(it) }

    /**
     * A stored name that is not a constant of enumClass makes Enum.valueOf throw
     * IllegalArgumentException rather than return null.
     */
    @JvmStatic
    fun <T : Enum<T>> getEnum(cursor: Cursor, column: String, enumClass: Class<T>): T? =
        cursor.indexOf(column)?.let { java.lang.Enum.valueOf(enumClass, cursor.getString(it)) }

    /**
     * Booleans are stored as 1 or 0, dates as epoch milliseconds and enums by name.
     */
    @JvmStatic
    fun put(values: ContentValues, key: String, value: Any?) {
        // A value of a type not listed here, such as a Char, matches no branch, so nothing is
        // written for the key.
        when (value) {
            // An explicit NULL is written so the key is present, which clears the column on
            // update.
            null -> values.putNull(key)
            is Boolean -> values.put(key, if (value) 1 else 0)
            is Date -> values.put(key, value.time)
            is Enum<*> -> values.put(key, value.name)
            is Short -> values.put(key, value)
            is Int -> values.put(key, value)
            is Long -> values.put(key, value)
            is Float -> values.put(key, value)
            is Double -> values.put(key, value)
            is String -> values.put(key, value)
            is ByteArray -> values.put(key, value)
        }
    }
}
