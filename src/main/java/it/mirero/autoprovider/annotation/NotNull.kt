/*
 * Source-only NOT NULL; a Book insert without a title throws a constraint error.
 */
package it.mirero.autoprovider.annotation

import it.mirero.autoprovider.ConflictPolicy

@Retention(AnnotationRetention.SOURCE)
annotation class NotNull(val policy: ConflictPolicy = ConflictPolicy.NONE)
