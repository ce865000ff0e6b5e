// Stand-in for the Flutter engine's MethodCall: the Flutter engine can't run here. A call is its method name and its
// arguments, a map (or a JSON object) as Flutter's standard codec delivers them.
package io.flutter.plugin.common

import org.json.JSONObject

class MethodCall(@JvmField val method: String, @JvmField val arguments: Any?) {

    /**
     * Other argument types give null here, unlike Flutter, which throws ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> argument(key: String): T? = when (arguments) {
        is Map<*, *> -> arguments[key] as T?
        is JSONObject -> if (arguments.has(key) && !arguments.isNull(key)) arguments.get(key) as T? else null
        else -> null
    }
}
