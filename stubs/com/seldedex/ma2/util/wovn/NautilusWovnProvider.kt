// Stand-in for the Nautilus SDK's translation plugin hook (com.seldedex.ma2.util.wovn), which no registry
// serves: the Application that may hold a translation plugin.
package com.seldedex.ma2.util.wovn

interface NautilusWovnProvider {
    var nautilusWovnPlugin: NautilusWovnPlugin?
}
