/*
 * Builds the model of a Provider-annotated type. Each enclosed TypeElement from
 * allEnclosedElements, and then the type itself, goes through AdapterBaseModel.from, and the
 * non-null results become the adapters. Authority and database come from the annotation, combined
 * via or with the origin package or qualified name. The schema version is then read from the table
 * adapters.
 */
package it.mirero.autoprovider.processor.model

import it.mirero.autoprovider.annotation.Provider
import it.mirero.autoprovider.processor.InvalidModelException
import it.mirero.autoprovider.processor.allEnclosedElements
import it.mirero.autoprovider.processor.interfaces.IProvider
import it.mirero.autoprovider.processor.interfaces.IProviderAdapter
import it.mirero.autoprovider.processor.or

import javax.lang.model.element.TypeElement

class ProviderModel private constructor(
    typeElement: TypeElement,
    provider: Provider
) : TypeClassGenerator(typeElement, provider.packageName, provider.className), IProvider {

    /**
     * The annotation is read while the arguments are evaluated, so a type without Provider throws
     * InvalidModelException before the private constructor or superclass runs.
     */
    constructor(typeElement: TypeElement) : this(
        typeElement,
        typeElement.getAnnotation(Provider::class.java) ?: throw InvalidModelException(
            typeElement,
            "Annotation ${Provider::class.java} not found"
        )
    )

    override val adapters: LinkedHashSet<IProviderAdapter> = LinkedHashSet()

    override val authority: String = provider.authority.or(originPackageName)

    override val currentVersion: Int

    override val database: String = provider.database.or("$originFullClassName.db")

    /**
     * Enclosed types are listed before the annotated type, so the adapter set holds them in that
     * order.
     */
    init {
        (typeElement.allEnclosedElements.filter {
            it is TypeElement
        }.map {
            it as TypeElement
        } + typeElement).map {
            AdapterBaseModel.from(it)
        }.filterNotNullTo(adapters)

        // highest version among the table adapters, 1 when there are none
        currentVersion = adapters.filterIsInstance<AdapterTableModel>().maxByOrNull {
            it.currentVersion
        }?.currentVersion ?: 1
    }

}
