package androidx.media3.session.legacy

/** R8-merged class; the player keeps one of kind 9 as its legacy session handler. */
class u_2(private val marker: Byte, private val kind: Int)
