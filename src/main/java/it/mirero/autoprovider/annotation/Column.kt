/*
 * Source-only typed column; sinceVersion marks the schema version adding it.
 */
package it.mirero.autoprovider.annotation

import it.mirero.autoprovider.ColumnType

@Retention(AnnotationRetention.SOURCE)
annotation class Column(val type: ColumnType, val name: String = "", val sinceVersion: Int = 1)
