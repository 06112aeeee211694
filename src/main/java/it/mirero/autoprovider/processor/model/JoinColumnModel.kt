/*
 * Holds the two column names of a join: column goes through nonBlank with typeElement and the
 * label "column", while referenceColumn is copied unchecked.
 */
package it.mirero.autoprovider.processor.model

import it.mirero.autoprovider.annotation.JoinColumn
import it.mirero.autoprovider.processor.nonBlank

import javax.lang.model.element.TypeElement

class JoinColumnModel(
    typeElement: TypeElement,
    joinColumn: JoinColumn
) {
    val column: String = typeElement.nonBlank("column", joinColumn.column)
    val referenceColumn: String = joinColumn.referenceColumn
}
