// Stand-in for the Nautilus SDK's in-app browser (com.seldedex.ma2.view.in_app_browser), which no registry
// serves: whom a redirect page is opened for.
package com.seldedex.ma2.view.in_app_browser

import com.seldedex.ma2.core.NautilusApp

class NautilusInAppBrowserSetting(val pId: String?, val cId: String?, val app: NautilusApp)
