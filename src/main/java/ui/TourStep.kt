package ui

/** A step of the onboarding tour; its continue button (ActionClickListener 20) runs [onContinue]. */
class TourStep(val onContinue: () -> Unit)
