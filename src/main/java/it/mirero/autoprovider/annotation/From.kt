/*
 * Base model and path of a join view; a Select field absent from it fails with Field title not
 * found!.
 */
package it.mirero.autoprovider.annotation

import kotlin.reflect.KClass

@Retention(AnnotationRetention.SOURCE)
annotation class From(val model: KClass<*>, val path: String = "")
