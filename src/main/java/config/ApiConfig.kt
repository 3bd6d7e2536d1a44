/*
 * Process-wide CMS connection values kept as mutable fields, with config exposing baseUrl and
 * environment as a map.
 */
package config

/** CMS connection settings; baseUrl comes from the system property "api.baseUrl". */
object ApiConfig {
    /**
     * A getter, so the property is read again on every access.
     */
    val baseUrl: String get() = System.getProperty("api.baseUrl", "http://localhost:8080/api/")
    var environment = ""
    var defaultMasterToken = ""
    var masterToken = ""
    var tokenType = ""
    @JvmField var token = ""
    @JvmField var clientId = ""
    @JvmField var clientSecret = ""
    var userId = ""
    var apiUrl = ""
    var requestKey = ""
    var websiteId = ""
    var defaultLanguageTitle = ""
    var languageName = ""
    val config get() = mapOf("baseUrl" to baseUrl, "environment" to environment)

    fun setToken(value: String) { token = value }
    fun setClientId(value: String) { clientId = value }
    fun setClientSecret(value: String) { clientSecret = value }
}
