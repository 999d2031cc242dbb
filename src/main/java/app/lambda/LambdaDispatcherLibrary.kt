// Library arms of the R8-merged app.lambda.LambdaDispatcher, moved here whole (lines as they
// were): Compose lazy list/grid and pager drag, text spans, semantics (progress, toggle, text
// handles), font resolution, text-field scroll and edit-command logging, context menus, drawing
// a Drawable, kotlin-reflect type rendering, kotlinx-serialization descriptors, Wire's field
// binding, a transfer job's failure flag, a pending task's completion, chart keys (kinds 0-7, 9,
// 12-18, 20-25, 28 and the default). Nothing in the app builds these kinds. They call
// obfuscated or hand-named library internals that no served library exposes; README keeps this
// file out of the build. The app arms (8, 10, 11, 19) and Wire's 26 and 27 are in
// LambdaDispatcher.kt.
package app.lambda

import android.graphics.drawable.Drawable
import androidx.compose.runtime.x2_2
import autofill.AutofillEntry
import builtins.TextSerializer
import charts.ChartEntry
import checks.Preconditions
import contextmenu.MenuDataNode
import contextmenu.MenuRequestNode
import descriptors.ClassDescriptor
import descriptors.Descriptor
import descriptors.DescriptorBuilder
import descriptors.Kinds
import drawing.PaintScope
import editing.CommitTextOp
import editing.ComposeRegionOp
import editing.ComposeTextOp
import editing.DeleteAllOp
import editing.DeleteAroundCodePointsOp
import editing.DeleteAroundOp
import editing.EditOp
import editing.FinishComposeOp
import editing.SelectionOp
import effects.DisposeAction
import factory.Descriptors
import fonts.FontRequest
import fonts.FontResolver
import graphics.Canvases
import handles.CursorHandleSource
import handles.HandleAnchor
import handles.HandleInfo
import handles.HandleKeys
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import lazygrid.GridLayoutResult
import lazygrid.GridScrollState
import lists.IndexedSource
import locals.UiLocals
import menu.MenuScope
import node.Locals
import node.TraversalNode
import pager.PagerScrollable
import progress.FloatProvider
import proto.FieldBinding
import ranges.Span
import registry.Registration
import semantics.ProgressRange
import semantics.PropertyKeys
import semantics.PropertyReceiver
import serializers.PolySerializer
import strings.StringBuilders
import tasks.PendingTask
import textfield.HandleKind
import textfield.ScrollPosition
import toggle.ToggleState
import transfer.TransferJob
import units.ScreenDensity
import units.TextSize

/**
 * Each instance is one function object whose behavior is chosen by kind; invoke casts captured and
 * the argument to the types that kind expects, so pairing a kind with the wrong captured value
 * fails with a ClassCastException at the first cast.
 */
class LambdaDispatcher(
    val captured: Any?,
    val kind: Int,
) : (Any?) -> Any? {

    /**
     * Every branch yields a value: branches that only act return Unit, and any kind without its
     * own branch falls to the last one.
     */
    override operator fun invoke(p1: Any?): Any? = when (kind) {
        // Drag on a lazy list: the incoming delta is negated into a scroll request, and the branch
        // returns the negated amount consumed, so a drag the list cannot take in that direction
        // returns 0.
        0 -> {
            val state = captured as ListScrollState
            val requested = -(p1 as Float)
            val consumed = if ((!(requested < 0f) || state.canScrollForward) &&
                (!(requested > 0f) || state.canScrollBackward)
            ) {
                // A leftover above half a pixel at entry means an earlier drag did not settle,
                // which the precondition reports.
                if (!(abs(state.pendingScroll) <= 0.5f)) Preconditions.fail("entered drag with non-zero pending scroll")
                state.scrollRequested = true
                state.pendingScroll += requested
                // Only more than half a pixel is worth acting on; with a request of 0.3 nothing
                // moves and the 0.3 stays pending for the next drag.
                if (abs(state.pendingScroll) > 0.5f) {
                    val pending = state.pendingScroll
                    // Math.round on a Float gives an Int rounding halves up, so 10.6 gives 11 and
                    // -2.5 gives -2.
                    val delta = Math.round(pending)
                    // Tries to move the current layout result by delta without a full measure
                    // pass; null means it cannot be shifted that far.
                    var slidingTarget =
                        ((state.layoutState as x2_2).value as ListLayoutResult).shiftedBy(delta, !state.lookaheadActive)
                    if (slidingTarget != null) {
                        val lookahead = state.lookaheadResult
                        // When a lookahead result exists it must shift too; if it cannot, the
                        // cheap path is dropped for both so they stay in step.
                        if (lookahead != null) {
                            val bounceTarget = lookahead.shiftedBy(delta, true)
                            if (bounceTarget != null) state.lookaheadResult = bounceTarget else slidingTarget = null
                        }
                    }
                    if (slidingTarget != null) {
                        state.applyResult(slidingTarget, state.lookaheadActive, true)
                        state.remeasureTrigger.setValue(Unit)
                        // The amount reported is how much pendingScroll fell during the apply,
                        // that is, what was actually scrolled.
                        state.notifyScroll(pending - state.pendingScroll, slidingTarget)
                    } else {
                        // Fallback path: a forced remeasure instead of a shift, then the scroll is
                        // reported against whatever result is current.
                        state.remeasurement?.forceRemeasure()
                        state.notifyScroll(pending - state.pendingScroll, state.currentResult())
                    }
                }
                // also hands back the old leftover before clearing it, so with a request of 7.2
                // and 3.0 left the result is 4.2 and pendingScroll becomes 0; a leftover of 0.5 or
                // less counts the whole request as consumed and stays pending.
                if (abs(state.pendingScroll) <= 0.5f) requested else requested - state.pendingScroll.also { state.pendingScroll = 0f }
            } else 0f
            -consumed
        }

        // Two closed spans overlap when each starts no later than the other ends; touching spans
        // such as 0..5 and 5..9 count as overlapping.
        1 -> {
            val local = captured as Span
            val neighbor = p1 as Span
            neighbor.start <= local.end && local.start <= neighbor.end
        }

        // Renders a type projection as text: a null variance is the star projection "*", otherwise
        // the type's text gets an "in " or "out " prefix, or none when invariant, as in "out T".
        2 -> {
            val invocation = p1 as KTypeProjection
            val direction = invocation.variance
            val inner = invocation.type
            if (direction == null) {
                "*"
            } else {
                // One internal type class renders itself through its own call; any other type
                // falls back to toString.
                val inside = (inner as? kotlin.jvm.internal.h0_2)?.a(true) ?: inner.toString()
                when (direction) {
                    KVariance.INVARIANT -> inside
                    KVariance.IN -> "in $inside"
                    KVariance.OUT -> "out $inside"
                }
            }
        }

        3 -> (captured as IndexedSource).itemAt(p1 as Int)

        // Same drag handling as kind 0, for a lazy grid, except that no scrollRequested flag is
        // set and rounding uses roundToInt.
        4 -> {
            val state = captured as GridScrollState
            val requested = -(p1 as Float)
            val consumed = if ((!(requested < 0f) || state.canScrollForward) &&
                (!(requested > 0f) || state.canScrollBackward)
            ) {
                if (!(abs(state.pendingScroll) <= 0.5f)) Preconditions.fail("entered drag with non-zero pending scroll")
                state.pendingScroll += requested
                if (abs(state.pendingScroll) > 0.5f) {
                    val pending = state.pendingScroll
                    val delta = pending.roundToInt()
                    var slidingTarget =
                        ((state.layoutState as x2_2).value as GridLayoutResult).shiftedBy(delta, !state.lookaheadActive)
                    if (slidingTarget != null) {
                        val lookahead = state.lookaheadResult
                        if (lookahead != null) {
                            val bounceTarget = lookahead.shiftedBy(delta, true)
                            if (bounceTarget != null) state.lookaheadResult = bounceTarget else slidingTarget = null
                        }
                    }
                    if (slidingTarget != null) {
                        state.applyResult(slidingTarget, state.lookaheadActive, true)
                        state.remeasureTrigger.setValue(Unit)
                        state.notifyScroll(pending - state.pendingScroll, slidingTarget)
                    } else {
                        state.remeasurement?.forceRemeasure()
                        state.notifyScroll(pending - state.pendingScroll, state.currentResult())
                    }
                }
                if (abs(state.pendingScroll) <= 0.5f) requested else requested - state.pendingScroll.also { state.pendingScroll = 0f }
            } else 0f
            -consumed
        }

        // Progress semantics: a range of 0..1 with 0 steps is set only when the provider returns
        // more than 0, so a value of 0 leaves the property unset.
        5 -> {
            val firstVisible = captured as FloatProvider
            val snapshot = p1 as PropertyReceiver
            val visibleFraction: Float = firstVisible.invoke()
            if (visibleFraction > 0f) {
                val alpha =
                    ProgressRange(firstVisible.invoke(), 0f..1f, 0)
                snapshot.set(PropertyKeys.progressRange, alpha)
            }
            Unit
        }

        // Pager drag: the pixel delta becomes a whole number of pages, so 1500 px over 600 px
        // pages is 2.5, rounded to 3; a zero page size moves no pages instead of dividing by zero.
        // The result is clamped by clampIndex before it is written to target.
        6 -> {
            val state = captured as PagerScrollable
            val rawDelta = p1 as Float
            val layoutSize = state.position.pageSize()
            val adjusted = (if (layoutSize != 0) rawDelta / layoutSize else 0f)
                .roundToInt()
            val clamped = state.position.clampIndex(state.position.anchor.a() + adjusted)
            state.position.target.i(clamped)
            Unit
        }

        7 -> {
            (captured as TransferJob).failed = true
            Unit
        }

        // Toggle semantics: only an entry whose value is a toggle with a non-null value sets On or
        // Off and returns true; any other entry sets nothing and returns false.
        9 -> {
            val snapshot = captured as PropertyReceiver
            val bound = p1 as AutofillEntry
            val newToggleState =
                if (bound.value.isToggle) bound.value.getToggleValue() else null
            if (newToggleState != null) {
                snapshot.set(
                    PropertyKeys.toggleState,
                    if (newToggleState) {
                        ToggleState.On
                    } else {
                        ToggleState.Off
                    },
                )
                true
            } else false
        }

        // Resolves a copy of the request with its first field set to null and weight, style,
        // synthesis and cache key kept, returning only the resolved value.
        12 -> {
            val impl = captured as FontResolver
            val accessibilityModel = p1 as FontRequest
            impl.resolve(FontRequest(
                null,
                accessibilityModel.weight,
                accessibilityModel.style,
                accessibilityModel.synthesis,
                accessibilityModel.cacheKey,
            )).value
        }

        13 -> {
            val ctx = captured as ScreenDensity
            TextSize(ctx.spOf(p1 as Int))
        }

        // Marks a cursor handle at the source's current position, anchored in the middle, with the
        // flag set to true.
        14 -> {
            val mirror = captured as CursorHandleSource
            (p1 as PropertyReceiver).set(
                HandleKeys.handleInfo, HandleInfo(
                    HandleKind.Cursor,
                    mirror.position(),
                    HandleAnchor.Middle,
                    true,
                ),
            )
            Unit
        }

        // Text-field scroll: the requested delta is cut so the offset stays between 0 and the
        // maximum; with offset 80, maximum 100 and a request of 30 only 20 is applied and
        // returned, and from offset 5 a request of -15 becomes -5.
        15 -> {
            val state = captured as ScrollPosition
            var requested = p1 as Float
            val projected = state.offset() + requested
            val maxPx = state.maximumState.h()
            requested = when {
                projected > maxPx -> maxPx - state.offset()
                projected < 0f -> -state.offset()
                else -> requested
            }
            state.offsetState.i(state.offset() + requested)
            requested
        }

        // Edit-command log line: the command identical to the captured one is marked " > ", and
        // every other command gets three spaces of the same width.
        16 -> {
            val other = captured as EditOp
            val current = p1 as EditOp
            val edit = androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.i_2.n(
                if (other === current) " > " else "   "
            )
            // Text-carrying commands log only the text length, never the text; commands without a
            // case of their own use the class name, or a fixed placeholder when the class has no
            // simple name, as anonymous classes do.
            val description = when (current) {
                is CommitTextOp -> {
                    val commit = StringBuilder("CommitTextCommand(text.length=")
                    commit.append(current.text.content.length)
                    commit.append(", newCursorPosition=")
                    StringBuilders.finish(commit, current.newCursorPosition, ')')
                }
                is ComposeTextOp -> {
                    val compose = StringBuilder("SetComposingTextCommand(text.length=")
                    compose.append(current.text.content.length)
                    compose.append(", newCursorPosition=")
                    StringBuilders.finish(compose, current.newCursorPosition, ')')
                }
                is ComposeRegionOp -> current.toString()
                is DeleteAroundOp -> current.toString()
                is DeleteAroundCodePointsOp -> current.toString()
                is SelectionOp -> current.toString()
                is FinishComposeOp -> "FinishComposingTextCommand()"
                is DeleteAllOp -> "DeleteAllCommand()"
                else -> {
                    val name = current::class.simpleName
                    "Unknown EditCommand: " + (name ?: "{anonymous EditCommand}")
                }
            }
            edit.append(description).toString()
        }

        // Completes the pending task with a null result.
        17 -> {
            (captured as PendingTask).complete(null)
            Unit
        }

        // Builds the descriptor of a polymorphic pair: a string "type" element, then a contextual
        // "value" element named after the base class, such as
        // "kotlinx.serialization.Polymorphic<Shape>" for a base class Shape; annotations are
        // cleared.
        18 -> {
            val tkSerializer = captured as PolySerializer
            val builder = p1 as DescriptorBuilder
            DescriptorBuilder.element(builder, "type", TextSerializer.descriptor)
            DescriptorBuilder.element(
                builder, "value", Descriptors.build(
                    "kotlinx.serialization.Polymorphic<${tkSerializer.baseClass.simpleName}>",
                    Kinds.contextual,
                    arrayOf<Descriptor>(),
                )
            )
            builder.annotations = emptyList()
            Unit
        }

        // Draws the Drawable over the whole drawing area: the width and height are truncated to
        // whole pixels, so 100.7 becomes 100, and drawing goes to the platform canvas behind the
        // scope's canvas.
        20 -> {
            val background = captured as Drawable
            val scope = p1 as PaintScope
            val canvas = scope.drawContext().canvas()
            // The size is two floats packed into one long: width in the high bits, height in the low bits.
            background.setBounds(
                0,
                0,
                java.lang.Float.intBitsToFloat((scope.size() shr 32).toInt()).toInt(),
                java.lang.Float.intBitsToFloat((scope.size() and 0xffffffffL).toInt()).toInt(),
            )
            background.draw(Canvases.nativeCanvas(canvas))
            Unit
        }

        // Describes element idx as "name: serialName", such as "id: kotlin.Int"; an index outside
        // the elements throws.
        21 -> {
            val surrogate = captured as ClassDescriptor
            val idx = p1 as Int
            surrogate.elementNames[idx] + ": " + surrogate.elementDescriptors[idx].serialName()
        }

        // Passes the menu scope and the provider local read at this node to the node's onRequest.
        22 -> {
            val node = captured as MenuRequestNode
            val pointer = p1 as MenuScope
            node.onRequest.invoke(pointer, Locals.currentValueOf(node, UiLocals.localProvider))
            Unit
        }

        // Runs the given function with the captured menu scope; its result is dropped.
        23 -> {
            val scope = captured as MenuScope
            (p1 as (Any?) -> Any?).invoke(scope)
            Unit
        }

        // Traversal visitor: every visited node must be a menu data node, or error throws; its
        // data goes to the outer dispatcher and the visit answers true.
        24 -> {
            val outer = captured as LambdaDispatcher
            val key = p1 as TraversalNode
            if (key !is MenuDataNode) error("TextContextMenuDataNode.TraverseKey key must only be attached to instances of TextContextMenuDataNode.")
            outer.invoke(key.data)
            true
        }

        // Builds a chart key "n:label"; the post-increment makes each call take the next number,
        // so two entries labelled A get 0:A and 1:A when the count starts at 0.
        25 -> {
            val counter = captured as kotlin.jvm.internal.a0_2
            val piekey = p1 as ChartEntry
            "${counter.b++}:${piekey.label()}"
        }

        // Reads the bound field's value from the given message through the field's get.
        28 -> {
            val member = captured as FieldBinding
            val outer = p1 as com.squareup.wire.p_2
            member.field.get(outer)
        }

        else -> DisposeAction(captured as Registration, 9)
    }
}
