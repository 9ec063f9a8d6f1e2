package com.seldedex.ma2.identify

import com.seldedex.ma2.core.NautilusBackend
import com.seldedex.ma2.coupon.BackendJson
import com.seldedex.ma2.coupon.useBackend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NautilusIdentifyTest {
    @Test
    fun manageCodeIsRecordedForTheCurrentUserAndABlankOneRefused() {
        useBackend("""{"identify": {"pId":"p-1","cId":"c-1"}}""")
        assertEquals("p-1" to "c-1", NautilusIdentify.getCurrentUser()?.pId to NautilusIdentify.getCurrentCId())
        var answer: Any? = null
        val listener = object : NautilusIdentify.SetManageCodeAndExternalIdListener {
            override fun onSuccess(b: Boolean) { answer = b }
            override fun onApiProcessFailure(identifyApiError: IdentifyApiError) { answer = identifyApiError.code }
            override fun onFailure(e: Exception) { answer = e }
        }
        NautilusIdentify.setManageCode(" ", " ", listener)
        assertEquals(BackendJson.INVALID, answer)
        NautilusIdentify.setManageCode("7251", "7251", listener)
        assertEquals(true, answer)
        assertEquals("7251", NautilusBackend.data(RuntimeEnvironment.getApplication()).getJSONObject("identify").getString("manageCode"))
    }
}
