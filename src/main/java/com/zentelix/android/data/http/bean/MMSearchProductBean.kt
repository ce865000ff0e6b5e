package com.zentelix.android.data.http.bean

// 搜索商品
class MMSearchProductBean : ArrayList<MMSearchProductBeanItem>()
