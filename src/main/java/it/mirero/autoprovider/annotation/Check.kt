/*
 * Source-only SQL CHECK on a column; Book's pages > 0 rejects 0.
 */
package it.mirero.autoprovider.annotation

@Retention(AnnotationRetention.SOURCE)
annotation class Check(val value: String)
