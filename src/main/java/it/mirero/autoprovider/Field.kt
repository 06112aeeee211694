package it.mirero.autoprovider

import android.content.ContentValues

/**
 * A column of an entity; its selections compare the column to a value stored as Cursors.put stores it.
 */
open class Field<T>(val name: String) {

    fun eq(value: T): Selection = compare("=", value)

    internal fun compare(operator: String, value: T): Selection {
        val stored = ContentValues().also { Cursors.put(it, name, value) }.getAsString(name)
        return Selection("$name $operator ?", arrayOf(stored))
    }
}
