/*
 * Models an ordinary column from a Column annotation, taking name, type and sinceVersion from it.
 * The Java and field type names are derived from that type, and isEnum is always false. from()
 * checks the field first, then each enclosing element, and returns null if no Column is found.
 */
package it.mirero.autoprovider.processor.model

import it.mirero.autoprovider.ColumnType
import it.mirero.autoprovider.annotation.Column
import it.mirero.autoprovider.processor.getFieldTypeName
import it.mirero.autoprovider.processor.getJavaTypeName

import javax.lang.model.element.Element
import javax.lang.model.element.VariableElement

class ColumnTypeModel private constructor(
    variableElement: VariableElement,
    column: Column
) : ColumnBaseModel(
    variableElement,
    column.name,
    column.sinceVersion
) {

    override val columnType: ColumnType = column.type

    override val javaType: String
        get() = columnType.getJavaTypeName()

    override val fieldType: String
        get() = columnType.getFieldTypeName()

    override val isEnum: Boolean
        get() = false

    companion object {
        /**
         * Because the search climbs enclosing elements, a Column on a class applies to every field
         * in it that lacks its own.
         */
        fun from(e: VariableElement): ColumnTypeModel? {
            var element: Element? = e
            var column: Column? = null
            while (element != null) {
                column = element.getAnnotation(Column::class.java)
                if (column != null) {
                    break
                }
                element = element.enclosingElement
            }
            return column?.let { ColumnTypeModel(e, it) }

        }
    }
}
