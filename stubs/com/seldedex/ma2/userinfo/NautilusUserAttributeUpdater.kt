// Stand-in for the Nautilus SDK's user attribute editor (com.seldedex.ma2.userinfo), which no registry serves:
// build() gives the changed attributes, or null when nothing changed (nothing to upload).
package com.seldedex.ma2.userinfo

import com.seldedex.ma2.userinfo.entity.NautilusUserAttribute
import com.seldedex.ma2.userinfo.entity.NautilusUserOptionalAttributeKey

class NautilusUserAttributeUpdater(private val attribute: NautilusUserAttribute) {
    private val options = attribute.options.toMutableMap()

    fun setOption(key: NautilusUserOptionalAttributeKey, value: String) {
        options[key] = value
    }

    fun build(): NautilusUserAttribute? = NautilusUserAttribute(options.toMap()).takeIf { it != attribute }
}
