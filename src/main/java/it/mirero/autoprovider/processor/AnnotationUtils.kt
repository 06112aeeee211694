/*
 * Looks up annotations on compiler elements and turns class-valued annotation members into
 * TypeElements. The plain lookups check only the element itself, while the find variants also
 * climb through its enclosing elements. The OrThrow variants raise InvalidModelException against
 * the starting element, so diagnostics point at it.
 */
package it.mirero.autoprovider.processor

import java.util.LinkedHashSet

import javax.lang.model.element.Element
import javax.lang.model.element.TypeElement
import javax.lang.model.type.DeclaredType
import javax.lang.model.type.MirroredTypeException
import javax.lang.model.type.MirroredTypesException
import javax.lang.model.type.TypeMirror

import kotlin.reflect.KClass

internal inline fun <reified T : Annotation> Element.annotation(): T? =
    getAnnotation(T::class.java)

private inline fun <reified T : Annotation> Element.annotationOrThrow(): T =
    annotation<T>() ?: throw InvalidModelException(this, "Annotation ${T::class.java} not found")

// Looks for the annotation on this element and then on its enclosing elements
internal inline fun <reified T : Annotation> Element.getAnnotationInParents(): T? {
    var current: Element? = this
    // Stops once enclosingElement returns null, so the nearest annotated element wins.
    while (current != null) {
        val annotation = current.annotation<T>()
        if (annotation != null) return annotation
        current = current.enclosingElement
    }
    return null
}

private inline fun <reified T : Annotation> Element.findAnnotationOrThrow(): T =
    getAnnotationInParents<T>() ?: throw InvalidModelException(this, "Annotation ${T::class.java} not found")

// Reading a class value of an annotation during processing throws a MirroredTypeException carrying its mirror
fun <T : Annotation> T.typeElementOf(body: (T) -> KClass<*>): TypeElement {
    try {
        body(this)
    } catch (mte: MirroredTypeException) {
        // The caught mirror is the only way to get the type, because the class cannot be loaded
        // while processing.
        return mte.typeMirror.typeElement
    }
    // Reached only when body returns normally, meaning no mirror was thrown to convert.
    throw RuntimeException("unable to retrieve type element for $this")
}

fun <T : Annotation> T.typeElementsOf(body: (T) -> Array<KClass<*>>): LinkedHashSet<TypeElement> {
    try {
        body(this)
    } catch (mte: MirroredTypesException) {
        // LinkedHashSet keeps declaration order and drops repeated types.
        return mte.typeMirrors.mapTo(LinkedHashSet<TypeElement>()) { it.typeElement }
    }
    throw RuntimeException("unable to retrieve type element for $this")
}

/**
 * A mirror that is not a DeclaredType, such as a primitive, makes this cast throw
 * ClassCastException.
 */
private val TypeMirror.typeElement: TypeElement
    get() = (this as DeclaredType).asElement() as TypeElement
