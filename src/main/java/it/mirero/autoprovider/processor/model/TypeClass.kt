/*
 * Base for models built from a source type. It captures the type's package, simple name, qualified
 * name and import text once at construction, each passed through nonBlank under its property name.
 */
package it.mirero.autoprovider.processor.model

import it.mirero.autoprovider.processor.fullClassName
import it.mirero.autoprovider.processor.import
import it.mirero.autoprovider.processor.packageName
import it.mirero.autoprovider.processor.nonBlank

import javax.lang.model.element.TypeElement

abstract class TypeClass(val originTypeElement: TypeElement) {
    val originPackageName: String = this.nonBlank("originPackageName", originTypeElement.packageName)
    val originClassName: String = this.nonBlank("originClassName", originTypeElement.simpleName.toString())
    val originFullClassName: String = this.nonBlank("originFullClassName", originTypeElement.fullClassName)
    val originImport: String = this.nonBlank("originImport", originTypeElement.import)
}
