package app.auth

/** The sign-in's dialog builder under the name the content-type step gives it. */
typealias AuthListener = dialogs.DialogFactory
