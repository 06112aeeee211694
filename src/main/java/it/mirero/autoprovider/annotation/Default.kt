/*
 * Source-only SQL default; Book's available reads 0 when an insert omits it.
 */
package it.mirero.autoprovider.annotation

@Retention(AnnotationRetention.SOURCE)
annotation class Default(val value: String)
