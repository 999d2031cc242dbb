package app.ui.callbacks

import app.action.Callback2

/**
 * Builds one row of three slots; mode 0 and any other mode pick different ComposableItemLambda
 * variants and LazyListItem modes.
 */
class RowContentLambda(
    private val state: yg.l_2,
    private val scope: nh.n,
    private val timeoutMillis: Long,
    private val items: List<*>,
    private val callback: Callback2,
    private val mode: Int
) : (Any?) -> Any {

    override fun invoke(p1: Any?): Any {
        when(mode){
            0->{
                p1 as k0.t_2
                // Slot order is fixed as header, list and footer; each u1.d_2 key must stay unique
                // and stable for its slot.
                k0.t_2.b(p1, u1.d_2(1703041411, true, ComposableItemLambda(state, scope, timeoutMillis, 2)))
                k0.t_2.b(p1, u1.d_2(-1981720710, true,  LazyListItem(timeoutMillis, items,state, callback,0)))
                k0.t_2.b(p1, u1.d_2(413330107, true,  ComposableItemLambda(state, scope, timeoutMillis, 3)))
            }
            else->{
                p1 as k0.t_2
                k0.t_2.b(p1, u1.d_2(-1460524948, true, ComposableItemLambda(state, scope, timeoutMillis, 4)))
                k0.t_2.b(p1, u1.d_2(831095971, true,  LazyListItem(timeoutMillis, items,state, callback,1)))
                k0.t_2.b(p1, u1.d_2(372460452, true,  ComposableItemLambda(state, scope, timeoutMillis, 5)))
            }
        }
        // Always returns Unit, since the result is only needed to satisfy the (Any?) -> Any
        // signature.
        return Unit
    }
}
