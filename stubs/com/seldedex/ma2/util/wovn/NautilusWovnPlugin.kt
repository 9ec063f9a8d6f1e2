// Stand-in for the Nautilus SDK's translation plugin hook (com.seldedex.ma2.util.wovn), which no registry
// serves, nor the translation service: a plain stand-in (the app sets no plugin).
package com.seldedex.ma2.util.wovn

interface NautilusWovnPlugin
