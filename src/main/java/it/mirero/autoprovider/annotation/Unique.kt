package it.mirero.autoprovider.annotation

import it.mirero.autoprovider.ConflictPolicy

/**
 * Source-only UNIQUE; with REPLACE a duplicate insert replaces the earlier row.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class Unique(val policy: ConflictPolicy = ConflictPolicy.NONE)
