/*
 * Declares read-only string properties and an insertion-ordered column set; the out projection
 * accepts any IEntityColumn subtype.
 */
package it.mirero.autoprovider.processor.interfaces

import java.util.LinkedHashSet

interface IEntity {
    val generatedPackageName: String
    val generatedClassName: String
    val generatedQualifier: String
    val originImport: String
    val originClassName: String
    val originFullClassName: String
    val authority: String
    val path: String
    val providerClient: String
    val columns: LinkedHashSet<out IEntityColumn>
}
