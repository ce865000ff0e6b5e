/*
 * Builds one PriceApi lazily on first use and hands it out. It also supplies the identity values
 * that requests carry: package name, version, channel, device id and a hash of the device. Each
 * request passes first through the base-URL rewrite and then through the logger, so the log shows
 * the URL actually sent. The body adapter turns every non-Call method into a blocking call, so
 * such methods must not run on the main thread.
 */
package com.zentelix.android

import android.annotation.SuppressLint
import android.provider.Settings
import android.util.Log
import com.zentelix.android.app.MyApplication
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.io.IOException
import java.io.UncheckedIOException
import java.lang.reflect.Type
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * The shop back end's client: Retrofit over OkHttp with the scalars and Gson converters. A PriceApi method that
 * returns a Call is handed back as it is; any other return type (BaseResp<T>) runs the call at once and returns
 * its body. PriceApi's URLs are absolute; when the system property `shop.baseUrl` is set (e.g.
 * "http://localhost:8080"), its scheme, host and port replace those of every request.
 */
object ApiClient {
    const val BASE_URL_PROPERTY = "shop.baseUrl"

    private const val DEVICE_ID_KEY = "api_device_id"

    /**
     * The system property is read on each request inside the interceptor, not here. Setting or
     * clearing it therefore takes effect without rebuilding the client.
     */
    private val api: PriceApi by lazy {
        val client = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                val request = chain.request()
                // A blank or unparsable property counts as unset. Only the scheme, host and port
                // are taken, so the request's own path and query stay.
                val base = System.getProperty(BASE_URL_PROPERTY)?.takeIf { it.isNotBlank() }?.toHttpUrlOrNull()
                chain.proceed(
                    if (base == null) request
                    else request.newBuilder().url(
                        request.url.newBuilder().scheme(base.scheme).host(base.host).port(base.port).build()
                    ).build()
                )
            }
            .addInterceptor { chain ->
                val request = chain.request()
                // The elapsed time ends when proceed returns, which is when the headers arrive.
                // Reading the body afterwards is not counted.
                val start = System.nanoTime()
                OkHttpLogger.log(Log.DEBUG, "--> ${request.method} ${request.url}")
                try {
                    val response = chain.proceed(request)
                    OkHttpLogger.log(Log.DEBUG, "<-- ${response.code} ${request.url} " +
                            "(${TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start)}ms)")
                    response
                } catch (e: Exception) {
                    // A failure is logged and rethrown unchanged, so callers still see the
                    // original exception.
                    OkHttpLogger.log(Log.WARN, "<-- HTTP FAILED ${request.url}", e)
                    throw e
                }
            }
            .build()
        // Scalars is registered before Gson, so String responses and bodies are taken raw and
        // everything else is parsed as JSON.
        Retrofit.Builder()
            .baseUrl("http://api.shopserver.example/")
            .client(client)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(BodyCallAdapterFactory)
            .build()
            .create(PriceApi::class.java)
    }

    fun api(): PriceApi = api

    /** `package`: the app's package name. */
    fun appKey(): String = MyApplication.instance.packageName

    /** `v`: the app's version name. */
    fun appVersion(): String = try {
        val app = MyApplication.instance
        app.packageManager.getPackageInfo(app.packageName, 0).versionName ?: ""
    } catch (e: Exception) {
        ""
    }

    /** `qid`: the distribution channel. */
    fun channel(): String = ChannelInfo.getChannel()

    /** The device's Android id, or an id made once and kept in the preferences where there is none. */
    @SuppressLint("HardwareIds")
    fun deviceId(): String {
        // Reading the setting can throw, and any failure falls back to the stored id.
        val androidId = try {
            Settings.Secure.getString(MyApplication.instance.contentResolver, Settings.Secure.ANDROID_ID)
        } catch (e: Exception) {
            null
        }
        if (!androidId.isNullOrBlank()) return androidId
        val prefs = PreferencesHolder.instance
        // The id is written with apply, which commits in the background. The in-memory preferences
        // already hold it, so the next call reads the same value.
        return prefs.getString(DEVICE_ID_KEY, null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString(DEVICE_ID_KEY, it).apply()
        }
    }

    /** `DeviceValue`: the MD5 hex of the device id with the brand and model. */
    fun deviceValue(): String = MessageDigest.getInstance("MD5")
        .digest("${deviceId()}|$BRAND|$DEVMODEL".toByteArray(Charsets.UTF_8))
        .joinToString("") { String.format("%02x", it) }

    /** Runs a call whose method does not return Call and gives back its body; an HTTP or I/O error throws. */
    private object BodyCallAdapterFactory : CallAdapter.Factory() {
        override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
            // Returning null lets Retrofit fall back to its built-in adapter for methods that
            // return Call.
            if (getRawType(returnType) == Call::class.java) return null
            return object : CallAdapter<Any, Any?> {
                /**
                 * The declared return type itself is the body type, so BaseResp<T> is parsed
                 * straight from the response.
                 */
                override fun responseType(): Type = returnType
                override fun adapt(call: Call<Any>): Any? {
                    // PriceApi's methods declare no IOException: it goes on unchecked, with its message.
                    val response = try {
                        call.execute()
                    } catch (e: IOException) {
                        throw UncheckedIOException(e.message, e)
                    }
                    // A non-2xx status throws HttpException carrying the response. A success with
                    // an empty body, such as 204, returns null.
                    if (!response.isSuccessful) throw HttpException(response)
                    return response.body()
                }
            }
        }
    }
}
