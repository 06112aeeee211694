/*
 * Maps each ColumnType and ConflictPolicy value to the text fragments needed when writing Java
 * source and SQL: a boxed Java type name, a cursor accessor suffix, a SQLite storage type, a field
 * wrapper class and a conflict clause. Three of the when expressions list every constant with no
 * else branch, so adding a ColumnType constant stops compilation until each of those mappings
 * handles it.
 */
package it.mirero.autoprovider.processor

import it.mirero.autoprovider.ColumnType
import it.mirero.autoprovider.ConflictPolicy

fun ColumnType.getJavaTypeName(): String {
    return when (this) {
        ColumnType.BOOLEAN -> "Boolean"
        ColumnType.SHORT -> "Short"
        ColumnType.INTEGER -> "Integer"
        ColumnType.LONG -> "Long"
        ColumnType.DATE -> "java.util.Date"
        ColumnType.FLOAT -> "Float"
        ColumnType.DOUBLE -> "Double"
        ColumnType.STRING -> "String"
        ColumnType.BLOB -> "byte[]"
    }
}

/**
 * DATE and BLOB get their own names, and every other type reuses the Java name, so INTEGER yields
 * "Integer".
 */
fun ColumnType.getCursorsFunctionName(): String {
    return when (this) {
        ColumnType.DATE -> "Date"
        ColumnType.BLOB -> "Blob"
        else -> getJavaTypeName()
    }
}

/**
 * Booleans, dates and all integer widths share the INTEGER storage class, while FLOAT and DOUBLE
 * both become REAL.
 */
fun ColumnType.getSqliteTypeName(): String {
    return when (this) {
        ColumnType.BOOLEAN -> "INTEGER"
        ColumnType.SHORT -> "INTEGER"
        ColumnType.INTEGER -> "INTEGER"
        ColumnType.LONG -> "INTEGER"
        ColumnType.DATE -> "INTEGER"
        ColumnType.FLOAT -> "REAL"
        ColumnType.DOUBLE -> "REAL"
        ColumnType.STRING -> "TEXT"
        ColumnType.BLOB -> "BLOB"
    }
}

/**
 * Only the numeric types and DATE map to "NumericField"; BOOLEAN, STRING and BLOB map to "Field".
 */
fun ColumnType.getFieldTypeName(): String {
    return when (this) {
        ColumnType.BOOLEAN -> "Field"
        ColumnType.SHORT -> "NumericField"
        ColumnType.INTEGER -> "NumericField"
        ColumnType.LONG -> "NumericField"
        ColumnType.DATE -> "NumericField"
        ColumnType.FLOAT -> "NumericField"
        ColumnType.DOUBLE -> "NumericField"
        ColumnType.STRING -> "Field"
        ColumnType.BLOB -> "Field"
    }
}

/**
 * NONE yields an empty string, so callers can append the result without a check; a constant named
 * X yields " ON CONFLICT X", with the leading space.
 */
fun ConflictPolicy.getSqlStatement(): String {
    return if (this == ConflictPolicy.NONE) "" else " ON CONFLICT ${this.name}"
}
