/*
 * An index has a name and a collection of index columns.
 */
package it.mirero.autoprovider.processor.interfaces

interface ITableIndex {
    val name: String
    val columns: Collection<ITableIndexColumn>
}
