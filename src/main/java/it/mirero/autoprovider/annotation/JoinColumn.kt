/*
 * Column of a join and its referenced column, empty unless set.
 */
package it.mirero.autoprovider.annotation

@Retention(AnnotationRetention.SOURCE)
annotation class JoinColumn(val column: String, val referenceColumn: String = "")
