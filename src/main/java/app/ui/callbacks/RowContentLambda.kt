/*
 * Fills a LazyListScope with three items, with mode choosing one of two layouts. In each layout a
 * ComposableItemLambda header and footer surround a LazyListItem that shows items. Mode 0 uses
 * header and footer modes 2 and 3 with list mode 0; any other mode uses 4, 5 and 1.
 */
package app.ui.callbacks

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.text.font.FontFamily

class RowContentLambda(
    private val state: Pair<*, *>,
    private val scope: Function2<*, *, *>,
    private val timeoutMillis: Long,
    private val items: List<*>,
    private val callback: FontFamily?,
    private val mode: Int
) : (Any?) -> Any {

    /**
     * state and timeoutMillis reach all three items, scope reaches only the header and footer, and
     * items and callback reach only the list item.
     */
    override fun invoke(p1: Any?): Any {
        when(mode){
            0->{
                p1 as LazyListScope
                // Slot order is fixed as header, list and footer; each composableLambdaInstance key must stay unique
                // and stable for its slot.
                LibraryCalls.item(p1, composableLambdaInstance(1703041411, true, ComposableItemLambda(state, scope, timeoutMillis, 2)))
                LibraryCalls.item(p1, composableLambdaInstance(-1981720710, true, LazyListItem(timeoutMillis, items,state, callback,0)))
                LibraryCalls.item(p1, composableLambdaInstance(413330107, true, ComposableItemLambda(state, scope, timeoutMillis, 3)))
            }
            else->{
                p1 as LazyListScope
                LibraryCalls.item(p1, composableLambdaInstance(-1460524948, true, ComposableItemLambda(state, scope, timeoutMillis, 4)))
                LibraryCalls.item(p1, composableLambdaInstance(831095971, true, LazyListItem(timeoutMillis, items,state, callback,1)))
                LibraryCalls.item(p1, composableLambdaInstance(372460452, true, ComposableItemLambda(state, scope, timeoutMillis, 5)))
            }
        }
        return Unit
    }
}
