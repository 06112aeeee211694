/*
 * Models a column backed by an enum class. The column is stored as a string column, while its Java
 * type is the enum class named in the ColumnEnum annotation.
 */
package it.mirero.autoprovider.processor.model

import it.mirero.autoprovider.ColumnType
import it.mirero.autoprovider.annotation.ColumnEnum
import it.mirero.autoprovider.processor.getFieldTypeName
import it.mirero.autoprovider.processor.typeElementOf
import javax.lang.model.element.Element
import javax.lang.model.element.VariableElement

class ColumnEnumModel private constructor(
    variableElement: VariableElement,
    column: ColumnEnum
) : ColumnBaseModel(
    variableElement,
    column.name,
    column.sinceVersion
) {
    private val enumClass = column.typeElementOf { it.enumClass }

    override val columnType: ColumnType
        get() = ColumnType.STRING

    override val javaType: String
        get() = enumClass.toString()

    override val fieldType: String
        get() = columnType.getFieldTypeName()

    override val isEnum: Boolean
        get() = true

    /**
     * Overrides the cursor function name that the string column type would give, so an enum column
     * gets its own name instead.
     */
    override val cursorsFunction: String
        get() = "Enum"

    companion object {
        private tailrec fun Element.getColumnEnum(): ColumnEnum? {
            // The annotation may sit on the field or on any enclosing element; the nearest one
            // found while walking outward is used.
            val columnEnum = this.getAnnotation(ColumnEnum::class.java)
            return if (columnEnum != null) columnEnum
            else this.enclosingElement?.getColumnEnum()
        }

        fun from(e: VariableElement): ColumnEnumModel? {
            return e.getColumnEnum()?.run { ColumnEnumModel(e, this) }
        }
    }

}
