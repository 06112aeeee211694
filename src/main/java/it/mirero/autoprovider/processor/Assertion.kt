/*
 * Validation helpers that either return the value or throw InvalidModelException. The exception is
 * tied to the Element, TypeClass or TypeField being checked, so the error can be reported where
 * the problem is.
 */
package it.mirero.autoprovider.processor

import it.mirero.autoprovider.processor.model.TypeClass
import it.mirero.autoprovider.processor.model.TypeField

import javax.lang.model.element.Element

/**
 * For field "name" the message reads "name is null!!".
 */
fun <T> Element.nonNull(field: String, value: T?): T =
    value ?: throw InvalidModelException(this, "$field is null!!")

fun <T> TypeClass.nonNull(errorMessage: String, value: T?): T =
    value ?: throw InvalidModelException(this, errorMessage)

fun <T> TypeField.nonNull(errorMessage: String, value: T?): T =
    value ?: throw InvalidModelException(this, errorMessage)

/**
 * Whitespace-only strings are rejected too, and the error message names only the field.
 */
fun Element.nonBlank(field: String, value: String?): String {
    if (value.isNullOrBlank()) throw InvalidModelException(this, "Invalid $field")
    return value
}

fun TypeClass.nonBlank(field: String, value: String?): String {
    if (value.isNullOrBlank()) throw InvalidModelException(this, "Invalid $field")
    return value
}

fun TypeField.nonBlank(field: String, value: String?): String {
    if (value.isNullOrBlank()) throw InvalidModelException(this, "Invalid $field")
    return value
}
