// Stand-in for the Nautilus SDK's browser helpers (com.seldedex.ma2.view.browser), which no registry serves:
// where a URL opens.
package com.seldedex.ma2.view.browser

enum class URLBrowseType {
    /** A Custom Tab of the device's browser. */
    CHROME_CUSTOM_TABS,

    /** The SDK's in-app browser screen. */
    WEB_VIEW,
}
