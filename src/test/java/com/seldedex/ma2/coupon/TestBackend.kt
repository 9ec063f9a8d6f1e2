package com.seldedex.ma2.coupon

import com.seldedex.ma2.core.NautilusApp
import com.seldedex.ma2.core.NautilusAppConfig
import com.seldedex.ma2.core.NautilusBackend
import com.seldedex.ma2.core.NautilusGlobalEventListener
import java.util.concurrent.Executor
import org.robolectric.RuntimeEnvironment

const val PAST = "2024-04-01T10:00:00+09:00"
const val FUTURE = "2099-04-01T10:00:00+09:00"

/** Starts the SDK stand-in on the test application, answering from [json]. */
fun useBackend(json: String) {
    NautilusBackend.use(json)
    // Set before initialize, so the SDK's queued work runs synchronously on the calling thread.
    NautilusApp.executor = Executor { it.run() }
    NautilusApp.initialize(RuntimeEnvironment.getApplication(), NautilusAppConfig.Builder().build(), object : NautilusGlobalEventListener {
        override fun onNautilusInitialized() {}
        override fun onNautilusInitializeFailed(throwable: Throwable) {}
    })
}
