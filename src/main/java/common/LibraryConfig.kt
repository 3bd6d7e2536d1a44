package common

/** Connection state as last reported by the home screen's network monitor. */
object LibraryConfig {
    /**
     * Starts true, so screens assume a connection until told otherwise.
     */
    var isConnected = true
}
