/*
 * Action that starts a coroutine in the given scope running ToggleLoadingRoutine on the drawer
 * state and loading state. It returns Unit at once without waiting for the routine.
 */
package app.home;

import androidx.compose.material3.DrawerState;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import functions.Action0;

public final class NewHomeLaunch implements Action0 {
    public final int kind;
    public final CoroutineScope scope;
    public final DrawerState viewState;
    public final MutableState loadingState;

    public NewHomeLaunch(CoroutineScope taskScope, DrawerState viewState, MutableState loadingState, int i) {
        this.kind = i;
        this.scope = taskScope;
        this.viewState = viewState;
        this.loadingState = loadingState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            // Kind 0 passes routine mode 1 and any other kind passes 0, so the two numberings are
            // inverted. Each lambda ignores its scope argument and builds a fresh routine per
            // launch.
            case 0:
                // The first two launch arguments are launch's defaults.
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new ToggleLoadingRoutine(this.viewState, this.loadingState, 1).run(c));
                break;
            default:
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new ToggleLoadingRoutine(this.viewState, this.loadingState, 0).run(c));
                break;
        }
        return Unit.INSTANCE;
    }
}
