/*
 * Turns the constraint annotations on one field into SQL column-constraint fragments. Each private
 * subclass keeps what one annotation supplies and renders it in createStatement(). of() creates
 * them and returns them in a LinkedHashSet in a fixed order: NOT NULL, UNIQUE, DEFAULT, CHECK. A
 * field with ColumnId gets only the primary-key constraint, and its other constraint annotations
 * are ignored.
 */
package it.mirero.autoprovider.processor.model

import it.mirero.autoprovider.ConflictPolicy
import it.mirero.autoprovider.annotation.Check
import it.mirero.autoprovider.annotation.ColumnId
import it.mirero.autoprovider.annotation.Default
import it.mirero.autoprovider.annotation.NotNull
import it.mirero.autoprovider.annotation.Unique
import it.mirero.autoprovider.processor.getSqlStatement
import it.mirero.autoprovider.processor.isAlphanumeric

import java.util.LinkedHashSet

import javax.lang.model.element.VariableElement

abstract class ConstraintModel {

    internal abstract fun createStatement(): String

    private class NotNullConstraint(
        val conflictPolicy: ConflictPolicy
    ) : ConstraintModel() {

        public override fun createStatement(): String {
            // The conflict-policy clause from getSqlStatement() follows the keyword; the same
            // shape is used for UNIQUE.
            return "NOT NULL " + conflictPolicy.getSqlStatement()
        }
    }

    private class UniqueConstraint(
        val conflictPolicy: ConflictPolicy
    ) : ConstraintModel() {

        public override fun createStatement(): String {
            return "UNIQUE " + conflictPolicy.getSqlStatement()
        }
    }

    private class DefaultConstraint(
        defaultAnn: Default
    ) : ConstraintModel() {

        private val defaultValue: String = defaultAnn.value

        public override fun createStatement(): String {
            // A value that isAlphanumeric() accepts is emitted bare; anything else is wrapped in
            // parentheses, so an expression renders as DEFAULT (expression).
            val value = if (defaultValue.isAlphanumeric()) {
                defaultValue
            } else {
                "($defaultValue)"
            }
            return "DEFAULT $value"
        }
    }

    private class CheckConstraint(
        check: Check
    ) : ConstraintModel() {

        private val expression: String = check.value

        public override fun createStatement(): String {
            // The expression is inserted verbatim inside the parentheses.
            return "CHECK ($expression)"
        }
    }

    private class IdConstraint : ConstraintModel() {

        public override fun createStatement(): String = "PRIMARY KEY AUTOINCREMENT"
    }

    companion object {

        fun of(
            variableElement: VariableElement
        ): LinkedHashSet<ConstraintModel> {
            // LinkedHashSet keeps insertion order, so iteration follows the order of the checks
            // below.
            val result = LinkedHashSet<ConstraintModel>()
            // Unlike ColumnIdModel.from, this looks only at the field itself, not at enclosing
            // elements, so a class-level ColumnId gives no primary-key constraint here.
            val idColumn = variableElement.getAnnotation(ColumnId::class.java)
            if (idColumn != null) {
                return result.apply {
                    add(IdConstraint())
                }
            }
            variableElement.getAnnotation(NotNull::class.java)?.let {
                result.add(NotNullConstraint(it.policy))
            }
            variableElement.getAnnotation(Unique::class.java)?.let {
                result.add(UniqueConstraint(it.policy))
            }
            variableElement.getAnnotation(Default::class.java)?.let {
                result.add(DefaultConstraint(it))
            }
            variableElement.getAnnotation(Check::class.java)?.let {
                result.add(CheckConstraint(it))
            }
            return result
        }
    }

}
