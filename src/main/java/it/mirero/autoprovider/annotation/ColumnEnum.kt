/*
 * Source-only enum column whose values are stored and read by constant name.
 */
package it.mirero.autoprovider.annotation

import kotlin.reflect.KClass

@Retention(AnnotationRetention.SOURCE)
annotation class ColumnEnum(val enumClass: KClass<out Enum<*>>, val name: String = "", val sinceVersion: Int = 1)
