/*
 * Streams JSON into a StringBuilder, with one flag deciding commas. A value or closing bracket
 * sets it, an opening bracket or key clears it, and the next token writes a comma first when it is
 * set. For example, opening "{", key a, value 1, key b, value 2 and closing "}" yields
 * {"a":1,"b":2}.
 */
package com.velvovik.internal

import org.json.JSONObject

/**
 * Writes JSON text as it goes: [open] a bracket, [key] and [value] pairs (commas between them are
 * added), [close] it again. The text is in [builder].
 */
class JsonBuilder {
    val builder = StringBuilder()
    private var needsComma = false

    fun open(kind: Int, bracket: String): JsonBuilder {
        comma()
        builder.append(bracket)
        needsComma = false
        return this
    }

    /**
     * Writes the bracket with no comma check before it, then marks that the next token needs one.
     */
    fun close(kind: Int, state: Int, bracket: String): JsonBuilder {
        builder.append(bracket)
        needsComma = true
        return this
    }

    fun key(name: String): JsonBuilder {
        comma()
        builder.append(JSONObject.quote(name)).append(':')
        needsComma = false
        return this
    }

    fun value(value: Any?): JsonBuilder {
        comma()
        builder.append(
            when (value) {
                null -> "null"
                is Number, is Boolean -> value.toString()
                else -> JSONObject.quote(value.toString())
            }
        )
        needsComma = true
        return this
    }

    fun putIntPair(firstKey: String, first: Int, secondKey: String, second: Int): JsonBuilder {
        key(firstKey).value(first)
        return key(secondKey).value(second)
    }

    /** [open] under the name some callers write. */
    fun append(kind: Int, bracket: String): JsonBuilder = open(kind, bracket)

    /** [close] under the name some callers write. */
    fun append(kind: Int, state: Int, bracket: String): JsonBuilder = close(kind, state, bracket)

    fun stringValue(value: String?): JsonBuilder = value(value)

    fun intValue(value: Int): JsonBuilder = value(value)

    private fun comma() {
        if (needsComma) builder.append(',')
        needsComma = false
    }

    override fun toString(): String = builder.toString()
}
