/*
 * Generic response envelope; dataConvert checks code, singleConvert checks ok, and both report msg
 * on failure.
 */
package com.zentelix.android.data.http.bean

class BaseResp<T> {
    var data: T? = null
    var code: String? = null

    var ok: Long? = null
    var single: MMProductSingle? = null
    var msg: String? = null

    var PriceRemark: PriceRemarkBean? = null

}
