/*
 * Holds one product record as a read-only value that can pass through Java serialization, for
 * example in an Android Intent or Bundle, since it implements Serializable.
 */
package com.zentelix.android.data.http.bean

import java.io.Serializable

/**
 * Every property is a nullable val that defaults to null, so any subset can be given by name, such
 * as MMProductSingle(title = "a"), and the rest stay null. Equality, hashCode, toString and copy
 * all cover every constructor property. Serializing fails at runtime if a nested AlimamaPID or
 * SkuInfo value, or any element in bj or salec, is not itself serializable.
 */
data class MMProductSingle(
    val BrandName: String? = null,
    val JGQSDIV: String? = null,
    val MobileErweima: String? = null,
    val MobilePrice: String? = null,
    val MobileUrl: String? = null,
    val WeixinErweima: String? = null,
    val WeixinPrice: String? = null,
    val WeixinUrl: String? = null,
    val alimamaPID: AlimamaPID? = null,
    val baichuan_gylink: String? = null,
    val baichuan_itemid: String? = null,
    val baichuan_yslink: String? = null,
    val bigpic: String? = null,
    val bj: List<Any?>? = null,
    val bjfrom: String? = null,
    val changPriceRemark: String? = null,
    val classId: Int? = null,
    val currentPriceStatus: String? = null,
    val currentPriceyhStatus: String? = null,
    val duotu: String? = null,
    val fromType: String? = null,
    val gotourl: String? = null,
    val id: String? = null,
    val insertdiv: String? = null,
    val jiagequshi: String? = null,
    val jiagequshiyh: String? = null,
    val kucunshow: Boolean? = null,
    val lowerDate: String? = null,
    val lowerDateyh: String? = null,
    val lowerPrice: Double? = null,
    val lowerPriceyh: Double? = null,
    val monthLowerPrice: Double? = null,
    val monthSale: Int? = null,
    val morepriceurl: String? = null,
    val qushi: String? = null,
    val salec: List<Any?>? = null,
    val shoucang_url: String? = null,
    val skuInfo: SkuInfo? = null,
    val slogtime: String? = null,
    val smallpic: String? = null,
    val soujiwzja: String? = null,
    val soujiwzzx: String? = null,
    val spbh: String? = null,
    val spmoney: String? = null,
    val title: String? = null,
    val url: String? = null,
    val zk_count: String? = null,
    val zk_link: String? = null,
    val zk_scid: Int? = null,
    val zk_scname: String? = null
) : Serializable
