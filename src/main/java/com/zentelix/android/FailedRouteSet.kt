/*
 * Keeps a set of OkHttp routes marked as failed; the add, remove and lookup methods are
 * synchronized on this instance.
 */
package com.zentelix.android

import okhttp3.Route

class FailedRouteSet {
    @JvmField
    val failedRoutes = mutableSetOf<Route>()

    @Synchronized
    fun removeRoute(route: Route) {
        failedRoutes.remove(route)
    }

    @Synchronized
    fun addFailedRoute(failedRoute: Route) {
        failedRoutes.add(failedRoute)
    }

    @Synchronized
    fun isRouteFailed(route: Route): Boolean {
        return failedRoutes.contains(route)
    }
}
