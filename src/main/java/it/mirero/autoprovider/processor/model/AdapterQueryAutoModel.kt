/*
 * Builds a SELECT statement automatically from an adapter's From annotation and any Joins or Join
 * annotations. The init block resolves the From model to an adapter and appends one JOIN ... ON
 * clause per join. It then lists every mirror column as a qualified source column, rejects sources
 * that are absent from FROM and the joins, and records each source's URI as observed. The result
 * goes through SQLFormatter together with the path, and instances come only from the companion
 * factory.
 */
package it.mirero.autoprovider.processor.model

import it.mirero.autoprovider.annotation.From
import it.mirero.autoprovider.annotation.Join
import it.mirero.autoprovider.annotation.Joins
import it.mirero.autoprovider.annotation.Provider
import it.mirero.autoprovider.processor.InvalidModelException
import it.mirero.autoprovider.processor.SQLFormatter
import it.mirero.autoprovider.processor.getAnnotationInParents
import it.mirero.autoprovider.processor.interfaces.IQuery
import it.mirero.autoprovider.processor.or
import it.mirero.autoprovider.processor.typeElementOf

import java.util.HashSet
import java.util.LinkedHashSet

import javax.lang.model.element.TypeElement

class AdapterQueryAutoModel private constructor(typeElement: TypeElement, provider: Provider?, from: From) :
    AdapterBaseModel(
        typeElement, provider?.packageName, provider?.authority, from.path
    ),
    IQuery {
    /**
     * First-seen order is kept, and a URI shared by several mirror columns is stored once.
     */
    override val observedUris: LinkedHashSet<CharSequence> = LinkedHashSet()
    override val query: String

    /**
     * Table adapters are named by tableName and other adapters by path; ON clauses, the select
     * list and the queriedAdapters check all use this, so they stay consistent.
     */
    private fun getTableName(adapterModel: AdapterBaseModel): String {
        return if (adapterModel is AdapterTableModel) adapterModel.tableName else adapterModel.path
    }

    init {
        // A From model that maps to no adapter kind fails construction instead of yielding a query
        // without a source.
        val fromModel = AdapterBaseModel.from(from.typeElementOf { it.model })
            ?: throw InvalidModelException(this, "From model is not valid")
        val queryFrom = StringBuilder("FROM " + fromModel.query)
        // Collects the names of every source in FROM or a JOIN, checked later against each mirror
        // column's source.
        val queriedAdapters = HashSet<String>().apply { add(getTableName(fromModel)) }
        val joins = LinkedHashSet<JoinModel>()
        // Joins from the Joins array are added before a single Join, and set order fixes JOIN
        // order in the SQL.
        typeElement.getAnnotation(Joins::class.java)?.value?.also {
            it.forEach { join ->
                joins.add(
                    JoinModel(
                        typeElement,
                        join
                    )
                )
            }
        }
        typeElement.getAnnotation(Join::class.java)?.also {
            joins.add(
                JoinModel(
                    typeElement,
                    it
                )
            )
        }
        joins.forEach { join ->
            val referenceModel = join.referenceModel ?: fromModel
            queriedAdapters.add(getTableName(join.model))
            queriedAdapters.add(getTableName(referenceModel))
            queryFrom
                .append(" ").append(join.joinType).append(" JOIN ").append(join.model.query)
                .append(" ON ")
                .also {
                    // Each column pair adds 'ref.x = joined.y AND '; a name that getColumnByName
                    // cannot resolve throws a NullPointerException through !!.
                    join.joinColumns.forEach { jc ->
                        it.append(getTableName(referenceModel)).append('.')
                            .append(referenceModel.getColumnByName(jc.referenceColumn.or("_id"))!!.originFieldValue)
                            .append(" = ")
                            .append(getTableName(join.model)).append('.')
                            .append(join.model.getColumnByName(jc.column)!!.originFieldValue)
                            .append(" AND ")
                    }
                    // drop the trailing " AND "
                    it.delete(it.length - 5, it.length)
                }
        }
        val select = StringBuilder("SELECT ")
        columns.filterIsInstance(ColumnMirrorModel::class.java).forEach {
            if (!queriedAdapters.contains(getTableName(it.mirroredAdapter))) {
                throw InvalidModelException(
                    this,
                    "${it.originFieldName} requires undeclared source ${it.mirroredAdapter.originFullClassName}"
                )
            }
            // Each entry reads 'source.column alias, ', for example 'orders.amount total, '.
            select.append(getTableName(it.mirroredAdapter)).append('.')
                .append(it.mirroredColumn.originFieldValue)
                .append(' ')
                .append(it.originFieldValue)
                .append(", ")
            observedUris.add(it.mirroredAdapter.uri)
        }
        // drop the trailing comma, keeping the space before FROM
        select.delete(select.length - 2, select.length - 1)
            .append(queryFrom)
        query = SQLFormatter.format(select.toString(), path)
    }

    companion object {
        /**
         * Returns null when there is no From annotation; a missing Provider still builds the
         * model, with a null package name and authority.
         */
        fun from(e: TypeElement): AdapterQueryAutoModel? {
            return e.getAnnotationInParents<From>()?.let {
                AdapterQueryAutoModel(
                    e,
                    e.getAnnotationInParents<Provider>(),
                    it
                )
            }
        }
    }
}
