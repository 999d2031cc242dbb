package app.home;

import androidx.compose.runtime.d1;

import coroutines.TaskLauncher;
import coroutines.TaskScope;

import core.VoidResult;

import functions.Action0;

import ui.ViewState;

/**
 * Starts a ToggleLoadingRoutine in the scope; kind 0 starts it with mode 1 and every other kind
 * with mode 0.
 */
public final class NewHomeLaunch implements Action0 {
    public final int kind;
    public final TaskScope scope;
    public final ViewState viewState;
    public final d1 loadingState;

    public NewHomeLaunch(TaskScope taskScope, ViewState viewState, d1 loadingState, int i) {
        this.kind = i;
        this.scope = taskScope;
        this.viewState = viewState;
        this.loadingState = loadingState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The nulls with mask 3 keep the first two launch arguments at their defaults.
                TaskLauncher.launch(this.scope, null, null, new ToggleLoadingRoutine(this.viewState, this.loadingState, null, 1), 3);
                break;
            default:
                TaskLauncher.launch(this.scope, null, null, new ToggleLoadingRoutine(this.viewState, this.loadingState, null, 0), 3);
                break;
        }
        return VoidResult.INSTANCE;
    }
}
