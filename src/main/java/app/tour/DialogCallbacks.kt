package app.tour

import android.view.View

/** A dialog's view callback: gets the inflated root (or its buttons row); its result is unused. */
typealias ViewCallback = (View) -> Any?

/** A dialog's key action. */
typealias DialogAction = () -> Any?
