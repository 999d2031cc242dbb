package app.search.tasks

import app.search.tasks.i2_2
import kotlin.jvm.internal.FunctionAdapter

class ProviderAdapter(
    val provider: i2_2
) : h2.t_2, FunctionAdapter {

    override fun a(): Long {
        val delegate = provider.get()
        return (delegate as h2.r_2).a_5
    }

    override fun equals(other: Any?): Boolean {
        // Equal only to another adapter whose delegate equals this provider; hashCode uses the
        // same provider, so the two stay consistent.
        if (other !is h2.t_2 || other !is FunctionAdapter) return false
        val funcDelegate = other.functionDelegate
        return provider == funcDelegate
    }

    override val functionDelegate: Function<*>
        get() = provider

    override fun hashCode(): Int = provider.hashCode()
}
