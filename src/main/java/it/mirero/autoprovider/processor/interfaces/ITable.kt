/*
 * Read-only table description with insertion-ordered column and index sets, an optional id column,
 * and functions that return those sets for a given version.
 */
package it.mirero.autoprovider.processor.interfaces

import java.util.LinkedHashSet

interface ITable {
    val generatedPackageName: String
    val generatedClassName: String
    val tableName: String
    val columns: LinkedHashSet<out ITableColumn>
    val idColumn: ITableColumn?
    fun getColumnsForVersion(version: Int): LinkedHashSet<out ITableColumn>
    val indexes: LinkedHashSet<out ITableIndex>
    fun getIndexesForVersion(version: Int): LinkedHashSet<out ITableIndex>
}
