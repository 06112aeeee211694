/*
 * Common base for column models: it holds the column's since-version and constraints, builds its
 * SQL definition and picks the concrete model for a field. Subclasses supply the column type, Java
 * type, field type and enum flag.
 */
package it.mirero.autoprovider.processor.model

import it.mirero.autoprovider.ColumnType
import it.mirero.autoprovider.processor.getCursorsFunctionName
import it.mirero.autoprovider.processor.getSqliteTypeName
import it.mirero.autoprovider.processor.interfaces.IEntityColumn
import it.mirero.autoprovider.processor.interfaces.ITableColumn
import javax.lang.model.element.VariableElement

abstract class ColumnBaseModel protected constructor(
    variableElement: VariableElement,
    generatedFieldName: String,
    val sinceVersion: Int
) : TypeFieldGenerator(variableElement, generatedFieldName), IEntityColumn, ITableColumn {

    abstract val columnType: ColumnType

    abstract override val javaType: String

    abstract override val fieldType: String

    abstract override val isEnum: Boolean

    private val constraints = ConstraintModel.of(variableElement)

    /**
     * Builds the column definition, for example "[name] TEXT NOT NULL UNIQUE" style output with
     * constraints joined by spaces.
     */
    override val create: String
        get() {
            val result = StringBuilder("[$originFieldValue] ${columnType.getSqliteTypeName()}")
            // With no constraints the result is just the bracketed name and type, such as "[title]
            // <type>". With constraints A and B the result is "[title] <type> A B".
            if (constraints.size > 0) {
                result.append(' ')
                constraints.forEach { result.append("${it.createStatement()} ") }
                // Removes the trailing space left after the last constraint.
                result.delete(result.length - 1, result.length)
            }
            return result.toString()
        }

    override val cursorsFunction: String
        get() = columnType.getCursorsFunctionName()


    companion object {
        fun from(e: VariableElement?): ColumnBaseModel? {
            // The factories are tried in this order and the first non-null result wins, so a field
            // matched by an earlier model never becomes an enum column; a null element gives null.
            return e?.run { ColumnTypeModel.from(e) ?: ColumnMirrorModel.from(e) ?: ColumnIdModel.from(e) ?: ColumnEnumModel.from(e) }
        }
    }
}
