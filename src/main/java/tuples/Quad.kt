package tuples

/** Four values, like Pair and Triple. */
data class Quad<A, B, C, D>(val first: A, val second: B, val third: C, val fourth: D)
