/*
 * Signals a model error tied to the source element that caused it, with that element prefixed to
 * the message. The two convenience constructors take the element from a TypeClass or a TypeField.
 */
package it.mirero.autoprovider.processor

import it.mirero.autoprovider.processor.model.TypeClass
import it.mirero.autoprovider.processor.model.TypeField
import javax.lang.model.element.Element

public class InvalidModelException : RuntimeException {
    /**
     * Lets error reporting point the compiler diagnostic at this element.
     */
    public val element: Element

    constructor(element: Element, message: CharSequence?) : super("$element - $message") {
        this.element = element
    }

    constructor(type: TypeClass, message: CharSequence?) : this(type.originTypeElement, message)

    constructor(model: TypeField, message: CharSequence?) : this(model.originVariableElement, message)
}
