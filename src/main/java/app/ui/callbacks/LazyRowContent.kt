/*
 * Holds the captured arguments for three content blocks in one class and dispatches on a variant
 * number fixed by whichever constructor was used. The two constructors taking th.d_2 and yg.l_2
 * set variant 0 or 1, and the one taking a List and a Set sets variant 2. invoke casts the stored
 * Any? fields back to the types that constructor accepted, so each branch's casts succeed only
 * when variant and constructor agree. Variants 0 and 1 each pass three wrapped sections to
 * k0.t_2.b on the given scope, while variant 2 makes a single k0.j_2.r call sized by the list.
 */
package app.ui.callbacks

import app.pager.IndexedListGetter

/**
 * Content lambdas for LazyRow blocks (variants 0 and 1) and for a lazy-list items block
 * (variant 2).
 *
 * Variants 0 and 1 add the same three sections to the row in opposite order.
 */
class LazyRowContent : (Any?) -> Any? {

    /**
     * Set only by the constructors: 2 for the List/Set one and 0 or 1 for the th.d_2 ones. invoke
     * treats any value other than 0 and 1 as 2.
     */
    val variant: Int
    /**
     * Typed Any? so one field can hold either a th.d_2 or a List; which one depends on variant.
     */
    val source: Any?
    val selectedState: Any?
    val renderRowItem: (Any?) -> Any?
    val color: Long
    /**
     * Holds an nh.n for variants 0 and 1 and an n2.f_2 for variant 2; invoke reads it as
     * onSelectionChange or rowIcon accordingly.
     */
    val extra: Any?
    val styleFor: p3.l_2

    /**
     * Variant 2 constructor; the list later supplies the item count and is handed to both
     * IndexedListGetter and lazyListItems.
     */
    constructor(
        source: List<*>,
        selectedState: Set<*>,
        renderRowItem: (Any?) -> Any?,
        color: Long,
        extra: n2.f_2,
        styleFor: p3.l_2,
    ) {
        this.variant = 2
        this.source = source
        this.selectedState = selectedState
        this.renderRowItem = renderRowItem
        this.color = color
        this.extra = extra
        this.styleFor = styleFor
    }

    constructor(
        source: th.d_2,
        selectedState: yg.l_2,
        extra: nh.n,
        color: Long,
        renderRowItem: (Any?) -> Any?,
        styleFor: p3.l_2,
    ) {
        this.variant = 0
        this.source = source
        this.selectedState = selectedState
        this.extra = extra
        this.color = color
        this.renderRowItem = renderRowItem
        this.styleFor = styleFor
    }

    /**
     * Takes the same argument types as the variant 0 constructor in a different order, so the
     * argument order a caller uses decides which variant, and so which section order, it gets.
     */
    constructor(
        selectedState: yg.l_2,
        extra: nh.n,
        color: Long,
        renderRowItem: (Any?) -> Any?,
        styleFor: p3.l_2,
        source: th.d_2,
    ) {
        this.variant = 1
        this.selectedState = selectedState
        this.extra = extra
        this.color = color
        this.renderRowItem = renderRowItem
        this.styleFor = styleFor
        this.source = source
    }

    /**
     * Returns Unit in every branch; value is cast to k0.t_2, so any other argument throws
     * ClassCastException.
     */
    override fun invoke(value: Any?): Any? {
        when (variant) {
            0 -> {
                val chipHeaders = source as th.d_2
                val selection = selectedState as yg.l_2
                val onSelectionChange = extra as nh.n
                val scope = value as k0.t_2
                // Each section helper here gets 1 as its last argument, while variant 1 passes 0
                // to the same helpers with the same data.
                k0.t_2.b(
                    scope,
                    u1.d_2(
                        -899780402,
                        true,
                        chipRowContent(
                            chipHeaders,
                            selection,
                            onSelectionChange,
                            color,
                            1
                        )
                    )
                )
                k0.t_2.b(
                    scope,
                    u1.d_2(
                        1623863621,
                        true,
                        focusAwareSection(color, renderRowItem, selection, styleFor, 1)
                    )
                )
                k0.t_2.b(
                    scope,
                    u1.d_2(
                        1356813830,
                        true,
                        repeatedSections(selection, onSelectionChange, color, 1)
                    )
                )
            }

            1 -> {
                val selection = selectedState as yg.l_2
                val onSelectionChange = extra as nh.n
                val chipHeaders = source as th.d_2
                val scope = value as k0.t_2
                // Same three helpers and inputs as variant 0, with last argument 0 instead of 1
                // and a separate constant for each u1.d_2 wrapper.
                k0.t_2.b(
                    scope,
                    u1.d_2(
                        1234095415,
                        true,
                        repeatedSections(selection, onSelectionChange, color, 0)
                    )
                )
                k0.t_2.b(
                    scope,
                    u1.d_2(
                        -200520722,
                        true,
                        focusAwareSection(color, renderRowItem, selection, styleFor, 0)
                    )
                )
                k0.t_2.b(
                    scope,
                    u1.d_2(
                        862667887,
                        true,
                        chipRowContent(
                            chipHeaders,
                            selection,
                            onSelectionChange,
                            color,
                            0
                        )
                    )
                )
            }

            else -> {
                // This cast fails unless the variant 2 constructor was used, because only that
                // constructor stores a List in source.
                val items = source as List<*>
                val selection = selectedState as Set<*>
                val rowIcon = extra as n2.f_2
                val scope = value as k0.t_2
                // Passed as the count to k0.j_2.r, so a three-element list gives 3; the same list
                // also goes to IndexedListGetter and lazyListItems.
                val itemCount = items.size
                (scope as k0.j_2).r(
                    itemCount,
                    null,
                    IndexedListGetter(items, 6),
                    u1.d_2(
                        802480018,
                        true,
                        lazyListItems(
                            items,
                            selection,
                            renderRowItem,
                            color,
                            rowIcon,
                            styleFor
                        )
                    )
                )
            }
        }
        return Unit
    }
}
