/*
 * Builds a bottom-sheet style dialog from plain Android views. setContentView wraps the layout in
 * a full-screen root holding a dimmed, clickable backdrop and a white container pinned to the
 * bottom. The cancel fields mirror what the framework was told. The Controller, created with the
 * first content, records sheet state and passes each change to a ConsentDialogOwner.
 */
package com.velvovik.internal.consent;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

/**
 * The SDK's own bottom sheet dialog, for when Material's is not in the app: the content sits at
 * the bottom over a dimmed outside area; a touch outside cancels it when it is cancelable and the
 * theme closes on outside touches. Its controller holds the sheet's state (3 expanded, 5 hidden)
 * and whether the user may move it.
 */
public class ConsentDialog extends android.app.Dialog {

    /**
     * Mirrors the last setCancelable call and starts true, as a framework dialog does.
     */
    public boolean cancelable = true;
    public boolean closeOnTouchOutside = true;
    /**
     * True once setCanceledOnTouchOutside has been called at all, telling an explicit value apart
     * from the default.
     */
    public boolean closeOnTouchOutsideResolved;
    /** Set when the dialog stands in for Material's: it leaves without animation. */
    public boolean isFallback;
    /**
     * Null until ensureController runs, which setContentView(int) does.
     */
    public Controller controller;

    /** The sheet's state; its owner hears each change. */
    public static final class Controller {
        private final ConsentDialog dialog;
        private final SheetStateCallback owner;
        public boolean isInteractive = true;
        public int state = 4;

        Controller(ConsentDialog dialog) {
            this.dialog = dialog;
            this.owner = new ConsentDialogOwner(dialog);
        }

        /**
         * Records the state before telling the owner, so an owner reading state sees the new
         * value. With SheetStateCallback's default handling, 5 cancels the dialog.
         */
        public void finish(int newState) {
            state = newState;
            owner.onStateChanged(dialog, newState);
        }
    }

    public ConsentDialog(Context context) {
        super(context);
        // Android accepts window features only before content is added, so the title is removed
        // here in the constructor.
        supportRequestWindowFeature();
    }

    private void supportRequestWindowFeature() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void ensureController() {
        if (controller == null) controller = new Controller(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
            // A full-size, transparent window leaves the darkening to the backdrop view.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        cancelable = flag;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        // Turning on outside cancelling also sets the cancelable field, as the framework does for
        // its own flag.
        if (cancel && !cancelable) cancelable = true;
        closeOnTouchOutside = cancel;
        closeOnTouchOutsideResolved = true;
    }

    @Override
    public void setContentView(int layoutResId) {
        FrameLayout root = new FrameLayout(getContext());
        View outside = new View(getContext());
        // Alpha 96 of 255, about 38% black.
        outside.setBackgroundColor(Color.argb(96, 0, 0, 0));
        outside.setOnClickListener(new CancelOnTouchListener(this));
        root.addView(outside, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout container = new FrameLayout(getContext());
        container.setBackgroundColor(Color.WHITE);
        LayoutInflater.from(getContext()).inflate(layoutResId, container, true);
        ViewCompat.setAccessibilityDelegate(container, new CancelAccessibilityDelegate(this));
        root.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        super.setContentView(root);
        // A second setContentView keeps the first Controller. Only this layout-id overload builds
        // the sheet; the View overloads go straight to the framework.
        ensureController();
    }
}
