/*
 * Unwraps BaseResp payloads, throwing an Exception with the status and msg when the check fails.
 */
package com.zentelix.android.data.http.bean

fun <T> BaseResp<T>.dataConvert(): T {
    // Only the exact string "10000" passes; a null code also throws.
    if (this.code != "10000") {
        throw Exception("${this.code} ${this.msg}")
    }
    return this.data as T
}

fun <T> BaseResp<T>.singleConvert(): MMProductSingle? {
    // A null ok, or any value other than 1, throws instead of returning single.
    if (this.ok != null && this.ok == 1L) {
        return this.single
    } else {
        throw Exception("${this.ok} ${this.msg}")
    }
}
