// Stand-in for the Nautilus SDK (com.seldedex.ma2.apputil), which no registry serves: what opened the app.
package com.seldedex.ma2.apputil

enum class AppLaunchType {
    PUSH_NOTIFICATION,
    URL_SCHEME,
}
