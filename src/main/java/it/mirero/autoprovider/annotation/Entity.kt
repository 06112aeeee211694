/*
 * Marks a model that gets an entity class with a client, as Book and AuthorBook have in the tests.
 */
package it.mirero.autoprovider.annotation

@Retention(AnnotationRetention.SOURCE)
annotation class Entity(
    val packageName: String = "",
    val className: String = "",
    val authority: String = "",
    val path: String = "",
    val readOnly: Boolean = false
)
