/*
 * Adds the package and class name for generated code, each combined via or with the origin's
 * names.
 */
package it.mirero.autoprovider.processor.model

import it.mirero.autoprovider.processor.or

import javax.lang.model.element.TypeElement

abstract class TypeClassGenerator(
    typeElement: TypeElement,
    generatedPackageName: String?,
    generatedClassName: String?
) : TypeClass(typeElement) {

    val generatedPackageName: String = generatedPackageName.or(originPackageName)

    open val generatedClassName: String = generatedClassName.or(originClassName)

    /**
     * The qualifier is computed on each read, so it uses an overridden generatedClassName.
     */
    val generatedQualifier: String
        get() = "$generatedPackageName.$generatedClassName"

}
