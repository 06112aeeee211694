/*
 * An index column has a name and an optional, nullable sort string.
 */
package it.mirero.autoprovider.processor.interfaces

interface ITableIndexColumn {
    val name: String
    val sort: String?
}
