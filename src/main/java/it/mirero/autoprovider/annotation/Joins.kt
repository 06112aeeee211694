/*
 * Source-only holder for several Join annotations on one model.
 */
package it.mirero.autoprovider.annotation

@Retention(AnnotationRetention.SOURCE)
annotation class Joins(val value: Array<Join>)
