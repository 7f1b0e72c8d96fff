/*
 * The SDK's HTTP layer over java.net.HttpURLConnection: a POST is built with its query, body,
 * headers and request id, sent once, and its reply is turned into a Response.
 */
package com.eltenix.analytics.internal.network

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

interface IRequestContent {
    val body: String
    val headers: Map<String, String>
}

sealed class Response {
    class ResponseResult(val result: String) : Response()
    /**
     * failedPackage carries the request body that was sent, or an empty string when the request
     * had no content.
     */
    class ResponseError(val responseCode: Int, val responseMessage: String?, val failedPackage: String) : Response()
    class ResponseDataReadError(val message: String?) : Response()
    object ResponseConnectionNull : Response()
    /** HTTP 409: the backend is identifying this device already. */
    object DoNotRetryIdentification : Response()
}

interface INetwork {
    fun post(url: String): RequestBuilder
}

/**
 * Every builder it makes uses this timeout for both connecting and reading; 15000 ms unless
 * another value is given.
 */
class Network(private val timeoutMs: Int = 15_000) : INetwork {
    override fun post(url: String) = RequestBuilder(url, timeoutMs)
}

class RequestBuilder(private val url: String, private val timeoutMs: Int) {
    private val query = StringBuilder()
    private var content: IRequestContent? = null
    private var requestId: String? = null

    fun setQueryParam(name: String, value: String) {
        // The first parameter opens the query with '?' and the rest join with '&'; only the value
        // is URL-encoded, so ("a", "b c") then ("d", "e") gives "?a=b+c&d=e".
        query.append(if (query.isEmpty()) '?' else '&').append(name).append('=').append(URLEncoder.encode(value, "UTF-8"))
    }

    fun setContent(content: IRequestContent) {
        this.content = content
    }

    fun setRequestIdentifier(id: String) {
        requestId = id
    }

    fun build() = Request(url + query, content, requestId, timeoutMs)
}

class Request(val url: String, val content: IRequestContent?, val requestId: String?, private val timeoutMs: Int) {
    fun send(): Response {
        val connection = try {
            URL(url).openConnection() as HttpURLConnection
        } catch (e: IOException) {
            // A malformed url is also an IOException here, so it ends as ResponseConnectionNull
            // without any request being made.
            return Response.ResponseConnectionNull
        }
        return try {
            connection.requestMethod = "POST"
            connection.connectTimeout = timeoutMs
            connection.readTimeout = timeoutMs
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            requestId?.let { connection.setRequestProperty("X-Request-Id", it) }
            content?.headers?.forEach { (name, value) -> connection.setRequestProperty(name, value) }
            // A body is always written, empty when there is no content; Kotlin's toByteArray
            // encodes it as UTF-8.
            connection.outputStream.use { it.write((content?.body ?: "").toByteArray()) }
            val code = connection.responseCode
            when {
                // Only a 2xx reply has its body read; 409 maps to its own result, and every other
                // code, including -1 for an invalid reply, becomes ResponseError.
                code in 200..299 -> Response.ResponseResult(connection.inputStream.bufferedReader().use { it.readText() })
                code == 409 -> Response.DoNotRetryIdentification
                else -> Response.ResponseError(code, connection.responseMessage, content?.body ?: "")
            }
        } catch (e: java.net.ConnectException) {
            Response.ResponseConnectionNull
        } catch (e: IOException) {
            Response.ResponseDataReadError(e.message)
        } finally {
            // The connection is closed on every path, after any reply body has been read.
            connection.disconnect()
        }
    }
}
