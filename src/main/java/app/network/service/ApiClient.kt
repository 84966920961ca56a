/*
 * Builds the OkHttp client and the Retrofit instance that service interfaces such as
 * TransfersService are created from. Every call through this client first passes through
 * SessionHeaderInterceptor. It swaps the request's headers for ones read from SessionRepository,
 * including an Authorization value derived from the host and a numeric method code. It then tags
 * the response with is_Valid_Response, depending on whether the transactionId header came back
 * unchanged. A network interceptor then checks certificate transparency for the hosts listed in
 * CertificateTransparency, and Moshi decodes bodies using Kotlin reflection and RFC 3339 dates.
 */
package app.network.service

import app.mobile.data.session.SessionRepository
import app.security.certificate.CertificateTransparency
import com.appmattus.certificatetransparency.certificateTransparencyInterceptor
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class ApiClient(
        private val sessionRepo: SessionRepository,
        private val environment: ApiEnvironment
) {
    /**
     * Only the connect timeout uses this value, so read and write timeouts keep OkHttp's defaults.
     */
    private val timeoutSeconds: Long = 60
    private val httpClient: OkHttpClient
    /**
     * Both fields are assigned in init, so constructing an ApiClient builds the whole client stack
     * at once.
     */
    val retrofit: Retrofit

    init {
        httpClient = OkHttpClient.Builder().apply {
            // As an application interceptor it runs once per call, before OkHttp's own retries and
            // redirects.
            addInterceptor(SessionHeaderInterceptor(sessionRepo))
            // Certificate transparency checks the connection, so it runs as a network interceptor.
            addNetworkInterceptor(certificateTransparencyInterceptor {
                // Each parsed host is registered through the builder's unary plus; reading
                // CertificateTransparency here triggers its companion initialisation, which
                // resolves and parses the URLs.
                CertificateTransparency.certificateHosts.forEach { +it }
                logger = CertificateTransparency.verificationListener
            })
            connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
        }.build()

        retrofit = Retrofit.Builder().apply {
            // Retrofit requires this base URL to end with "/". Service paths without a leading
            // slash are appended to it, while paths with one replace its path.
            baseUrl(environment.baseUrl)
            client(httpClient)
            addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().apply {
                add(KotlinJsonAdapterFactory())
                // nullSafe maps a JSON null to a null Date instead of passing it to the adapter.
                add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
            }.build()))
        }.build()
    }


    /**
     * Rewrites each outgoing request's headers from the session and stamps the response with a
     * validity flag.
     */
    private class SessionHeaderInterceptor(private val sessionRepo: SessionRepository): Interceptor {
        companion object {
            /**
             * These numeric codes are passed to getAuthorization in place of the method name.
             */
            private val methodGet = 2
            private val methodPut = 4
            private val methodPost = 1
            private val methodDelete = 3
            private val transactionIdHeader = "transactionId"
            private val institutionIdHeader = "institutionId"
            private val userAgentHeader = "userAgent"
            private val originatingIpHeader = "originatingIp"
            private val sessionIdHeader = "sessionId"
            private val offeringIdHeader = "offeringId"
            private val institutionUserIdHeader = "institutionUserId"
            private val authorizationHeader = "Authorization"
            private val intuitOfferingIdHeader = "intuit_offeringid"
            private val acceptLanguageHeader = "Accept-Language"
            private val appIdHeader = "appId"
            private val callingAppIdHeader = "callingAppId"
            private val validResponseHeader = "is_Valid_Response"
        }

        override fun intercept(chain: Interceptor.Chain): Response {
            val oldRequest = chain.request()
            val oldHost = oldRequest.url.host
            // Any method other than GET, PUT or DELETE, for example PATCH or HEAD, falls back to
            // the POST code 1.
            val methodCode = when(oldRequest.method.uppercase(Locale.getDefault())) {
                "GET" -> methodGet
                "PUT" -> methodPut
                "POST" -> methodPost
                "DELETE" -> methodDelete
                else -> methodPost
            }

            // Replaces all headers of the original request with the session headers
            val headers = Headers.Builder().apply {
                add(institutionIdHeader, sessionRepo.getInstitutionId())
                add(sessionIdHeader, sessionRepo.getSessionId())
                add(institutionUserIdHeader, sessionRepo.getInstitutionUserId())
                add(userAgentHeader, sessionRepo.getUserAgent())
                add(originatingIpHeader, sessionRepo.getOriginatingIp())
                add(offeringIdHeader, sessionRepo.getOfferingId())
                add(transactionIdHeader, sessionRepo.transactionId)
                add(acceptLanguageHeader, sessionRepo.getAcceptLanguage())
                add(appIdHeader, sessionRepo.getAppId())
                // callingAppId carries the same value as appId, and intuit_offeringid repeats
                // offeringId.
                add(callingAppIdHeader, sessionRepo.getAppId())
                add(intuitOfferingIdHeader, sessionRepo.getOfferingId())
                // Authorization is derived per request from the target host and method code rather
                // than read as one stored value.
                add(authorizationHeader, sessionRepo.getAuthorization(oldHost,methodCode))
            }.build()
            // Only the URL, method and body of the original request survive this rebuild; every
            // header the caller set is discarded.
            val newRequest = oldRequest.newBuilder().headers(headers).build()
            val originalResponse = chain.proceed(newRequest)
            // The indexed header lookup returns null when the header is absent, so a response
            // without transactionId gets "false". For example, request "abc" with response "abc"
            // gives "true", and response "abd" gives "false".
            return if (originalResponse.headers[transactionIdHeader] == newRequest.headers[transactionIdHeader]) {
                // addHeader appends, so if the server already sent is_Valid_Response, the response
                // carries both values.
                originalResponse.newBuilder().addHeader(validResponseHeader, "true").build()
            } else {
                originalResponse.newBuilder().addHeader(validResponseHeader, "false").build()
            }
        }
    }
}
