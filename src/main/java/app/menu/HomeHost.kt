package app.menu

/**
 * An activity that lends its pages its own loading indicator (HomeActivityTV's loadingControl).
 * ControlRunner names it LoadingControlHost.
 */
interface HomeHost
