package app.version

/** Told whether the app is below the version the CMS asks for. */
interface VersionCheckCallback {
    /**
     * isRequired true means the update must be taken. False means it may only be offered.
     */
    fun versionExceeded(isRequired: Boolean)
}
