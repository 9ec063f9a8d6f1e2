// Stand-in for the Nautilus SDK's entry point (com.seldedex.ma2.core), which no registry serves. initialize()
// records the launch (running state, launch parameters, the resumed activity), then on a worker thread reads
// the backend data (NautilusBackend), checks the device identity the SDK keeps and fetches the config, and
// reports the outcome to the listener on the main thread.
package com.seldedex.ma2.core

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.seldedex.ma2.apputil.AppSettings
import com.seldedex.ma2.config.NautilusConfig
import com.seldedex.ma2.tools.logging.LogLevel
import com.seldedex.ma2.tools.logging.Plank
import java.lang.ref.WeakReference
import java.util.UUID
import java.util.concurrent.Executor
import java.util.concurrent.Executors

object NautilusApp {
    private const val PREFS = "nautilus_core"
    private const val KEY_DEVICE_ID = "device_id"

    lateinit var application: Application
        private set

    var config: NautilusAppConfig? = null
        private set

    @Volatile
    var isInitialized = false
        private set

    /** Where backend work runs; a test may make it run at once. */
    @Volatile
    internal var executor: Executor = Executors.newSingleThreadExecutor()

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    private var resumedActivity: WeakReference<Activity>? = null

    /** The activity in front, if any. */
    val currentActivity: Activity?
        get() = resumedActivity?.get()

    @JvmStatic
    fun setLogLevel(level: LogLevel) {
        Plank.logLevel = level
    }

    @JvmStatic
    fun initialize(application: Application, config: NautilusAppConfig, listener: NautilusGlobalEventListener) {
        this.application = application
        this.config = config
        isInitialized = false
        AppSettings.onLaunch(application)
        application.unregisterActivityLifecycleCallbacks(ActivityTracker)
        application.registerActivityLifecycleCallbacks(ActivityTracker)
        background({
            NautilusBackend.data(application)
            deviceId(application)
            NautilusConfig.fetch(application)
        }) { result ->
            result.onSuccess {
                isInitialized = true
                listener.onNautilusInitialized()
            }.onFailure { listener.onNautilusInitializeFailed(it) }
        }
    }

    /** The id under which the backend knows this installation; made on first start. */
    fun deviceId(context: Context): String {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val stored = prefs.getString(KEY_DEVICE_ID, null)
            ?: return UUID.randomUUID().toString().also { prefs.edit().putString(KEY_DEVICE_ID, it).apply() }
        return try {
            UUID.fromString(stored).toString()
        } catch (e: IllegalArgumentException) {
            throw NautilusCryptoException("The stored device identity can't be read", e)
        }
    }

    /**
     * Runs [work] on the executor and hands its result, or what it threw, to [done] on the main thread.
     * Failures to read the backend data come back as NautilusIllegalStateException.
     */
    internal fun <T> background(work: () -> T, done: (Result<T>) -> Unit) {
        executor.execute {
            val result = try {
                Result.success(work())
            } catch (e: NautilusCryptoException) {
                Result.failure(e)
            } catch (e: java.io.IOException) {
                Result.failure(NautilusIllegalStateException("The backend data can't be read", e))
            } catch (e: org.json.JSONException) {
                Result.failure(NautilusIllegalStateException("The backend data can't be used", e))
            } catch (e: Exception) {
                Result.failure(e)
            }
            if (Looper.myLooper() == Looper.getMainLooper()) done(result) else mainHandler.post { done(result) }
        }
    }

    private object ActivityTracker : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            if (savedInstanceState == null) AppSettings.readLaunchParams(activity.intent)
        }

        override fun onActivityResumed(activity: Activity) {
            resumedActivity = WeakReference(activity)
        }

        override fun onActivityPaused(activity: Activity) {
            if (resumedActivity?.get() === activity) resumedActivity = null
        }

        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }
}
