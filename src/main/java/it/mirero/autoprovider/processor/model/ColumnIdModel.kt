/*
 * Models a primary-key column whose type is fixed to LONG, with the Java and field type names
 * derived from it, so the ColumnId annotation supplies only the name. Instances come only from
 * from(), which returns null when neither the field nor any enclosing element carries ColumnId.
 */
package it.mirero.autoprovider.processor.model

import it.mirero.autoprovider.ColumnType
import it.mirero.autoprovider.annotation.ColumnId
import it.mirero.autoprovider.processor.getFieldTypeName
import it.mirero.autoprovider.processor.getJavaTypeName
import it.mirero.autoprovider.processor.or

import javax.lang.model.element.Element
import javax.lang.model.element.VariableElement

/**
 * Passes a fixed 1 where ColumnTypeModel passes the annotation's sinceVersion.
 */
class ColumnIdModel private constructor(
    variableElement: VariableElement,
    column: ColumnId
) : ColumnBaseModel(
    variableElement,
    column.name.or(DEFAULT_ID_NAME),
    1
) {

    override val columnType: ColumnType
        get() = ColumnType.LONG

    override val javaType: String
        get() = columnType.getJavaTypeName()

    override val fieldType: String
        get() = columnType.getFieldTypeName()

    override val isEnum: Boolean
        get() = false

    companion object {
        const val DEFAULT_ID_NAME = "id"

        /**
         * The nearest ColumnId wins, so a field's own annotation beats its class's, and the model
         * always wraps the original field e.
         */
        fun from(e: VariableElement): ColumnIdModel? {
            var element: Element? = e
            var idColumn: ColumnId? = null
            while (element != null) {
                idColumn = element.getAnnotation(ColumnId::class.java)
                if (idColumn != null) {
                    break
                }
                element = element.enclosingElement
            }
            return idColumn?.let { ColumnIdModel(e, it) }
        }
    }
}
