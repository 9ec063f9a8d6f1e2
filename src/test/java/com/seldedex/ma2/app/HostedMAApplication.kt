package com.seldedex.ma2.app

import android.content.ContentProvider
import android.content.pm.PackageManager
import org.robolectric.Robolectric

/**
 * MAApplication as Robolectric hosts it. Android creates the content providers of the manifest (Firebase,
 * androidx.startup for WorkManager and the process lifecycle) before the application's onCreate; Robolectric
 * doesn't (robolectric#8461), so this does it first.
 */
class HostedMAApplication : MAApplication() {
    override fun onCreate() {
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
        super.onCreate()
    }
}
