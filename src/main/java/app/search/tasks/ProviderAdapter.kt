/*
 * Adapts a property reference into a ColorProducer, reading the property every time a color is
 * requested. Equality and hashing go through the wrapped reference, so two adapters over the same
 * property compare equal.
 */
package app.search.tasks

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer
import kotlin.reflect.KProperty0
import kotlin.jvm.internal.FunctionAdapter

class ProviderAdapter(
    val provider: KProperty0<*>
) : ColorProducer, FunctionAdapter {

    override fun invoke(): Color {
        val delegate = provider.get()
        return delegate as Color
    }

    override fun equals(other: Any?): Boolean {
        if (other !is ColorProducer || other !is FunctionAdapter) return false
        val funcDelegate = other.functionDelegate
        return provider == funcDelegate
    }

    override fun getFunctionDelegate(): Function<*> = provider

    override fun hashCode(): Int = provider.hashCode()
}
