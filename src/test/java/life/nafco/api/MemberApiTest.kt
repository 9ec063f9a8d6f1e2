/*
 * Calls the member API clients directly against the rule's server, without screens, and checks
 * each answer. Every call yields an Observable that await resolves on the main looper. The tests
 * read status 1 as accepted and 200 as refused. Registration always follows verify, which mails a
 * one-time code and sends it back.
 */
package life.nafco.api

import android.app.Application
import life.nafco.MemberServerRule
import life.nafco.await
import life.nafco.ma.manager.MemberAttributeManager
import memberserver.MemberServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit.RetrofitError

@RunWith(RobolectricTestRunner::class)
class MemberApiTest {
    @get:Rule
    val rule = MemberServerRule()
    private val context: Application = RuntimeEnvironment.getApplication()

    /**
     * One fixed profile. An empty kaiinNo registers without a card, and the server then assigns
     * the number.
     */
    private fun info(kaiinNo: String, mail: String) = RegisterInteract.RegisterInfo().apply {
        this.kaiinNo = kaiinNo
        email = mail
        password = "password1"
        confirmPassword = "password1"
        lastName = "山田"; firstName = "花子"; lastNameKana = "ヤマダ"; firstNameKana = "ハナコ"
        postalCode = "8120011"; address1 = "福岡県"; address2 = "福岡市博多区"; address3 = "博多駅前1-1"
        phoneNumber = "0921234567"; sex = 2; birthYear = 1990; birthMonth = 4; birthDate = 1; mailkbn = 1
    }

    private fun verify(kaiinNo: String, mail: String) {
        assertEquals(1, SendOnePasswordForRegistrationInteract.instance().process(context, kaiinNo, mail).await().status)
        // The code comes from the last mail to that address, so this call must directly follow the
        // send.
        assertEquals(1, OnePasswordInteract.instance().process(context, kaiinNo, rule.codeMailedTo(mail)).await().status)
    }

    private fun login(mail: String, password: String) = LoginInteract.instance().process(context, mail, password).await()

    @Test
    fun registerWithoutCardThenLogin() {
        val provisionalId = "0015093000123"
        verify(provisionalId, "hanako@example.jp")

        // false marks a registration without a card, matching the empty number in the profile.
        assertEquals(1, RegisterInteract.instance().processRegister(context, false, info("", "hanako@example.jp")).await().status)
        val login = login("hanako@example.jp", "password1")
        assertEquals(1, login.status)
        val member = InformationInteract.instance().process(context, login.token!!).await()
        assertEquals("山田", member.lastName)
        // The assigned member number is 13 characters long.
        assertEquals(13, member.kaiinNo.length)
    }

    @Test
    fun registerWithCardCarriesItsPointsAndMoney() {
        val card = MemberServer.ISSUED_CARDS[0]
        // A wrong PIN is refused before the right one is accepted.
        assertEquals(200, CardAuthInteract.instance().process(context, card.kaiinNo, "000000").await().status)
        assertEquals(1, CardAuthInteract.instance().process(context, card.kaiinNo, card.pinNo).await().status)
        verify(card.kaiinNo, "taro@example.jp")
        assertEquals(1, RegisterInteract.instance().processRegister(context, true, info(card.kaiinNo, "taro@example.jp")).await().status)

        val token = login("taro@example.jp", "password1").token!!
        // After registration, the member's points and money equal the card's.
        assertEquals(card.points, PointInteract.instance().process(context, token).await().points)
        assertEquals(card.money, MoneyInteract.instance().process(context, token).await().money)
        // the card is joined now: its PIN login is refused
        assertEquals(200, CardAuthInteract.instance().process(context, card.kaiinNo, card.pinNo).await().status)
    }

    @Test
    fun wrongPasswordAndWrongTokenAreRefused() {
        verify("0001", "jiro@example.jp")
        RegisterInteract.instance().processRegister(context, false, info("", "jiro@example.jp")).await()
        val refused = login("jiro@example.jp", "wrongpass")
        // A wrong password is an ordinary answer, not an exception: status 200, no token and a
        // message.
        assertEquals(200, refused.status)
        assertNull(refused.token)
        assertTrue(refused.errorMessage!!.isNotEmpty())

        val error = runCatching { PointInteract.instance().process(context, "expired").await() }.exceptionOrNull()
        // An unknown token fails at the HTTP level instead: await rethrows the RetrofitError,
        // whose response carries 401.
        assertEquals(401, (error as RetrofitError).response.status)
    }

    @Test
    fun changeInfoMailAndPassword() {
        verify("0002", "old@example.jp")
        RegisterInteract.instance().processRegister(context, false, info("", "old@example.jp")).await()
        var token = login("old@example.jp", "password1").token!!

        // The change form is the same profile with a blank member number and mail and one changed
        // address line.
        val changed = info("", "").apply { address3 = "博多駅前2-2" }
        assertEquals(1, RegisterInteract.instance().processChangeInfo(context, token, changed).await().status)
        assertEquals("博多駅前2-2", InformationInteract.instance().process(context, token).await().address3)

        val kaiinNo = InformationInteract.instance().process(context, token).await().kaiinNo
        // The new address is verified under the member's number before the change.
        verify(kaiinNo, "new@example.jp")
        val mailChanged = ChangeEmailInteract.instance().process(context, token, "new@example.jp", "password1").await()
        assertEquals(1, mailChanged.status)
        // The mail change returns a new token, which the later calls use; the old address no
        // longer logs in.
        token = mailChanged.token!!
        assertEquals(200, login("old@example.jp", "password1").status)

        // A password change needs a fresh code, mailed to the current address.
        assertEquals(1, SendOnePasswordForUpdateInteract.instance().process(context, token).await().status)
        assertEquals(1, OnePasswordInteract.instance().process(context, kaiinNo, rule.codeMailedTo("new@example.jp")).await().status)
        assertEquals(1, ChangePasswordInteract.instance().process(context, token, "password1", "newpass12", "newpass12").await().status)
        assertEquals(1, login("new@example.jp", "newpass12").status)

        assertEquals(1, MailInformationInteract.instance().process(context, token, "件名", "本文").await().status)
        // The message goes out as a mail, with the given subject, to the member's current address.
        assertEquals("件名", rule.server.mailsTo("new@example.jp").last().subject)
    }

    @Test
    fun postalCodeLookup() {
        val address = GetAddressInteract.instance().process(context, "8120011").await()
        assertEquals("福岡県", address.address1)
        assertEquals("福岡市博多区", address.address2)
        // An unknown postal code makes the Observable fail.
        assertTrue(runCatching { GetAddressInteract.instance().process(context, "0000000").await() }.isFailure)
        // the register form preselects the looked-up prefecture from the master data
        val tokyo = GetAddressInteract.instance().process(context, "1000001").await().address1
        val prefectures = MemberAttributeManager.getMasterData(context, MemberAttributeManager.ATTRIBUTE_TYPE_PREFECTURE)
        // The master-data entry whose name equals the looked-up prefecture must carry id 13.
        assertEquals("13", prefectures.find { it.value == tokyo }?.id)
    }
}
