/*
 * Packs several small two-argument bodies into one function class, where the integer kind picks
 * which branch invoke runs. Branches 0 to 4 draw drawer and toolbar pieces through the composer
 * passed as the first argument: a drawable icon, a title line, the drawer screen content, a cached
 * menu icon and a search icon. Branches 5 to 8 forward their two arguments to ListingService or
 * SerialLookup. Branch 10 copies registry snapshots into a holder's saved map. Any kind not
 * listed, including a negative one, goes to ResponseUtils. Because kind is fixed at construction,
 * an instance runs the same branch on every call.
 */
package app.ads.ui

import align.TextAlignment

import android.os.CancellationSignal

import androidx.credentials.playservices.controllers.ResponseUtils

import builtins.SerializerWrappers

import com.priridex.app.R

import elements.TypeArgumentLambda

import fonts.FontWeightValue

import graphics.ColorValue
import graphics.SolidFill

import layout.Sizing

import material.IconKit
import material.TextKit
import material.TypeScale
import material.TypeScales

import menuicon.MenuIcon

import modifiers.Modifiers

import modules.DefaultModule

import paths.PathSteps

import saving.Registry
import saving.SaveScope
import saving.StateHolder

import serial.SerialLookup

import services.ListingService
import services.ServiceHub

import shared.ClassRef
import shared.SearchIcon

import vector.VectorBuilder

import vectoricon.VectorIcon

// Shared body for several small lambdas; kind selects which one runs.
class DrawerLambda : (Any?, Any?) -> Any? {

    /**
     * Selects the branch of invoke. It is set once by a constructor, so an instance keeps one
     * behaviour for life.
     */
    @JvmField
    val kind: Int

    /**
     * Stores kind exactly as given, so callers can reach any branch, including the fallback branch
     * with a value above 11.
     */
    constructor(marker: Byte, kind: Int) {
        this.kind = kind
    }

    /**
     * Always builds a branch-2 instance, which renders DrawerScreens.content.
     */
    constructor(unused: Int) {
        kind = 2
    }

    /**
     * Always builds a branch-9 instance.
     */
    constructor(builder: com.squareup.wire.g0_2) {
        kind = 9
    }

    /**
     * Each branch casts both arguments to the types it expects, so arguments of the wrong type for
     * this kind fail at the cast. Branches 0 to 4 return Unit, while 5 to 8, 10, 11 and the
     * fallback return a computed value.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                val composer = p1 as androidx.compose.runtime.q_2
                val changed = p2 as Int
                val impl = composer as androidx.compose.runtime.w_2
                // P receives the low bit of changed and whether the two low bits differ from 2.
                // For changed = 2 that is (0, false). When P returns false, the icon code is
                // skipped and S is called instead. Branches 1, 3 and 4 repeat the same test.
                if (impl.P(changed and 1, (changed and 3) != 2)) {
                    val icon = com.bumptech.glide.e_2.N(R.drawable.ic_telegram, impl)
                    // Draws the ic_telegram drawable at 20 by 20 in white, with the content
                    // description given here.
                    IconKit.paint(icon, "Telegram", Sizing.size(Modifiers.Empty, 20f), ColorValue.White, impl, 3504, 0)
                } else {
                    impl.S()
                }
                Unit
            }
            1 -> {
                val composer = p1 as androidx.compose.runtime.q_2
                val changed = p2 as Int
                val impl = composer as androidx.compose.runtime.w_2
                if (impl.P(changed and 1, (changed and 3) != 2)) {
                    // Reads the title style from TypeScales.local through the composer, so the
                    // text follows whichever TypeScale is provided there.
                    val style = (impl.j(TypeScales.local) as TypeScale).titleStyle
                    // Draws the fixed title string across the full width, using
                    // FontWeightValue.Emphasis and TextAlignment(3).
                    TextKit.text(
                        "\u0627\u0646\u062a\u062e\u0627\u0628 \u0631\u0648\u0634 \u0628\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc",
                        Sizing.fillWidth(Modifiers.Empty, 1.0f), 0L, 0L, FontWeightValue.Emphasis, null, 0L,
                        TextAlignment(3), 0L, 0, false, 0, 0, style, impl, 1572918, 0, 129980
                    )
                } else {
                    impl.S()
                }
                Unit
            }
            2 -> {
                val composer = p1 as androidx.compose.runtime.q_2
                p2 as Int
                // The changed value is cast but not forwarded. DrawerScreens.content receives the
                // result of k_2.L(1) instead.
                DrawerScreens.content(composer, androidx.compose.runtime.k_2.L(1))
                Unit
            }
            3 -> {
                val composer = p1 as androidx.compose.runtime.q_2
                val changed = p2 as Int
                val impl = composer as androidx.compose.runtime.w_2
                if (impl.P(changed and 1, (changed and 3) != 2)) {
                    // Builds the menu vector only on the first call and stores it in
                    // MenuIcon.cached. Later calls, from any instance, reuse that same object.
                    var icon = MenuIcon.cached
                    if (icon == null) {
                        val builder = VectorBuilder("Filled.Menu", 24.0f, 24.0f, 24.0f, 24.0f, autoMirror = false)
                        val fill = SolidFill(ColorValue.Black)
                        val path = PathSteps(2)
                        // Each subpath traces a closed 18 by 2 bar in the 24-unit viewport. This
                        // one runs from (3,18) to (21,18), then (21,16), then (3,16), and back up
                        // to (3,18).
                        path.moveTo(3.0f, 18.0f)
                        path.horizontalBy(18.0f)
                        path.verticalBy(-2.0f)
                        path.lineTo(3.0f, 16.0f)
                        path.verticalBy(2.0f)
                        path.close()
                        // The second bar spans y 11 to 13 with the same width.
                        path.moveTo(3.0f, 13.0f)
                        path.horizontalBy(18.0f)
                        path.verticalBy(-2.0f)
                        path.lineTo(3.0f, 11.0f)
                        path.verticalBy(2.0f)
                        path.close()
                        // The top bar spans y 6 to 8 but is traced the other way: down to (3,8),
                        // across to (21,8), up to (21,6) and back to (3,6).
                        path.moveTo(3.0f, 6.0f)
                        path.verticalBy(2.0f)
                        path.horizontalBy(18.0f)
                        path.lineTo(21.0f, 6.0f)
                        path.lineTo(3.0f, 6.0f)
                        path.close()
                        // All three bars are added as one path with a single solid black fill.
                        VectorBuilder.addPath(builder, path.nodes, 0, fill)
                        icon = builder.build()
                        MenuIcon.cached = icon
                    }
                    VectorIcon.draw(icon, "Menu", Sizing.size(Modifiers.Empty, 24f), ColorValue.White, impl)
                } else {
                    impl.S()
                }
                Unit
            }
            4 -> {
                val composer = p1 as androidx.compose.runtime.q_2
                val changed = p2 as Int
                val impl = composer as androidx.compose.runtime.w_2
                if (impl.P(changed and 1, (changed and 3) != 2)) {
                    // Unlike the menu icon, the search vector comes ready-made from
                    // SearchIcon.get().
                    VectorIcon.draw(SearchIcon.get(), "Search", Sizing.size(Modifiers.Empty, 24f), ColorValue.White, impl)
                } else {
                    impl.S()
                }
                Unit
            }
            // Looks up the default ListingService on every call rather than once per instance,
            // then returns whatever query yields for the two integers.
            5 -> {
                val first = p1 as Int
                val second = p2 as Int
                (ServiceHub.getDefault().find(ListingService::class.java) as ListingService).query(first, second)
            }
            // Same lookup as branch 5, but forwards to queryAlternate.
            6 -> {
                val first = p1 as Int
                val second = p2 as Int
                (ServiceHub.getDefault().find(ListingService::class.java) as ListingService).queryAlternate(first, second)
            }
            7 -> {
                val clazz = p1 as ClassRef
                val types = p2 as List<*>
                // The !! makes a null result from serializersFor throw before any lookup is
                // attempted.
                val serializers = SerialLookup.serializersFor(DefaultModule.instance, types, true)!!
                SerialLookup.lookup(clazz, serializers, TypeArgumentLambda(types, 2))
            }
            8 -> {
                val clazz = p1 as ClassRef
                val types = p2 as List<*>
                val serializers = SerialLookup.serializersFor(DefaultModule.instance, types, true)!!
                val serializer = SerialLookup.lookup(clazz, serializers, TypeArgumentLambda(types, 3))
                // A found serializer is wrapped by SerializerWrappers.nullable. A null lookup
                // result is returned as null, unwrapped.
                if (serializer != null) SerializerWrappers.nullable(serializer) else null
            }
            9 -> {
                val builder = p1 as com.squareup.wire.n
                val entries = (builder as com.squareup.wire.k_2).e
                throw NullPointerException()
            }
            10 -> {
                // Only the holder in p2 is used. p1 is only checked to be a SaveScope.
                p1 as SaveScope
                val holder = p2 as StateHolder
                val saved = holder.saved
                val registries = holder.registries
                val keys = registries.keys
                val values = registries.values
                val metadata = registries.metadata
                // metadata keeps one long per group of eight slots. lastGroup is two below the
                // metadata length, so a one-element array gives -1 and the walk is skipped.
                val lastGroup = metadata.size - 2
                // Walks every occupied slot of the registry table and keeps only non-empty snapshots.
                if (lastGroup >= 0) {
                    var group = 0
                    while (true) {
                        var word = metadata[group]
                        // This mask test on the whole word lets a group be passed over without
                        // checking its eight bytes one by one.
                        if ((word.inv() shl 7) and word and -9187201950435737472L != -9187201950435737472L) {
                            // slots is 8 for every group before lastGroup and 7 for lastGroup
                            // itself. With group 2 and lastGroup 2, (0).inv() is -1, ushr 31 gives
                            // 1, and 8 - 1 = 7. With group 1, the difference is -1, its inverse is
                            // 0, and the result is 8.
                            val slots = 8 - ((group - lastGroup).inv() ushr 31)
                            for (slot in 0 until slots) {
                                // The low byte describes the current slot, and a value below 128
                                // marks it as in use. The shift by 8 at the end of each pass
                                // brings the next slot's byte down.
                                if ((word and 0xffL) < 128L) {
                                    // Slot s of group g maps to index 8g + s. For example, group
                                    // 1, slot 3 reads keys[11] and values[11].
                                    val index = (group shl 3) + slot
                                    val key = keys[index]
                                    val snapshot = (values[index] as Registry).snapshot()
                                    // An empty snapshot deletes any earlier entry for the key
                                    // instead of storing an empty value.
                                    if (snapshot.isEmpty()) {
                                        saved.remove(key)
                                    } else {
                                        saved.put(key, snapshot)
                                    }
                                }
                                word = word shr 8
                            }
                            // Only lastGroup yields fewer than 8 slots, so this ends the walk
                            // after its bytes are read.
                            if (slots != 8) {
                                break
                            }
                        }
                        // Also ends the walk at lastGroup when that group failed the mask test and
                        // its slot loop never ran.
                        if (group == lastGroup) {
                            break
                        }
                        group++
                    }
                }
                // Callers get null, rather than an empty map, when nothing was saved.
                if (!saved.isEmpty()) saved else null
            }
            11 -> {
                p1 as SaveScope
                // Returns the second argument unchanged once the first is confirmed to be a
                // SaveScope.
                p2
            }
            else -> {
                // Passes the CancellationSignal and the callback to a ResponseUtils companion
                // function and returns its result.
                ResponseUtils.Companion.`$r8$lambda$4xDG5tuFzF9vPvJ3Fz0XD1ZPNoc`(
                    p1 as CancellationSignal,
                    p2 as () -> Unit
                )
            }
        }
    }
}
