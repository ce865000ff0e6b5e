/*
 * Bridges application requests to the network in OkHttp: it fills in the body, host, connection,
 * compression, cookie and user-agent headers, sends the request down the chain, then stores
 * response cookies and undoes the gzip it requested. A caller's own Host, Connection,
 * Accept-Encoding and User-Agent values are kept, while Content-Type, Content-Length and
 * Transfer-Encoding are rewritten from the body whenever it reports them. The returned response
 * carries the caller's original request, not the rewritten one.
 */
package com.zentelix.android

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.promisesBody
import okhttp3.internal.http.receiveHeaders
import okhttp3.internal.toHostHeader
import okio.GzipSource
import okio.buffer

class BridgeInterceptor(private val cookieJar: CookieJar) : Interceptor {

	override fun intercept(chain: Interceptor.Chain): Response {
		val userRequest = chain.request()
		val requestBuilder = userRequest.newBuilder()

		val body = userRequest.body
		if (body != null) {
			val contentType = body.contentType()
			if (contentType != null) {
				requestBuilder.header("Content-Type", contentType.toString())
			}

			val contentLength = body.contentLength()
			// A known length (not -1) sends Content-Length and drops chunking; an unknown length
			// switches to chunked, so the two headers never go out together.
			if (contentLength != -1L) {
				requestBuilder.header("Content-Length", contentLength.toString())
				requestBuilder.removeHeader("Transfer-Encoding")
			} else {
				requestBuilder.header("Transfer-Encoding", "chunked")
				requestBuilder.removeHeader("Content-Length")
			}
		}

		if (userRequest.header("Host") == null) {
			requestBuilder.header("Host", userRequest.url.toHostHeader())
		}

		if (userRequest.header("Connection") == null) {
			requestBuilder.header("Connection", "Keep-Alive")
		}

		// If we add an "Accept-Encoding: gzip" header field we're responsible for also decompressing
		// the transfer stream.
		var transparentGzip = false
		// Skipped for Range requests and when the caller chose an encoding; in those cases the
		// body comes back still encoded.
		if (userRequest.header("Accept-Encoding") == null && userRequest.header("Range") == null) {
			transparentGzip = true
			requestBuilder.header("Accept-Encoding", "gzip")
		}

		val cookies = cookieJar.loadForRequest(userRequest.url)
		if (cookies.isNotEmpty()) {
			// Only name=value pairs are sent; attributes such as path or expiry are not part of
			// the header.
			requestBuilder.header("Cookie", buildCookieHeader(cookies))
		}

		if (userRequest.header("User-Agent") == null) {
			requestBuilder.header("User-Agent", "okhttp/4.2.0")
		}

		val networkResponse = chain.proceed(requestBuilder.build())

		// Cookies are stored from the raw network headers, before any header stripping below.
		cookieJar.receiveHeaders(userRequest.url, networkResponse.headers)

		val responseBuilder = networkResponse.newBuilder()
			.request(userRequest)

		// Decompresses only when this interceptor added gzip, the server answered with gzip, and
		// the response promises a body (not HEAD, 204 or 304).
		if (transparentGzip &&
			"gzip".equals(networkResponse.header("Content-Encoding"), ignoreCase = true) &&
			networkResponse.promisesBody()) {
			val responseBody = networkResponse.body
			if (responseBody != null) {
				val gzipSource = GzipSource(responseBody.source())
				// These headers describe the compressed bytes, so they are removed; the new body
				// reports length -1, meaning unknown.
				val strippedHeaders = networkResponse.headers.newBuilder()
					.removeAll("Content-Encoding")
					.removeAll("Content-Length")
					.build()
				responseBuilder.headers(strippedHeaders)
				val contentType = networkResponse.header("Content-Type")
				responseBuilder.body(ResponseBodyImpl(contentType, -1L, gzipSource.buffer()))
			}
		}

		return responseBuilder.build()
	}

	/** Returns a 'Cookie' HTTP request header with all cookies, like `a=b; c=d`. */
	fun buildCookieHeader(cookies: List<Cookie>): String {
		// Example: cookies a=b and c=d give "a=b; c=d"; an empty list gives an empty string.
		return buildString {
			cookies.forEachIndexed { index, cookie ->
				if (index > 0) append("; ")
				append(cookie.name).append('=').append(cookie.value)
			}
		}
	}
}
