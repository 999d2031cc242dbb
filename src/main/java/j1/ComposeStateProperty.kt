package j1

import androidx.compose.runtime.MutableState

class ComposeStateProperty(
	r: Any?,
	t: Class<*>,
	name: String,
	sig: String,
	f: Int
) : kotlin.jvm.internal.MutablePropertyReference0Impl(r, t, name, sig, f) {
	/**
	 * Reads the current value of the receiver, which must be a MutableState.
	 */
	override fun get(): Any? {
		return (this.receiver as MutableState<*>).value
	}

	override fun set(v: Any?) {
		// The property is read-only; set always throws NullPointerException.
		throw NullPointerException()
	}
}
