/*
 * Sort direction of an index column; IndexField defaults to UNSORTED.
 */
package it.mirero.autoprovider

enum class Sort {
    UNSORTED, ASC, DESC
}
