/*
 * Builds a column whose type, Java and field type names, enum flag and cursor function all come
 * from a column of another entity's adapter, named by a Select annotation. from() finds Select on
 * the field or its nearest enclosing element. The init block then resolves the source type and
 * rejects the field's own class. It finds that type's adapter and looks up the named column,
 * throwing InvalidModelException at each failed step. The column name is Select.name as given, and
 * the third base argument is fixed at 1.
 */
package it.mirero.autoprovider.processor.model

import it.mirero.autoprovider.ColumnType
import it.mirero.autoprovider.annotation.From
import it.mirero.autoprovider.annotation.Select
import it.mirero.autoprovider.processor.InvalidModelException
import it.mirero.autoprovider.processor.typeElementOf

import javax.lang.model.element.Element
import javax.lang.model.element.VariableElement

/**
 * Column that copies type, enum flag and cursor function from a column of another entity's adapter.
 */
class ColumnMirrorModel private constructor(
    variableElement: VariableElement,
    select: Select
) : ColumnBaseModel(
    variableElement,
    select.name,
    1
) {

    /**
     * Both are assigned once in init, and every override below reads mirroredColumn.
     */
    val mirroredAdapter: AdapterBaseModel
    val mirroredColumn: ColumnBaseModel

    override val columnType: ColumnType
        get() = mirroredColumn.columnType

    override val javaType: String
        get() = mirroredColumn.javaType

    override val fieldType: String
        get() = mirroredColumn.fieldType

    override val isEnum: Boolean
        get() = mirroredColumn.isEnum

    override val cursorsFunction: String
        get() = mirroredColumn.cursorsFunction

    init {
        val sourceTypeElement = select.typeElementOf { it.model }
        val sourceClass = variableElement.enclosingElement
        // Compared with the field's directly enclosing element, so a Select that points back at
        // the declaring class fails before any adapter lookup.
        if (sourceClass == sourceTypeElement) {
            throw InvalidModelException(
                this,
                "Source entity must be another class!"
            )
        }
        // If the source type has no adapter model, this falls back to the From annotation on
        // originTypeElement and builds the adapter from the model type that From names; null from
        // both paths means the source is unannotated.
        val adapter = sourceTypeElement.let {
            AdapterBaseModel.from(it) ?: originTypeElement.getAnnotation(From::class.java)
                ?.let { from ->
                    from.typeElementOf { it.model }.let { AdapterBaseModel.from(it) }
                }
        }
        if (adapter != null) {
            mirroredAdapter = adapter
        } else {
            throw InvalidModelException(
                sourceTypeElement,
                "Is not annotated!"
            )
        }
        // A null result means select.field names no column of the mirrored adapter.
        mirroredColumn = mirroredAdapter.getColumnByName(select.field) ?: throw InvalidModelException(
            this,
            "Field ${select.field} not found!"
        )
    }

    companion object {
        fun from(e: VariableElement): ColumnMirrorModel? {
            var element: Element? = e
            var select: Select? = null
            while (element != null) {
                select = element.getAnnotation(Select::class.java)
                if (select != null) {
                    break
                }
                element = element.enclosingElement
            }
            return select?.let { ColumnMirrorModel(e, it) }
        }
    }


}
