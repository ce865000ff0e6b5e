package com.zentelix.android.data.http.bean

import java.io.Serializable

/**阿里妈妈pid信息
 */
data class AlimamaPID(
    /*adzone id*/
    val adzoneid: String? = null,
    val isvcode: String? = null,
    val mmpid: String? = null,
    val opentype: String? = null,
    val tkkey: String? = null
) : Serializable
