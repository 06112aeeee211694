/*
 * Base for adapter models built from a type element: it adds an abstract query, an
 * Adapter-suffixed class name, and a factory that picks the model kind.
 */
package it.mirero.autoprovider.processor.model

import it.mirero.autoprovider.processor.interfaces.IProviderAdapter

import javax.lang.model.element.TypeElement

abstract class AdapterBaseModel(
    typeElement: TypeElement,
    generatedPackageName: String?,
    authority: String?,
    path: String?
) : BaseModel(typeElement, generatedPackageName, path, authority, path), IProviderAdapter {
    override val generatedClassName: String
        get() = super.generatedClassName + ADAPTER_SUFFIX

    abstract val query: String

    companion object {
        protected val ADAPTER_SUFFIX = "Adapter"

        /**
         * Tries table, then query, then automatic-query models; the first non-null result wins,
         * and a null element gives null.
         */
        fun from(e: TypeElement?): AdapterBaseModel? {
            return e?.let {
                AdapterTableModel.from(it)
                    ?: AdapterQueryModel.from(it)
                    ?: AdapterQueryAutoModel.from(it)
            }
        }
    }
}
