/*
 * Index with an optional partial where clause. Names must differ within a table, generated ones
 * included.
 */
package it.mirero.autoprovider.annotation

@Retention(AnnotationRetention.SOURCE)
annotation class Index(
    val fields: Array<IndexField>,
    val name: String = "",
    val unique: Boolean = false,
    val where: String = "",
    val sinceVersion: Int = 1
)
