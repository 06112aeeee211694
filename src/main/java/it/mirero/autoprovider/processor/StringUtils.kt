/*
 * Small string and throwable helpers for the processor; getSafeMessage always returns non-null
 * text for diagnostics.
 */
package it.mirero.autoprovider.processor

internal fun CharSequence.isAlphanumeric(): Boolean {
    return !isEmpty() && all { it.isLetterOrDigit() }
}

/**
 * A blank string counts as missing, so "  " also returns defaultValue.
 */
internal fun String?.or(defaultValue: String): String {
    return if (this.isNullOrBlank()) defaultValue else this
}

/**
 * The lambda runs only when the default is needed.
 */
internal inline fun String?.or(defaultValue: () -> String): String {
    return if (this.isNullOrBlank()) defaultValue() else this
}

internal fun Throwable.getSafeMessage(): String {
    return message ?: toString()
}
