/*
 * Read-only strings, an integer version and an insertion-ordered adapter set, which is invariant
 * rather than out-projected like the column sets.
 */
package it.mirero.autoprovider.processor.interfaces

import java.util.LinkedHashSet

interface IProvider {
    val generatedPackageName: String
    val generatedClassName: String
    val generatedQualifier: String
    val originImport: String
    val originPackageName: String
    val originClassName: String
    val originFullClassName: String
    val authority: String
    val database: String
    val currentVersion: Int
    val adapters: LinkedHashSet<IProviderAdapter>
}
