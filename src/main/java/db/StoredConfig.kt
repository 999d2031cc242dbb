/*
 * Wraps one store action in a plain function, so callers need neither its kind nor the store.
 */
package db

import app.ui.callbacks.SplashActions
import startup.CacheMaintainer

/**
 * Forgets the stored address config and the CDN choice that came with it (SplashActions kind 16),
 * so the next start looks for an address again; the splash calls this when the stored config no
 * longer works.
 */
fun clearStoredConfig() {
    SplashActions(16).invoke(CacheMaintainer.store)
}
