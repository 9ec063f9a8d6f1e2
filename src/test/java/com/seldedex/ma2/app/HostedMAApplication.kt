package com.seldedex.ma2.app

import android.content.ContentProvider
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.startup.AppInitializer
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.seldedex.ma2.app.maintenance.MAMaintenanceManager
import com.seldedex.ma2.core.NautilusBackend
import jp.valnerio.manager.BbTestEnv
import keystore.DeviceKeyStore
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * MAApplication as Robolectric hosts it. Android starts each process afresh, then creates the content
 * providers of the manifest (Firebase, androidx.startup for WorkManager and the process lifecycle) before the
 * application's onCreate. Robolectric keeps the libraries' static state (the view models' application among it) from test to test and creates no
 * providers (robolectric#8461), so this clears that state (the maintenance manager's and the beacon SDK's too)
 * and creates them first; the SDK stand-in's backend data starts as packed. The device's key store is there before the app starts.
 */
class HostedMAApplication : MAApplication() {
    override fun onCreate() {
        setStatic(AppInitializer::class.java, "sInstance", null)
        setStatic(WorkManagerImpl::class.java, "sDefaultInstance", null)
        setStatic(WorkManagerImpl::class.java, "sDelegatedInstance", null)
        setStatic(ViewModelProvider.AndroidViewModelFactory::class.java, "sInstance", null)
        val processLifecycle = ProcessLifecycleOwner.get()
        for ((name, value) in listOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true,
                "registry" to LifecycleRegistry(processLifecycle))) {
            ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(processLifecycle, value)
        }
        MAMaintenanceManager.resetMaintenanceState()
        MAMaintenanceManager.isChecking.set(false)
        MAMaintenanceManager.pendingContinuation = null
        BbTestEnv.clearSdk()
        DeviceKeyStore.install()
        NautilusBackend.use(assets.open(NautilusBackend.ASSET).bufferedReader().use { it.readText() })
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
        // A phone with Bluetooth LE, switched on.
        shadowOf(packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        // WorkManager as its test initialisation runs it: synchronously, on a database the main thread may use,
        // on a device that is online.
        val work = Configuration.Builder().setExecutor { it.run() }.setTaskExecutor { it.run() }
            .setDefaultProcessName(Application.getProcessName()).build()
        WorkManagerImpl.setDelegate(WorkManagerImpl(this, work, WorkManagerTaskExecutor(work.taskExecutor), true))
        val connectivity = getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) })
        super.onCreate()
    }

    private fun setStatic(type: Class<*>, name: String, value: Any?) {
        type.getDeclaredField(name).apply { isAccessible = true }.set(null, value)
    }
}
