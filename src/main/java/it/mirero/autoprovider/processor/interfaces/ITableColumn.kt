/*
 * Each table column exposes a single read-only string named create.
 */
package it.mirero.autoprovider.processor.interfaces

interface ITableColumn {
    val create: String
}
