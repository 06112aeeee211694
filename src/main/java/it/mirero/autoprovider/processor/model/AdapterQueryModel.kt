/*
 * Adapter model for a hand-written query taken from a Query annotation. The SQL is used as written
 * and passed through SQLFormatter together with the path. Each observed type is resolved to its
 * adapter's URI. The companion factory returns null when getAnnotationInParents finds no Query
 * annotation.
 */
package it.mirero.autoprovider.processor.model

import it.mirero.autoprovider.annotation.Provider
import it.mirero.autoprovider.annotation.Query
import it.mirero.autoprovider.processor.SQLFormatter
import it.mirero.autoprovider.processor.getAnnotationInParents
import it.mirero.autoprovider.processor.interfaces.IQuery
import it.mirero.autoprovider.processor.typeElementsOf

import javax.lang.model.element.TypeElement

class AdapterQueryModel private constructor(typeElement: TypeElement, provider: Provider?, query: Query) :
    AdapterBaseModel(typeElement, provider?.packageName, provider?.authority, query.path),
    IQuery {
    override val observedUris: List<String>
    override val query: String

    init {
        // Each observed type is resolved to its adapter, whose URI is observed.
        observedUris = query.typeElementsOf { it.observes }.mapNotNull { m -> AdapterBaseModel.from(m)?.uri }
        this.query = SQLFormatter.format(query.query, path)
    }

    companion object {
        fun from(e: TypeElement): AdapterQueryModel? {
            return e.getAnnotationInParents<Query>()?.let {
                AdapterQueryModel(
                    e,
                    e.getAnnotationInParents<Provider>(),
                    it
                )
            }
        }
    }
}
