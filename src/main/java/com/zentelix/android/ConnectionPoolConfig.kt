/*
 * Each instance builds its own RealConnectionPool from the constructor arguments and exposes it
 * through pool.
 */
package com.zentelix.android

import okhttp3.internal.connection.RealConnectionPool
import java.util.concurrent.TimeUnit

/**
 * 连接池配置：默认最多保留 5 个空闲连接，空闲连接保活 5 分钟。
 */
class ConnectionPoolConfig(idleConnections: Int, keepAliveDuration: Long, timeUnit: TimeUnit) {

    val pool: RealConnectionPool = RealConnectionPool(idleConnections, keepAliveDuration, timeUnit)

    constructor() : this(5, 5, TimeUnit.MINUTES)
}
