/*
 * Shared model for a generated class: it resolves the authority and path, then scans every
 * enclosed element of the type into column models. Each element that yields a column is checked
 * for a repeated field name and for a second id column. The results feed the per-version and
 * by-name lookups and the uri.
 */
package it.mirero.autoprovider.processor.model

import it.mirero.autoprovider.annotation.Provider
import it.mirero.autoprovider.processor.InvalidModelException
import it.mirero.autoprovider.processor.allEnclosedElements
import it.mirero.autoprovider.processor.constant
import it.mirero.autoprovider.processor.nonBlank
import it.mirero.autoprovider.processor.or
import javax.lang.model.element.Element
import javax.lang.model.element.TypeElement

abstract class BaseModel(
    typeElement: TypeElement,
    generatedPackageName: String?,
    generatedClassName: String?,
    authority: String?,
    path: String?
) : TypeClassGenerator(typeElement, generatedPackageName, generatedClassName) {

    /**
     * A blank or null argument falls back to the Provider annotation on the type or on the nearest
     * enclosing element that has one.
     */
    val authority = nonBlank("authority",
        if (authority.isNullOrBlank()) typeElement.getProvider()?.authority.or(originPackageName) else authority)

    val path = nonBlank("path", path.or(originClassName))

    val columns = LinkedHashSet<ColumnBaseModel>()

    /**
     * Declared above the init block, so its null initializer runs before the scan assigns it;
     * moving it below the block would reset it to null.
     */
    var idColumn: ColumnBaseModel? = null
        private set

    /**
     * For example, authority "a.b" and path "items" give "a.b/items".
     */
    val uri: String
        get() = "${authority}/${path}"

    fun getColumnsForVersion(version: Int): LinkedHashSet<ColumnBaseModel> {
        return LinkedHashSet(columns.filter { it.sinceVersion == version })
    }

    fun getColumnByName(field: String): ColumnBaseModel? {
        // Field names are unique after the init checks, so at most one column can match.
        return columns.firstOrNull { it.originFieldValue == field }
    }

    init {
        typeElement.allEnclosedElements.forEach { entry ->
            val column = ColumnBaseModel.from(entry.constant)
            if (column != null) {
                if (columns.count { it.originFieldValue == column.originFieldValue } > 0) {
                    throw InvalidModelException(column, "Duplicate column name")
                }
                columns.add(column)
                if (column.isIdColumn()) {
                    if (idColumn != null) {
                        throw InvalidModelException(column, "Duplicate id field")
                    }
                    idColumn = column
                }
            }
        }
    }

    // A mirror column named _id is an id column when the column it mirrors is one
    private fun ColumnBaseModel.isIdColumn(): Boolean {
        return if (this is ColumnMirrorModel && this.originFieldValue == "_id") this.mirroredColumn.isIdColumn()
        else this is ColumnIdModel
    }


    private tailrec fun Element.getProvider(): Provider? {
        val provider = this.getAnnotation(Provider::class.java)
        return if (provider != null) provider
        else this.enclosingElement?.getProvider()
    }
}
