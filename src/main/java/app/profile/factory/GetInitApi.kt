/*
 * Fetches the latest timestamp from the API using the default headers plus the token; initApiCall
 * wraps this in a suspend lambda.
 */
package app.profile.factory

suspend fun getInitApi(repository: SplashRepository, token: String) =
    repository.api.getLatestTimestamp(headers = SplashRepository.defaultHeaders().apply {
        put(
            "AmsMasterToken", token
        )
    })

fun initApiCall(repository: SplashRepository, token: String) = suspend { getInitApi(repository, token) }
