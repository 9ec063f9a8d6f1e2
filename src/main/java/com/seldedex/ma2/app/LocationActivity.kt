/*
 * Base for the location screens. Each subclass passes only its title. On every creation it shows
 * that title and, when fine location is not granted, asks for it with request code 0.
 */
package com.seldedex.ma2.app

import android.Manifest
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

/**
 * An app screen for one of the SDK's location screens (stamp cards, stamp rallies, shop search), registered
 * with the SDK's routers: it asks for the location that their GPS check-in and distances need.
 */
open class LocationActivity(private val screenTitle: String) : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = screenTitle
        // The check runs on every onCreate, including recreation after rotation, so a permission
        // that is still missing is asked for again.
        if (!PermissionUtils.hasSelfPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 0)
        }
    }
}
