/*
 * Describes a table index from an Index annotation, keeping its since-version, unique flag, where
 * clause and one column entry per indexed field, in field order.
 */
package it.mirero.autoprovider.processor.model

import it.mirero.autoprovider.Sort
import it.mirero.autoprovider.annotation.Index
import it.mirero.autoprovider.annotation.IndexField
import it.mirero.autoprovider.processor.interfaces.ITableIndex
import it.mirero.autoprovider.processor.interfaces.ITableIndexColumn

class IndexModel(
    tableName: String,
    index: Index
): ITableIndex {
    override val name: String
    val sinceVersion: Int = index.sinceVersion
    val unique: Boolean = index.unique
    val where: String = index.where
    override val columns: List<Column>

    init {
        val indexName = index.name
        // A blank name is replaced by IDX_<table>_<hash>, hashing where, sinceVersion, unique and
        // each field's value and sort concatenated. For table notes this gives IDX_notes_ plus
        // that number, which may be negative. Identical settings on one table yield the same name.
        name = if (indexName.isBlank()) {
            val stringBuilder = StringBuilder(index.where)
                .append(index.sinceVersion)
                .append(index.unique)
            for (field in index.fields) {
                stringBuilder.append(field.value).append(field.sort.name)
            }
            "IDX_" + tableName + "_" + stringBuilder.toString().hashCode()
        } else {
            indexName
        }
        this.columns = index.fields.map { Column(it) }
    }

    companion object {
        class Column(field: IndexField): ITableIndexColumn {
            override val name: String = field.value
            /**
             * UNSORTED maps to null; any other sort keeps its enum name.
             */
            override val sort: String? = if (field.sort != Sort.UNSORTED) field.sort.name else null
        }
    }

}
