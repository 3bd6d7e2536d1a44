package common

/** Messages for the error states of list screens. */
object ErrorStates {
    /**
     * These are fixed English strings that do not come from string resources.
     */
    fun generalError() = "Something went wrong. Please try again."
    fun noInternet() = "No internet connection."
}
