/*
 * Stand-in for the member server (the shop's membership system that the life.nafco.api clients
 * call under R.string.environment_external_system). It serves every /v1_0/... path those clients
 * use, over an in-memory member store: one-time passwords mailed to an address (kept in an
 * outbox), registration with and without a card, PIN login for an issued card, e-mail/password
 * login giving a bearer token, token-checked member calls (a wrong or expired token answers 401),
 * e-mail and password changes, and a postal-code lookup over a small table of its own.
 * Answers follow the clients' convention: Status 1 = success, Status 200 = error with ErrorMessage.
 * Run it on this machine: listens on 127.0.0.1:18081 by default.
 */
package memberserver

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

class MemberServer(
    private val port: Int = DEFAULT_PORT,
    private val tokenLifetimeMillis: Long = 30 * 60 * 1000L,
    private val oneTimePasswordLifetimeMillis: Long = 30 * 60 * 1000L
) {
    /** A mail the server sent; the outbox lets a caller read the one-time password it carries. */
    data class Mail(val to: String, val subject: String, val message: String)

    /** A physical member card issued at a shop, before or after it is joined to an account. */
    class Card(val kaiinNo: String, val pinNo: String, val points: Int, val money: Int)

    private class Member(val kaiinNo: String, var email: String, var password: String, var points: Int, var money: Int) {
        val profile = HashMap<String, String>()
    }

    private class OneTimePassword(val email: String, val code: String, val expiresAt: Long)
    private class Session(val kaiinNo: String, val expiresAt: Long)

    private val gson = Gson()
    private val random = SecureRandom()
    private val lock = Any()
    private val cards = LinkedHashMap<String, Card>()
    private val members = LinkedHashMap<String, Member>()
    private val oneTimePasswords = HashMap<String, OneTimePassword>()
    /** kaiinNo (card number, or the app's provisional id) → address proven by a one-time password. */
    private val verifiedAddresses = HashMap<String, String>()
    private val pinVerifiedCards = HashSet<String>()
    private val sessions = HashMap<String, Session>()
    private val outbox = ArrayList<Mail>()
    private var nextMemberSerial = 1
    private var server: HttpServer? = null

    init {
        ISSUED_CARDS.forEach { cards[it.kaiinNo] = it }
    }

    fun start(): MemberServer {
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        http.createContext("/v1_0/") { exchange -> handle(exchange) }
        http.start()
        server = http
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    /** Mails sent to an address, oldest first. */
    fun mailsTo(address: String): List<Mail> = synchronized(lock) { outbox.filter { it.to == address } }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.removePrefix("/v1_0/")
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val json = if (body.isBlank()) JsonObject() else gson.fromJson(body, JsonObject::class.java) ?: JsonObject()
        val bearer = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()
        val (code, answer) = try {
            synchronized(lock) { route(exchange.requestMethod, path, json, bearer) }
        } catch (e: Unauthorized) {
            401 to mapOf("Status" to 401, "ErrorMessage" to "認証の有効期限が切れました。再度ログインしてください")
        }
        val bytes = gson.toJson(answer).toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=UTF-8")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private class Unauthorized : RuntimeException()

    private fun route(method: String, path: String, json: JsonObject, bearer: String?): Pair<Int, Any> {
        if (method == "GET" && path.startsWith("Address/PostalCode/")) {
            val address = POSTAL_CODES[path.removePrefix("Address/PostalCode/").replace("-", "")]
                ?: return 404 to mapOf("Status" to 200, "ErrorMessage" to "該当する住所がありません")
            return 200 to mapOf("Address1" to address[0], "Address2" to address[1], "Address3" to address[2])
        }
        val answer: Map<String, Any?> = when (path) {
            "Auth/Login" -> login(json.str("Email"), json.str("Password"))
            "Auth/PinLogin" -> pinLogin(json.str("KaiinNo"), json.str("PinNo"))
            "Auth/OnePassword" -> checkOneTimePassword(json.str("KaiinNo"), json.str("OnePassword"))
            "Mail/SendOnePasswordForRegistration" -> sendOneTimePassword(json.str("KaiinNo"), json.str("Email"), true)
            "Mail/SendOnePasswordForUpdate" -> member(bearer).let { sendOneTimePassword(it.kaiinNo, it.email, false) }
            "Mail/Information" -> member(bearer).let {
                outbox.add(Mail(it.email, json.str("Subject"), json.str("Message")))
                ok()
            }
            "Members/Register" -> register(json, json.str("KaiinNo"))
            "Members/AddMember" -> register(json, null)
            "Members/Information" -> member(bearer).let { information(it) }
            "Members/Money" -> member(bearer).let {
                mapOf("Money" to it.money, "LastUpdatedDate" to today(), "LastUpdatedTime" to nowTime(), "ExpirationDate" to expiration())
            }
            "Members/Point" -> member(bearer).let {
                mapOf("Points" to it.points, "LastUpdatedDate" to today(), "LastUpdatedTime" to nowTime(), "ExpirationDate" to expiration())
            }
            "Members/Promotion" -> member(bearer).let { ok() }
            "Members/ChangeInfo" -> member(bearer).let { changeInfo(it, json) }
            "Members/ChangeEmail" -> changeEmail(member(bearer), bearer!!, json.str("NewEmail"), json.str("Password"))
            "Members/ChangePassword" -> changePassword(
                member(bearer), json.str("OldPassword"), json.str("NewPassword"), json.str("ConfirmPassword")
            )
            else -> return 404 to error("存在しないAPIです")
        }
        return 200 to answer
    }

    private fun login(email: String, password: String): Map<String, Any?> {
        val member = members.values.find { it.email == email && it.password == password }
            ?: return error("メールアドレスまたはパスワードが正しくありません")
        return mapOf("Token" to newToken(member), "Email" to member.email, "Status" to 1)
    }

    private fun pinLogin(kaiinNo: String, pinNo: String): Map<String, Any?> {
        val card = cards[kaiinNo]
        if (card == null || card.pinNo != pinNo) return error("カード番号またはPIN番号が正しくありません")
        if (members.containsKey(kaiinNo)) return error("このカードは既に会員登録されています")
        pinVerifiedCards.add(kaiinNo)
        return ok()
    }

    private fun sendOneTimePassword(kaiinNo: String, email: String, forRegistration: Boolean): Map<String, Any?> {
        if (kaiinNo.isEmpty()) return error("会員番号がありません")
        if (!EMAIL.matches(email)) return error("メールアドレスの形式が正しくありません")
        if (forRegistration && members.values.any { it.email == email }) return error("このメールアドレスは既に登録されています")
        val code = String.format(Locale.US, "%06d", random.nextInt(1_000_000))
        oneTimePasswords[kaiinNo] = OneTimePassword(email, code, System.currentTimeMillis() + oneTimePasswordLifetimeMillis)
        outbox.add(Mail(email, "認証コードのお知らせ", "認証コード: $code"))
        return ok()
    }

    private fun checkOneTimePassword(kaiinNo: String, code: String): Map<String, Any?> {
        val issued = oneTimePasswords[kaiinNo]
        if (issued == null || issued.expiresAt < System.currentTimeMillis()) return error("認証コードの有効期限が切れています")
        if (issued.code != code) return error("認証コードが正しくありません")
        oneTimePasswords.remove(kaiinNo)
        verifiedAddresses[kaiinNo] = issued.email
        return mapOf("Status" to 1, "Email" to issued.email)
    }

    /** cardNo null: a member without a card (AddMember), who gets a new member number. */
    private fun register(json: JsonObject, cardNo: String?): Map<String, Any?> {
        val email = json.str("Email")
        if (cardNo != null) {
            if (cardNo !in pinVerifiedCards || members.containsKey(cardNo)) return error("カードの認証が済んでいません")
            if (verifiedAddresses[cardNo] != email) return error("メールアドレスの認証が済んでいません")
        } else if (!verifiedAddresses.containsValue(email)) {
            return error("メールアドレスの認証が済んでいません")
        }
        if (members.values.any { it.email == email }) return error("このメールアドレスは既に登録されています")
        val errors = profileErrors(json) + passwordErrors(json.str("Password"), json.str("ConfirmPassword"))
        if (errors.isNotEmpty()) return error(errors.joinToString(","))
        val card = cardNo?.let { cards[it] }
        val kaiinNo = cardNo ?: newMemberNumber()
        val member = Member(kaiinNo, email, json.str("Password"), card?.points ?: 0, card?.money ?: 0)
        PROFILE_KEYS.forEach { member.profile[it] = json.str(it) }
        members[kaiinNo] = member
        pinVerifiedCards.remove(kaiinNo)
        verifiedAddresses.entries.removeAll { it.value == email }
        return ok()
    }

    private fun changeInfo(member: Member, json: JsonObject): Map<String, Any?> {
        val errors = profileErrors(json)
        if (errors.isNotEmpty()) return error(errors.joinToString(","))
        PROFILE_KEYS.forEach { member.profile[it] = json.str(it) }
        return ok()
    }

    private fun changeEmail(member: Member, token: String, newEmail: String, password: String): Map<String, Any?> {
        if (member.password != password) return error("パスワードが正しくありません")
        if (verifiedAddresses[member.kaiinNo] != newEmail) return error("メールアドレスの認証が済んでいません")
        if (members.values.any { it.email == newEmail }) return error("このメールアドレスは既に登録されています")
        member.email = newEmail
        verifiedAddresses.remove(member.kaiinNo)
        sessions.remove(token)
        return mapOf("Token" to newToken(member), "Status" to 1)
    }

    private fun changePassword(member: Member, old: String, new: String, confirm: String): Map<String, Any?> {
        if (member.password != old) return error("現在のパスワードが正しくありません")
        val errors = passwordErrors(new, confirm)
        if (errors.isNotEmpty()) return error(errors.joinToString(","))
        member.password = new
        return ok()
    }

    private fun information(member: Member): Map<String, Any?> =
        mapOf("KaiinNo" to member.kaiinNo, "Email" to member.email) + PROFILE_KEYS.associateWith { member.profile[it] ?: "" }

    private fun profileErrors(json: JsonObject): List<String> {
        val errors = ArrayList<String>()
        REQUIRED_PROFILE.forEach { (key, label) -> if (json.str(key).isBlank()) errors.add("${label}を入力してください") }
        if (json.str("PostalCode").isNotEmpty() && !Regex("\\d{7}").matches(json.str("PostalCode"))) {
            errors.add("郵便番号は7桁の数字で入力してください")
        }
        if (json.str("Address1") !in PREFECTURES) errors.add("住所（都道府県）が正しくありません")
        if (json.str("PhoneNumber").length !in 9..15) errors.add("電話番号は9～15桁で入力してください")
        return errors
    }

    private fun passwordErrors(password: String, confirm: String): List<String> = when {
        password.length !in 8..16 -> listOf("パスワードは8～16文字で入力してください")
        password != confirm -> listOf("パスワードと確認用パスワードが一致しません")
        else -> emptyList()
    }

    private fun member(bearer: String?): Member {
        val session = bearer?.let { sessions[it] }
        if (session == null || session.expiresAt < System.currentTimeMillis()) throw Unauthorized()
        return members[session.kaiinNo] ?: throw Unauthorized()
    }

    private fun newToken(member: Member): String {
        val token = UUID.randomUUID().toString().replace("-", "")
        sessions[token] = Session(member.kaiinNo, System.currentTimeMillis() + tokenLifetimeMillis)
        return token
    }

    /** 13-digit EAN number "200" + serial + check digit, so the app can draw it as a barcode. */
    private fun newMemberNumber(): String {
        val base = "200" + String.format(Locale.US, "%09d", nextMemberSerial++)
        return base + ean13CheckDigit(base)
    }

    private fun ok(): Map<String, Any?> = mapOf("Status" to 1)
    private fun error(message: String): Map<String, Any?> = mapOf("Status" to 200, "ErrorMessage" to message)
    private fun today() = SimpleDateFormat("yyyyMMdd", Locale.JAPAN).format(Date())
    private fun nowTime() = SimpleDateFormat("HHmmss", Locale.JAPAN).format(Date())
    private fun expiration() = SimpleDateFormat("yyyy", Locale.JAPAN).format(Date()).toInt().plus(1).toString() + "1231"
    private fun JsonObject.str(key: String): String = get(key)?.takeIf { !it.isJsonNull }?.asString ?: ""

    companion object {
        const val DEFAULT_PORT = 18081

        private val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")

        private val PROFILE_KEYS = listOf(
            "LastName", "FirstName", "LastNameKana", "FirstNameKana", "Address1", "Address2", "Address3", "Address4",
            "PostalCode", "PhoneNumber", "Sex", "BirthYear", "BirthMonth", "BirthDate", "MailKbn"
        )

        private val REQUIRED_PROFILE = listOf(
            "LastName" to "名前（姓）", "FirstName" to "名前（名）", "LastNameKana" to "名前カナ（姓）",
            "FirstNameKana" to "名前カナ（名）", "Address2" to "住所（市区町村）"
        )

        private val PREFECTURES = listOf(
            "北海道", "青森県", "岩手県", "宮城県", "秋田県", "山形県", "福島県", "茨城県", "栃木県", "群馬県",
            "埼玉県", "千葉県", "東京都", "神奈川県", "新潟県", "富山県", "石川県", "福井県", "山梨県", "長野県",
            "岐阜県", "静岡県", "愛知県", "三重県", "滋賀県", "京都府", "大阪府", "兵庫県", "奈良県", "和歌山県",
            "鳥取県", "島根県", "岡山県", "広島県", "山口県", "徳島県", "香川県", "愛媛県", "高知県", "福岡県",
            "佐賀県", "長崎県", "熊本県", "大分県", "宮崎県", "鹿児島県", "沖縄県"
        )

        /** The small postal-code table this stand-in ships: code → prefecture, city, town. */
        private val POSTAL_CODES = mapOf(
            "8120011" to listOf("福岡県", "福岡市博多区", "博多駅前"),
            "8020001" to listOf("福岡県", "北九州市小倉北区", "浅野"),
            "1000001" to listOf("東京都", "千代田区", "千代田"),
            "5300001" to listOf("大阪府", "大阪市北区", "梅田"),
            "6008216" to listOf("京都府", "京都市下京区", "東塩小路町"),
            "8600806" to listOf("熊本県", "熊本市中央区", "花畑町")
        )

        /** Cards issued at the shops: number, PIN, points and money they carry into a new account. */
        val ISSUED_CARDS = listOf(
            Card(cardNumber("725000000001"), "123456", 1520, 3000),
            Card(cardNumber("725000000002"), "654321", 80, 0),
            Card(cardNumber("725000000003"), "111111", 0, 500)
        )

        private fun cardNumber(base: String) = base + ean13CheckDigit(base)

        private fun ean13CheckDigit(base: String): Int {
            val sum = base.mapIndexed { i, c -> (c - '0') * if (i % 2 == 0) 1 else 3 }.sum()
            return (10 - sum % 10) % 10
        }

        @JvmStatic
        fun main(args: Array<String>) {
            MemberServer(args.firstOrNull()?.toInt() ?: DEFAULT_PORT).start()
            println("member server stand-in on 127.0.0.1:${args.firstOrNull() ?: DEFAULT_PORT}")
        }
    }
}
