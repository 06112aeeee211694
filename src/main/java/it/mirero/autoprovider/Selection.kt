/*
 * A SQL where clause with ? placeholders and its arguments. and parenthesizes both clauses and
 * appends args in the same order, keeping placeholders matched.
 */
package it.mirero.autoprovider

class Selection(val where: String, val args: Array<String>) {

    fun and(other: Selection): Selection = Selection("($where) AND (${other.where})", args + other.args)
}
