/*
 * One stateless function: the same four strings always give the same lowercase hex digest, 64
 * characters long.
 */
package com.zentelix.android

import java.security.MessageDigest

/**
 * Signs a shop request: the SHA-256 hex of its timestamp, the URL it is meant for, its guid and its JSON body,
 * joined with '&'. The server computes the same digest from the request and refuses a mismatch.
 */
object ApiSigner {
    fun sign(timestamp: String, url: String, guid: String, body: String): String {
        // An empty body still leaves a trailing '&', as in "t&u&g&".
        val digest = MessageDigest.getInstance("SHA-256")
            .digest("$timestamp&$url&$guid&$body".toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { String.format("%02x", it) }
    }
}
