/*
 * Read-only query description; idColumn is an untyped nullable value, and observedUris is any
 * CharSequence collection.
 */
package it.mirero.autoprovider.processor.interfaces

interface IQuery {
    val generatedPackageName: String
    val generatedClassName: String
    val authority: String
    val path: String
    val query: String
    val idColumn: Any?
    val observedUris: Collection<CharSequence>
}
