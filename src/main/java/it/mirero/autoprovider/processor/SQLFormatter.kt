package it.mirero.autoprovider.processor

object SQLFormatter {

    /**
     * Collapses whitespace runs and wraps the query as a subquery readable after FROM or JOIN.
     */
    fun format(query: String, alias: String): String =
        "(${query.trim().replace(Regex("\\s+"), " ")}) AS $alias"
}
