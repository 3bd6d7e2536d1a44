/*
 * Builds Retrofit ApiService clients for the configured environment. Each client uses Gson
 * decoding, HTTP/1.1 only and 20-second connect and read timeouts. Body logging is on outside
 * live, and Sentry reports HTTP 400 replies.
 */
package app.cmsdata

import com.google.gson.Gson
import utils.NetworkUtils
import config.ApiConfig
import io.sentry.HttpStatusCodeRange
import io.sentry.android.okhttp.SentryOkHttpInterceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Collections
import java.util.concurrent.TimeUnit

object RetrofitClient {
    init {
        NetworkUtils.logEnvironment(ApiConfig.environment)
    }

    /**
     * This is a getter, so each createApiService call picks up the current ApiConfig.baseUrl.
     */
    val BASE_URL: String get() = ApiConfig.baseUrl

    /**
     * Each call builds a fresh OkHttp client and Retrofit instance, so callers should reuse the
     * result rather than calling this per request.
     */
    fun createApiService(): ApiService {
        val retrofitBuilder = Retrofit.Builder()
            .baseUrl(BASE_URL)

        val httpClient = OkHttpClient.Builder()
        val logging = HttpLoggingInterceptor()

        // Full request and response bodies, headers included, are logged in every environment
        // except live.
        logging.level = if (ApiConfig.environment == "live") {
            HttpLoggingInterceptor.Level.NONE
        } else {
            HttpLoggingInterceptor.Level.BODY
        }
        httpClient.interceptors().add(logging)
        httpClient.protocols(Collections.singletonList(Protocol.HTTP_1_1))
        // Reports requests answered with HTTP 400 to Sentry
        httpClient.interceptors().add(
            SentryOkHttpInterceptor(
                captureFailedRequests = true,
                failedRequestStatusCodes = listOf(HttpStatusCodeRange(400))
            )
        )
        // Both timeouts are 20 seconds. The write timeout keeps OkHttp's default.
        retrofitBuilder.client(httpClient.apply {
            connectTimeout(20, TimeUnit.SECONDS)
            readTimeout(20, TimeUnit.SECONDS)
        }.build())

        val gson = Gson()
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson))
        val retrofit: Retrofit = retrofitBuilder.build();
        return retrofit.create(ApiService::class.java)
    }

}
