/*
 * Opens the app's single ObjectBox store lazily and hands it out through many accessors that are
 * all equivalent. Every accessor reads through boxStore, which throws until initialize has run
 * once. initialize is synchronized and the field is volatile, so racing first calls build one
 * store and other threads see it. clearAll and callInTx both work on that same store.
 */
package startup

import android.content.Context
import app.store.DatabaseSchema
import io.objectbox.BoxStore
import io.objectbox.kotlin.awaitCallInTx

/**
 * Holds the app's one ObjectBox store. The Application class opens it at start with
 * initialize(context); a worker or receiver started on its own calls initialize too. Callers name
 * the store in several forms (boxStore, boxStore(), getBoxStore(), store, store(), getStore(),
 * instance.boxStore()), all the same store; DatabaseProvider, BoxProvider, ObjectBox,
 * ListFactory, ObjectBoxHolder and Storage are import aliases of this object.
 */
object CacheMaintainer {

    /**
     * Volatile, so a store written inside the synchronized initialize is seen by readers that take
     * no lock, such as isInitialized and boxStore.
     */
    @Volatile
    private var opened: BoxStore? = null

    /** Opens the store in the app's files directory once; later calls keep the open store. */
    @Synchronized
    fun initialize(context: Context) {
        // The null check is made under the lock, so every later call, refresh included, keeps the
        // first store.
        if (opened == null) {
            // Uses the application context, so the store never holds the activity or service
            // passed in.
            opened = DatabaseSchema.createBoxStoreBuilder().androidContext(context.applicationContext).build()
        }
    }

    /**
     * Never reopens: once a store exists, this returns without changing anything.
     */
    fun refresh(context: Context) = initialize(context)

    fun isInitialized(): Boolean = opened != null

    /**
     * The renamed JVM getter keeps this property from clashing with the getBoxStore() function
     * below, which would otherwise have the same JVM signature.
     */
    @get:JvmName("boxStoreValue")
    val boxStore: BoxStore
        get() = opened ?: throw IllegalStateException("CacheMaintainer.initialize(context) has not run")

    /**
     * Renamed for the same reason, to avoid a clash with getStore().
     */
    @get:JvmName("storeValue")
    val store: BoxStore get() = boxStore

    val instance: CacheMaintainer get() = this

    fun boxStore(): BoxStore = boxStore

    fun getBoxStore(): BoxStore = boxStore

    fun store(): BoxStore = boxStore

    fun getStore(): BoxStore = boxStore

    /** Empties every box whose entity class passes the filter. */
    fun clearAll(filter: (Class<*>) -> Boolean) {
        // Read once, so every box comes from the same store; this throws if the store was never
        // opened.
        val store = boxStore
        // A filter that accepts every class empties the whole database. Each box is emptied by its
        // own call, not in one shared transaction.
        for (entityClass in store.allEntityClasses) if (filter(entityClass)) store.boxFor(entityClass).removeAll()
    }

    /** Runs block in a write transaction off the caller's thread and returns its result. */
    suspend fun <T : Any> callInTx(block: BoxStore.() -> T?): T? = boxStore.awaitCallInTx { boxStore.block() }
}
