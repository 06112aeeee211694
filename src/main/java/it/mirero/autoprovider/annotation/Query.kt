/*
 * Read-only view defined by raw SQL whose cursors are notified when observed models change.
 */
package it.mirero.autoprovider.annotation

import kotlin.reflect.KClass

@Retention(AnnotationRetention.SOURCE)
annotation class Query(
    val query: String,
    val path: String = "",
    val observes: Array<KClass<*>> = []
)
