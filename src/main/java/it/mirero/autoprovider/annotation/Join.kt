/*
 * Joins another model into a From view on the given columns. INNER is the default type, and an
 * empty columns array fails with No JoinColumns found!.
 */
package it.mirero.autoprovider.annotation

import it.mirero.autoprovider.JoinType
import kotlin.reflect.KClass

@Retention(AnnotationRetention.SOURCE)
annotation class Join(
    val model: KClass<*>,
    val columns: Array<JoinColumn>,
    val referenceModel: KClass<*> = Any::class,
    val type: JoinType = JoinType.INNER
)
