/*
 * Conflict actions taken by NotNull and Unique, both defaulting to NONE.
 */
package it.mirero.autoprovider

enum class ConflictPolicy {
    NONE, ROLLBACK, ABORT, FAIL, IGNORE, REPLACE
}
