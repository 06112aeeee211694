/*
 * Maps a view column to a model field; AuthorBook's author reads Author's name.
 */
package it.mirero.autoprovider.annotation

import kotlin.reflect.KClass

@Retention(AnnotationRetention.SOURCE)
annotation class Select(val model: KClass<*>, val field: String, val name: String = "")
