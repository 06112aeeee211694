/*
 * Adds > and < selections, bound in stored form, so a Date compares as its epoch milliseconds.
 */
package it.mirero.autoprovider

class NumericField<T>(name: String) : Field<T>(name) {

    fun gt(value: T): Selection = compare(">", value)

    fun lt(value: T): Selection = compare("<", value)
}
