/*
 * Base for models of a field, recording its name, constant value as text and declaring type.
 */
package it.mirero.autoprovider.processor.model

import it.mirero.autoprovider.processor.nonBlank
import it.mirero.autoprovider.processor.nonNull

import javax.lang.model.element.TypeElement
import javax.lang.model.element.VariableElement

abstract class TypeField(val originVariableElement: VariableElement) {
    val originFieldName: String = this.nonBlank("originFieldName", originVariableElement.simpleName.toString())
    /**
     * For a field with no constant value, toString on null yields the text "null".
     */
    val originFieldValue: String = this.nonBlank("originFieldValue", originVariableElement.constantValue.toString())
    val originTypeElement: TypeElement = this.nonNull("originTypeElement", originVariableElement.enclosingElement as TypeElement)
}
