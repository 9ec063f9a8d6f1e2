// Stand-in for the Nautilus SDK's optional user attributes (com.seldedex.ma2.userinfo.entity), which no registry
// serves.
package com.seldedex.ma2.userinfo.entity

enum class NautilusUserOptionalAttributeKey { OPTION1 }
