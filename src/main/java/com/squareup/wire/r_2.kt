package com.squareup.wire

/** R8-merged helpers; B rounds a slider value to two decimals (1.2500001 -> 1.25). */
object r_2 {
    @JvmStatic
    fun B(value: Float): Float = Math.round(value * 100) / 100f
}
