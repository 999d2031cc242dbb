/*
 * Wraps a no-argument action and runs it according to kind, returning Unit for most kinds. Kind 4
 * defers through AppState.runInScope to a fresh kind-5 invoker, which clears the shared
 * AppState.requesting flag before running the action. Kind 8 returns Boolean.TRUE, and kind 9
 * returns the action's own result as a List.
 */
package app.pager;

import com.priridex.app.ui.Activities.HomeActivityTV;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.Handshake;

import kotlin.jvm.functions.Function0;
import functions.Action0;
import app.core.AppState;
import kotlin.Unit;
import kotlin.collections.EmptyList;

/**
 * Runs the wrapped action in the way selected by kind.
 */
public final class ActionInvoker implements Action0 {
    public final int kind;
    public final Function0 action;

    public ActionInvoker(int kind, Function0 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        Function0 action = this.action;
        switch (kind) {
            case 0:
                action.invoke();
                return unit;
            case 1:
                action.invoke();
                return unit;
            case 2:
                // Kind 2's body (a library helper no served name fits) is in ActionInvokerLibrary.java.
                throw new IllegalStateException("ActionInvoker kind 2");
            case 3:
                // Kind 3 is the one branch that checks for a null action. The direct invoke calls
                // in the other branches throw NullPointerException on null.
                if (action != null) action.invoke();
                return unit;
            case 4:
                // The action runs only if and when runInScope invokes the new kind-5 invoker, not
                // during this call.
                AppState.runInScope(new ActionInvoker(5, action));
                return unit;
            case 5:
                // Cleared before the action runs, so the action already sees requesting as false.
                AppState.requesting = false;
                action.invoke();
                return unit;
            case 6:
                action.invoke();
                return unit;
            case 7:
                int defaultIndex = HomeActivityTV.DEFAULT_INDEX;
                action.invoke();
                return unit;
            case 8:
                action.invoke();
                return Boolean.TRUE;
            case 9:
                Handshake.Companion companion = Handshake.Companion;
                List list;
                try {
                    list = (List) action.invoke();
                } catch (Exception e) {
                    // invoke() may throw the checked SSLPeerUnverifiedException without declaring it
                    if (!(e instanceof SSLPeerUnverifiedException)) {
                        throw e;
                    }
                    // A peer verification failure becomes an empty list, so callers receive a list
                    // instead of the exception. Any other exception still propagates.
                    list = EmptyList.INSTANCE;
                }
                return list;
            default:
                action.invoke();
                return unit;
        }
    }
}
