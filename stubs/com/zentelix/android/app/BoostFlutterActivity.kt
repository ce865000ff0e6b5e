// Stand-in for flutter_boost's container activity: the Flutter engine can't run here. It shows the Flutter page name
// and its parameters as plain text, so a run can see which page is up.
package com.zentelix.android.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

class BoostFlutterActivity : Activity() {

    enum class Transparency { opaque, transparent }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            text = "Flutter page: ${intent.getStringExtra(EXTRA_URL)} ${intent.getSerializableExtra(EXTRA_PARAMS) ?: ""}".trim()
        })
    }

    class Builder {
        private var url = ""
        private var params: HashMap<String, Any?>? = null
        private var transparency = Transparency.opaque

        fun setUrl(url: String) = apply { this.url = url }

        fun setParams(params: Map<String, Any?>?) = apply { this.params = params?.let { HashMap(it) } }

        /**
         * onCreate never reads this extra, so the page looks the same either way; flutter_boost's
         * transparent mode gives the page a see-through background.
         */
        fun setTransparency(transparency: Transparency) = apply { this.transparency = transparency }

        fun build(context: Context): Intent = Intent(context, BoostFlutterActivity::class.java)
            .putExtra(EXTRA_URL, url)
            .putExtra(EXTRA_PARAMS, params)
            .putExtra(EXTRA_TRANSPARENCY, transparency.name)
    }

    companion object {
        const val EXTRA_URL = "url"
        const val EXTRA_PARAMS = "params"
        const val EXTRA_TRANSPARENCY = "transparency"

        fun builder() = Builder()
    }
}
