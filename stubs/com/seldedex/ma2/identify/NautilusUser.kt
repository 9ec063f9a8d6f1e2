// Stand-in for the Nautilus SDK's user (com.seldedex.ma2.identify), which no registry serves: the platform's id
// of the user of this device.
package com.seldedex.ma2.identify

data class NautilusUser(val pId: String)
