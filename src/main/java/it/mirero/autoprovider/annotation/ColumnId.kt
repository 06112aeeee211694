/*
 * Marks the id column; a table lacking one fails with Missing id field.
 */
package it.mirero.autoprovider.annotation

@Retention(AnnotationRetention.SOURCE)
annotation class ColumnId(val name: String = "")
