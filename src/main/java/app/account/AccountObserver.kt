package app.account

/** A screen showing the account; AccountRegistry holds the open ones. */
interface AccountObserver
