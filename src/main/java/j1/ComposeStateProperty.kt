package j1

import androidx.compose.runtime.d1

class ComposeStateProperty(
	r: Any?,
	t: Class<*>,
	name: String,
	sig: String,
	f: Int
) : kotlin.jvm.internal.p_2(r, t, name, sig, f) {
	/**
	 * Reads the current value of the receiver, which must be a d1 state.
	 */
	override fun get(): Any? {
		return (this.receiver as d1<*>).value
	}

	override fun set(v: Any?) {
		// The property is read-only; set always throws NullPointerException.
		throw null
	}
}
