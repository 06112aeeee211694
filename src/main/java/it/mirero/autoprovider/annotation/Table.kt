/*
 * Source-only table declaration with its indexes and the version that first has it.
 */
package it.mirero.autoprovider.annotation

@Retention(AnnotationRetention.SOURCE)
annotation class Table(
    val name: String = "",
    val path: String = "",
    val sinceVersion: Int = 1,
    val indexes: Array<Index> = []
)
