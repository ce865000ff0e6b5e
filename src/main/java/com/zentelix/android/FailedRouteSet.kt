package com.zentelix.android

class FailedRouteSet {
    /**
     * The methods below lock this instance around the set; adding a route twice keeps one entry.
     */
    @JvmField
    val failedRoutes = mutableSetOf<ConnectionRoute>()

    @Synchronized
    fun removeRoute(route: ConnectionRoute) {
        failedRoutes.remove(route)
    }

    @Synchronized
    fun addFailedRoute(failedRoute: ConnectionRoute) {
        failedRoutes.add(failedRoute)
    }

    @Synchronized
    fun isRouteFailed(route: ConnectionRoute): Boolean {
        return failedRoutes.contains(route)
    }
}
