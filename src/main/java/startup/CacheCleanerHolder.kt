/*
 * A shared, reassignable reference to the cache cleaner, kept for the life of the process.
 */
package startup

import app.core.CacheCleaner

/**
 * Holds the cache cleaner for CacheCleanupTask's step 0. It is set by whoever builds one; until
 * then the step's catch takes the unset holder like any other cleaner failure.
 */
object CacheCleanerHolder {
    /**
     * Reading it before anything assigns it throws UninitializedPropertyAccessException, and that
     * exception is what the step's catch receives.
     */
    lateinit var cleaner: CacheCleaner
}
