/*
 * Pairs a generated qualifier string with its source javax.lang.model element.
 */
package it.mirero.autoprovider.processor.interfaces

import javax.lang.model.element.Element

interface IProviderAdapter {
    val generatedQualifier: String
    val originTypeElement: Element
}
