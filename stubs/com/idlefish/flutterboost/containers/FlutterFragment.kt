// Stand-in for flutter_boost's FlutterFragment: the Flutter engine can't run here. It shows the Flutter page name and
// its parameters as plain text, so a run can see which page is up.
package com.idlefish.flutterboost.containers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment

open class FlutterFragment : Fragment() {

    val url: String get() = arguments?.getString(ARG_URL) ?: ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            text = "Flutter page: $url ${arguments?.getSerializable(ARG_PARAMS) ?: ""}".trim()
        }

    class NewEngineFragmentBuilder {
        private var url = ""
        private var params: HashMap<String, Any>? = null

        fun url(url: String) = apply { this.url = url }

        fun params(params: Map<String, Any>) = apply { this.params = HashMap(params) }

        @Suppress("UNCHECKED_CAST")
        fun <T : FlutterFragment> build(): T {
            val fragment = FlutterFragment()
            fragment.arguments = Bundle().apply {
                putString(ARG_URL, url)
                params?.let { putSerializable(ARG_PARAMS, it) }
            }
            return fragment as T
        }
    }

    companion object {
        const val ARG_URL = "url"
        const val ARG_PARAMS = "params"
    }
}
