package com.seldedex.ma2.userinfo

import com.seldedex.ma2.coupon.useBackend
import com.seldedex.ma2.userinfo.entity.NautilusUserOptionalAttributeKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NautilusUserInfoTest {
    /** The upload of NafcoUserAttributeUtil.mightSendUserAttribute, whose advertising id needs Play services. */
    private fun send(id: String) =
        NautilusUserAttributeUpdater(NautilusUserInfo.loadUserAttribute())
            .apply { setOption(NautilusUserOptionalAttributeKey.OPTION1, id) }
            .build()?.also { NautilusUserInfo.uploadUserAttribute(it) }

    @Test
    fun uploadedAttributesAreLoadedLaterAndAnUnchangedOneIsNotBuilt() {
        useBackend("""{"userInfo": {"options": {}}}""")
        send("ad-1")
        assertEquals("ad-1", NautilusUserInfo.loadUserAttribute().options[NautilusUserOptionalAttributeKey.OPTION1])
        assertNull(send("ad-1"))
    }
}
