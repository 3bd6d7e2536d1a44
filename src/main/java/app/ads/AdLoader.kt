package app.ads

/** App-open ad loader held by the splash screen; the splash ad sequence walks the ads without loading any. */
class AdLoader
