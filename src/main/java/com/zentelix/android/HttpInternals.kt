/*
 * Wraps a URL string with its parsed URI and pairs it with a method as a request. It also provides
 * empty callback, dispatcher and logger interfaces and two singletons: a LogManager that returns
 * OkHttpLogger, and a Platform whose random source draws from ThreadLocalRandom.
 */
package com.zentelix.android

import java.net.URI
import java.util.concurrent.ThreadLocalRandom

/**
 * HTTP, logging and platform pieces used by the Interceptor, RequestLine, NamedRunnable,
 * LogcatLogger and Random copies.
 */
class HttpUrl(private val url: String) {
    /**
     * Parsing happens at construction, so a malformed URL throws URISyntaxException there and not
     * on later use.
     */
    private val uri = URI(url)
    /**
     * The scheme comparison ignores case, so "HTTPS" counts. A URL without a scheme is not https.
     */
    val isHttps: Boolean get() = "https".equals(uri.scheme, ignoreCase = true)

    /** The encoded path, at least "/". */
    fun path(): String = uri.rawPath.orEmpty().ifEmpty { "/" }

    /** The encoded query: null without '?', empty for a bare '?'. */
    fun query(): String? = uri.rawQuery

    override fun toString() = url
}

class HttpRequest(private val method: String, private val url: HttpUrl) {
    fun method() = method
    fun url() = url
    fun isHttps() = url.isHttps
}

interface Callback

class Dispatcher {
    interface Task {
        fun execute(forceRun: Boolean, callback: Callback)
    }
}

class Logger {
    interface Sink {
        fun log(message: String)
    }
}

class LogManager private constructor() {
    fun current() = OkHttpLogger

    companion object {
        @JvmField val instance = LogManager()
    }
}

class Platform private constructor() {
    fun defaultRandom(): Random = object : Random() {
        // The upper bitCount bits of a random Int; zero bits give 0.
        override fun nextBits(bitCount: Int): Int =
            ThreadLocalRandom.current().nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)
    }

    companion object {
        @JvmField val implementation = Platform()
    }
}
