/*
 * One indexed column with its direction, UNSORTED unless given.
 */
package it.mirero.autoprovider.annotation

import it.mirero.autoprovider.Sort

@Retention(AnnotationRetention.SOURCE)
annotation class IndexField(val value: String, val sort: Sort = Sort.UNSORTED)
