// Stand-in for the Nautilus SDK's user attributes (com.seldedex.ma2.userinfo.entity), which no registry serves.
package com.seldedex.ma2.userinfo.entity

data class NautilusUserAttribute(val options: Map<NautilusUserOptionalAttributeKey, String>)
