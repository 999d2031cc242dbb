/*
 * Wraps a ValueReference as a TwoDigitFormatter. invoke reads the reference as a Float, and
 * equality and hashing go through the wrapped reference.
 */
package j1

import app.search.tasks.ValueReference
import kotlin.jvm.internal.FunctionAdapter

public class FloatStateFunction(source: ValueReference) : TwoDigitFormatter, FunctionAdapter {
	val source: ValueReference

	override val functionDelegate: Function<*>
		get() = source

	init {
		this.source = source
	}

	override fun invoke(): Float {
		// Throws ClassCastException when the reference holds something other than a Number.
		return (source.get() as Number).toFloat()
	}

	override fun equals(other: Any?): Boolean {
		if (other is TwoDigitFormatter && other is FunctionAdapter) {
			val otherDelegate: Function<*> =
				(other as FunctionAdapter).functionDelegate
			return source == otherDelegate
		}
		return false
	}

	override fun hashCode(): Int {
		return source.hashCode()
	}
}
