package app.profile.factory

/**
 * Sends the default headers plus the token. There is no offline fallback and no caching.
 */
suspend fun getInitApi(repository: SplashRepository, token: String) =
    repository.api.getInitApi(headers = SplashRepository.defaultHeaders().apply {
        put(
            "AmsMasterToken", token
        )
    })
