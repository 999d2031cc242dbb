/*
 * Gathers small stateless helpers for integer arithmetic, hash mixing, joining strings and
 * StringBuilders, and adding to lists, plus a resource closer. Each helper works only on its
 * arguments and shares no state with the others. closeResource picks a release call by the runtime
 * type of its argument.
 */
package app.util

import android.content.res.TypedArray
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import android.os.Bundle
import com.squareup.wire.ProtoReader
import com.squareup.wire.internal.sanitize
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit

object ValueUtils {
    /**
     * Integer division truncates: (3*4+2)/5 gives 14/5, which is 2; d of 0 throws
     * ArithmeticException, and a*b may wrap on overflow.
     */
    fun mulAddDiv(a: Int, b: Int, c: Int, d: Int): Int = (a * b + c) / d

    fun concatThree(a: String, b: String, c: String): String = a + b + c

    /**
     * An Int's hashCode is its own value, so this is (a+b)*c; 2, 3, 4 gives 20.
     */
    fun combineIntHash(a: Int, b: Int, c: Int): Int = (a.hashCode() + b) * c

    /**
     * The label comes first, then the value: "ok" and true add "oktrue".
     */
    fun addStringBoolean(label: String, list: ArrayList<String>, value: Boolean) {
        list.add("$label$value")
    }

    @JvmStatic
    fun combineStringHash(a: Int, b: Int, c: String): Int = (a + c.hashCode()) * b

    fun builderOfThree(a: String, b: String, c: String): StringBuilder = StringBuilder(a).append(b).append(c)

    /**
     * Only checks reader for null; a non-null reader is never read and a new empty list is
     * returned.
     */
    fun <T> requireReaderList(reader: ProtoReader?, message: String): ArrayList<T> {
        if (reader == null) throw NullPointerException(message)
        return ArrayList()
    }

    fun combineObjectHash(a: Int, b: Int, c: Any): Int = (a + c.hashCode()) * b

    fun sumInts(a: Int, b: Int, c: Int, d: Int): Int = a + b + c + d

    /**
     * The list is joined through its toString: "x" and [1, 2] give "x[1, 2]".
     */
    fun addStringList(label: String, list: List<*>, target: ArrayList<String>) {
        target.add(label + list)
    }

    fun appendThree(builder: StringBuilder, a: String, b: String, c: String) {
        builder.append(a)
        builder.append(b)
        builder.append(c)
    }

    fun stringBundle(key: String, value: String): Bundle = Bundle().apply { putString(key, value) }

    /**
     * Boolean hashCode is 1231 for true and 1237 for false, so true gives (a+1231)*b.
     */
    fun combineBooleanHash(a: Int, b: Int, flag: Boolean): Int = (a + flag.hashCode()) * b

    /**
     * Reading javaClass throws NullPointerException only through a platform null; the returned
     * exception has no message and is not thrown here.
     */
    fun classCastException(obj: Any): ClassCastException {
        obj.javaClass
        return ClassCastException()
    }

    /**
     * Counts from the end, so index 1 is the last element: with size 3, index 1 reads list[2];
     * index 0 or above size throws IndexOutOfBoundsException.
     */
    fun getFromEnd(index: Int, list: ArrayList<Any?>): Any? = list[list.size - index]

    /**
     * middle comes before head: "a", 7, "b" gives "a7b".
     */
    fun concatIntAndStrings(head: Int, middle: String, rest: String): String = StringBuilder(middle).append(head).append(rest).toString()

    /**
     * Mutates the caller's builder and returns its whole text, including anything it held before.
     */
    fun appendLongAndString(value: Long, label: String, builder: StringBuilder): String {
        builder.append(value)
        builder.append(label)
        return builder.toString()
    }

    fun concatObject(value: Any?, key: String): String = StringBuilder(key).append(value).toString()

    fun concatPair(s: String, s2: String): String = s + s2

    fun joinThree(a: String, b: String, c: String): String = StringBuilder(a).append(b).append(c).toString()

    fun addIntString(value: Int, suffix: String, into: ArrayList<String>) {
        // suffix is placed before value: "n=" and 5 add "n=5".
        into.add("$suffix$value")
    }

    fun addConcatPair(s1: String, s2: String, target: ArrayList<String>) {
        target.add("$s1$s2")
    }

    /**
     * (10-4)/3+1 gives 3; c of 0 throws ArithmeticException.
     */
    fun divideOffset(a: Int, b: Int, c: Int, d: Int): Int = (a - b) / c + d

    fun appendPair(a: String, b: String): String = "$a$b"

    /**
     * A null object is appended as the text "null".
     */
    fun appendObjectAndString(builder: StringBuilder, `object`: Any?, string: String): String {
        builder.append(`object`)
        builder.append(string)
        return builder.toString()
    }

    fun appendStringAndChar(builder: StringBuilder, text: String, char: Char): String {
        builder.append(text)
        builder.append(char)
        return builder.toString()
    }

    fun concatIntString(value: Int, key: String): String = "$key$value"

    fun appendBooleanAndString(builder: StringBuilder, b: Boolean, string: String): String {
        builder.append(b)
        builder.append(string)
        return builder.toString()
    }

    fun closeResource(resource: Any?) {
        // Branches are tested in order, so an object matching more than one type takes the first;
        // any other type, or null, throws IllegalArgumentException.
        when (resource) {
            is AutoCloseable -> resource.close()
            is ExecutorService -> {
                val es = resource
                // The shared common pool is left running.
                if (es !== ForkJoinPool.commonPool()) {
                    var terminated = es.isTerminated
                    if (!terminated) {
                        // shutdown refuses new tasks but lets queued ones finish.
                        es.shutdown()
                        var interrupted = false
                        // Waits until the executor finishes; an interrupt forces shutdownNow once and is restored afterwards.
                        while (!terminated) {
                            try {
                                // Each wait lasts at most a day and the loop repeats until
                                // termination, so this call can block indefinitely.
                                terminated = es.awaitTermination(1L, TimeUnit.DAYS)
                            } catch (_: InterruptedException) {
                                if (!interrupted) {
                                    es.shutdownNow()
                                    interrupted = true
                                }
                            }
                        }
                        if (interrupted) {
                            // Restores the interrupt flag so the caller can still see the
                            // interrupt.
                            Thread.currentThread().interrupt()
                        }
                    }
                }
            }
            is TypedArray -> resource.recycle()
            is MediaMetadataRetriever -> resource.release()
            is MediaDrm -> resource.release()
            else -> throw IllegalArgumentException()
        }
    }

    fun addConcatenated(suffix: String, prefix: String, target: ArrayList<String>) {
        // Only suffix is sanitized, and it is placed after prefix.
        val processed = sanitize(suffix)
        target.add("$prefix$processed")
    }
}
