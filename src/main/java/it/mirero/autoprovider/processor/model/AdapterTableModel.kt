/*
 * Builds the table model for a type that carries Table, either on itself or on an enclosing
 * element, on top of the column scan done by the base models. The factory in the companion finds
 * the Table annotation and an optional Provider annotation. Construction then requires an id
 * column, collects the declared indexes and derives the schema version from them.
 */
package it.mirero.autoprovider.processor.model

import it.mirero.autoprovider.annotation.Provider
import it.mirero.autoprovider.annotation.Table
import it.mirero.autoprovider.processor.InvalidModelException
import it.mirero.autoprovider.processor.interfaces.ITable
import it.mirero.autoprovider.processor.or
import javax.lang.model.element.Element
import javax.lang.model.element.TypeElement

class AdapterTableModel private constructor(
    typeElement: TypeElement,
    provider: Provider?,
    table: Table
) : AdapterBaseModel(
    typeElement,
    provider?.packageName,
    provider?.authority,
    table.path
), ITable {
    val currentVersion: Int
    val sinceVersion = table.sinceVersion

    override val tableName: String = table.name.or(path)

    override val indexes = LinkedHashSet<IndexModel>()

    init {
        // The BaseModel init block runs before this one and has already set idColumn, so a table
        // without an id column is rejected here.
        if (idColumn == null) {
            throw InvalidModelException(this, "Missing id field")
        }
        // tableName must stay declared above this block, or it would still be null when each
        // IndexModel is built; a repeated index name aborts the model.
        table.indexes.map { IndexModel(tableName, it) }.forEach {
            if (indexes.any { x -> x.name == it.name })
                throw InvalidModelException(this, "${it.name} - Duplicate index name")
            indexes.add(it)
        }
        // An empty index or column set counts as version 1; for example, columns at 1 and 3, an
        // index at 2 and sinceVersion 1 give currentVersion 3.
        val maxIndexVersion = indexes.maxByOrNull { it.sinceVersion }?.sinceVersion ?: 1
        val maxColumnVersion = columns.maxByOrNull { it.sinceVersion }?.sinceVersion ?: 1
        currentVersion = maxOf(maxIndexVersion, maxColumnVersion, sinceVersion)
    }

    override val query: String
        get() = tableName

    override fun getIndexesForVersion(version: Int): LinkedHashSet<IndexModel> {
        // Only indexes introduced at exactly this version are returned, in declaration order.
        return LinkedHashSet(indexes.filter { it.sinceVersion == version })
    }

    companion object {
        private tailrec fun Element.getTable(): Table? {
            val table = this.getAnnotation(Table::class.java)
            return if (table != null) table
            else this.enclosingElement?.getTable()
        }

        private tailrec fun Element.getProvider(): Provider? {
            val provider = this.getAnnotation(Provider::class.java)
            return if (provider != null) provider
            else this.enclosingElement?.getProvider()
        }

        fun from(e: TypeElement): AdapterTableModel? {
            val table = e.getTable()
            if (table != null) {
                return AdapterTableModel(e, e.getProvider(), table)
            }
            return null
        }
    }
}
