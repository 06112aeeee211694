/*
 * Read-only per-column strings and an enum flag, with no behaviour.
 */
package it.mirero.autoprovider.processor.interfaces

interface IEntityColumn {
    val originFieldName: String
    val generatedFieldName: String
    val fieldType: String
    val javaType: String
    val cursorsFunction: String
    val isEnum: Boolean
}
