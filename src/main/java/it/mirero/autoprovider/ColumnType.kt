/*
 * Storage types that a Column annotation can declare for a contract field.
 */
package it.mirero.autoprovider

enum class ColumnType {
    BOOLEAN, SHORT, INTEGER, LONG, DATE, FLOAT, DOUBLE, STRING, BLOB
}
