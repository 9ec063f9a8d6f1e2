// Stand-in for the Nautilus SDK's in-app browser (com.seldedex.ma2.view.in_app_browser), which no registry
// serves: how the screen shows a page (a fixed title, or the page's own; whether it has back/forward).
package com.seldedex.ma2.view.in_app_browser

import java.io.Serializable

class NautilusInAppBrowserOption(val title: String?, val showsNavigation: Boolean) : Serializable
