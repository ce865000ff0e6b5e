package com.zentelix.android.data.db

//数据库名字
const val DATABASE_NAME = "zjs-db"
