/*
 * Names the provider class, its authority and its database file, which the tests read as
 * LibraryProvider.DATABASE.
 */
package it.mirero.autoprovider.annotation

@Retention(AnnotationRetention.SOURCE)
annotation class Provider(
    val packageName: String = "",
    val className: String = "",
    val authority: String = "",
    val database: String = ""
)
