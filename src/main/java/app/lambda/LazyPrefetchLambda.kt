/*
 * Runs a suspend step, with a scrolling scope as receiver, that passes a prefetch lambda, an index
 * range, the number 100 and the current layout density to a helper. invoke builds a fresh instance
 * through create, which stores the receiver, and starts it at once. label records whether the
 * helper call has been made, so a resumed invokeSuspend only rethrows any failure carried by the
 * result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.lambda

import androidx.compose.foundation.lazy.layout.h1_2
import androidx.compose.runtime.x2_2
import gestures.ScrollingScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class LazyPrefetchLambda(
    val state: ListScrollState,
    val firstIndex: Int,
    val lastIndex: Int,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), (Any?, Any?) -> Any? {

    var label = 0
    var receiver: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        LazyPrefetchLambda(
            state, firstIndex, lastIndex, completion as Continuation<Any?>
        ).also { instance ->
            instance.receiver = value
        }

    override fun invoke(o: Any?, o1: Any?): Any? =
        (create(o as ScrollingScope, o1 as Continuation<*>) as LazyPrefetchLambda).invokeSuspend(Result.success(Unit))

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.getOrThrow()
                val receiver = receiver as ScrollingScope
                val density = ((state.layoutState as x2_2).value as ListLayoutResult).density
                // label is set before the call so that when the helper suspends and later resumes
                // this continuation, invokeSuspend takes the second branch.
                label = 1
                if (h1_2.a(
                        PrefetchLambda(receiver, state, 0),
                        firstIndex,
                        lastIndex,
                        100,
                        density,
                        this
                    ) === suspended
                ) {
                    return suspended
                }
            }

            1 -> result.getOrThrow()

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
