/*
 * Reads naming and membership facts from compiler elements for later code generation. Package and
 * class names come from walking enclosingElement chains upward. Inherited members come from
 * walking interfaces and the superclass chain.
 */
package it.mirero.autoprovider.processor

import java.util.LinkedHashSet

import javax.lang.model.element.Element
import javax.lang.model.element.Modifier
import javax.lang.model.element.PackageElement
import javax.lang.model.element.TypeElement
import javax.lang.model.element.VariableElement
import javax.lang.model.type.DeclaredType

/**
 * Yields the element only for public static final fields whose constant value is a String; numeric
 * constants give null.
 */
val Element.constant: VariableElement?
    get() = if (this is VariableElement &&
            // Is a constant?
            constantValue is String &&
            // Is static?
            modifiers.contains(Modifier.STATIC) &&
            // Is public?
            modifiers.contains(Modifier.PUBLIC) &&
            // Is final?
            modifiers.contains(Modifier.FINAL)) this else null

/**
 * Nested types recurse outward, so Outer.Inner in package a.b gives "a.b".
 */
val TypeElement.packageName: String
    get() = when (val enclosing = enclosingElement) {
        is PackageElement -> enclosing.qualifiedName.toString()
        is TypeElement -> enclosing.packageName
        else -> throw RuntimeException("enclosingElement of $this isn't package")
    }

/**
 * Prepends each enclosing type and leaves out the package, so Inner inside Outer gives
 * "Outer.Inner".
 */
val TypeElement.fullClassName: String
    get() {
        val className = StringBuilder(simpleName)
        var enclosing: Element? = enclosingElement
        while(enclosing is TypeElement){
            className.insert(0, "${enclosing.simpleName}.")
            enclosing = enclosing.enclosingElement
        }
        return className.toString()
    }

val TypeElement.import: String
    get() {
        // Each enclosing type overwrites className, so the outermost type's name survives the
        // loop; a.b.Outer.Inner yields "a.b.Outer".
        var className = simpleName
        var enclosing = enclosingElement
        while (enclosing !is PackageElement){
            if (enclosing is TypeElement) className = enclosing.simpleName
            enclosing = enclosing.enclosingElement
        }
        return "${enclosing.qualifiedName}.$className"
    }

/**
 * Members are added in this order: those of direct interfaces only, then the superclass chain from
 * nearest upward, then the element's own. The set keeps the first occurrence of each repeated
 * element.
 */
val TypeElement.allEnclosedElements: LinkedHashSet<Element>
    get() = LinkedHashSet<Element>().also { result ->
        interfaces
        .filterIsInstance<DeclaredType>()
        .map(DeclaredType::asElement)
        .filterIsInstance<TypeElement>()
        .forEach { result.addAll(it.enclosedElements) }

        var superTypeMirror = superclass
        // Ends at the root class, whose superclass mirror is not a DeclaredType.
        while (superTypeMirror is DeclaredType){
            val superTypeElement = superTypeMirror.asElement()
            if (superTypeElement is TypeElement){
                result.addAll(superTypeElement.enclosedElements)
                superTypeMirror = superTypeElement.superclass
            } else {
                superTypeMirror = null
            }
        }
        result.addAll(enclosedElements)
    }
