package com.zentelix.android

import java.net.Proxy

/** Builds the request line of an HTTP/1.1 request. */
object RequestLine {
    /**
     * Returns the request line for an HTTP request.
     */
    fun requestLine(request: HttpRequest, proxyType: Proxy.Type): String {
        val sb = StringBuilder()
        sb.append(request.method())
        sb.append(' ')
        // Only plain HTTP sent through an HTTP proxy gets the full URL; HTTPS, direct and SOCKS
        // requests use the path alone.
        if (usesAbsoluteForm(request, proxyType)) {
            sb.append(request.url())
        } else {
            sb.append(requestPath(request.url()))
        }
        sb.append(" HTTP/1.1")
        return sb.toString()
    }

    /**
     * Returns true if the request line should contain the full URL with host and port (like
     * "GET http://android.com/foo HTTP/1.1") or only the path (like "GET /foo HTTP/1.1").
     */
    fun usesAbsoluteForm(request: HttpRequest, type: Proxy.Type): Boolean {
        return !request.isHttps() && type == Proxy.Type.HTTP
    }

    /**
     * Returns the path to request, like the '/' in 'GET / HTTP/1.1'. Includes the query component
     * if it exists.
     */
    fun requestPath(url: HttpUrl): String {
        val path = url.path()
        val query = url.query()

        // A null query omits the '?', but an empty query still yields a trailing one, e.g.
        // "/foo?".
        return if (query != null) "$path?$query" else path
    }
}
