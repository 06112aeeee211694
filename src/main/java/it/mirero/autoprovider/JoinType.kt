/*
 * Join kinds a Join annotation can request; INNER is its default.
 */
package it.mirero.autoprovider

enum class JoinType {
    INNER, LEFT, CROSS
}
