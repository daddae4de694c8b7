package network

import com.evvelix.enterprise.api.module.ApiModule
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import service.Backend

/** Where the Bluetooth jobs' reports go. */
object NetworkSetup {
    @Volatile
    private var backend: Backend = Backend.DEFAULT

    /** The requests that follow go to [backend]. */
    fun prepare(backend: Backend) {
        this.backend = backend
    }

    /**
     * Sends a request for the backend's host to this machine when the API setting is set (the path
     * goes under the backend's local path); otherwise the request goes where it was addressed.
     */
    val interceptor = Interceptor { chain ->
        val request = chain.request()
        val local = System.getProperty(ApiModule.API_URL_PROPERTY)
        val target = backend
        if (local.isNullOrEmpty() || request.url.host != target.url.toHttpUrl().host) {
            chain.proceed(request)
        } else {
            val url = (local.trimEnd('/') + target.localPath).toHttpUrl().newBuilder()
                .addEncodedPathSegments(request.url.encodedPath.trimStart('/'))
                .encodedQuery(request.url.encodedQuery)
                .build()
            chain.proceed(request.newBuilder().url(url).build())
        }
    }
}
