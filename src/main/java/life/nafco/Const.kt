/*
 * Collects the app's fixed values in one object: API response codes, endpoint paths, request field
 * names, a JSON content-type header, screen names, input length limits, selection defaults,
 * external page addresses, Japanese field labels and string keys. Every member is a compile-time
 * constant, so its value is inlined wherever it is used, and changing one means recompiling the
 * code that reads it.
 */
package life.nafco

object Const {

    /**
     * API連携のレスポンスコードを定義
     */
    public const val API_SUCCESS_CODE = 1
    /**
     * The error value is 200, which in HTTP means success, so success and error must be told apart
     * by exact value, not by a numeric range.
     */
    public const val API_ERROR_CODE = 200
    /**
     * Same number as the HTTP Unauthorized status, used here for an expired token.
     */
    public const val API_TOKEN_EXPIRED_CODE = 401

    /**
     * アプリ連携に使用するAPIのエンドポイントを定義
     */
    const val API_VERSION_CODE = "/v1_0/"

    /**
     * Endpoints have no leading slash, while the version prefix ends with one, so joining them
     * gives "/v1_0/" + "Auth/Login" = "/v1_0/Auth/Login" with a single separator.
     */
    const val API_AUTH_LOGIN = "Auth/Login"
    const val API_AUTH_PIN = "Auth/PinLogin"
    const val API_AUTH_ONEPASS = "Auth/OnePassword"
    const val API_MEMBER_REGISTER = "Members/Register"
    const val API_MEMBER_ADD = "Members/AddMember"
    const val API_MEMBER_INFO = "Members/Information"
    const val API_MEMBER_PIN = "Members/PinNo"
    const val API_MEMBER_REGISTER_DATE = "Members/Promotion"
    const val API_MEMBER_POIINT = "Members/Point"
    const val API_MEMBER_MONEY = "Members/Money"
    const val API_MEMBER_CHANGE_INFO = "Members/ChangeInfo"
    const val API_MEMBER_CHANGE_EMAIL = "Members/ChangeEmail"
    const val API_MEMBER_CHANGE_PASS = "Members/ChangePassword"

    /**
     * Holds a literal {postal_code} placeholder, so this path needs that segment replaced with an
     * actual postal code before it can be requested.
     */
    const val API_FIND_ADDRESS = "Address/PostalCode/{postal_code}"
    const val API_MAIL_REGISTER_CODE = "Mail/SendOnePasswordForRegistration"
    const val API_MAIL_SEND = "Mail/Information"
    const val API_MAIL_UPDATE_CODE = "Mail/SendOnePasswordForUpdate"

    /**
     * APIのキー項目を定義
     */
    const val API_KEY_TOKEN = "Token"
    const val API_KEY_EMAIL = "Email"
    const val API_KEY_PASS = "Password"
    const val API_KEY_ONE_PASSWORD = "OnePassword"
    const val API_KEY_CONFIRM_PASSWORD = "ConfirmPassword"
    const val API_KEY_KAIINNO = "KaiinNo"
    const val API_KEY_PINNO = "PinNo"
    const val API_KEY_SUBJECT = "Subject"
    const val API_KEY_MESSAGE = "Message"
    const val API_KEY_LAST_NAME_KANA = "LastNameKana"
    const val API_KEY_FIRST_NAME_KANA = "FirstNameKana"
    const val API_KEY_LAST_NAME = "LastName"
    const val API_KEY_FIRST_NAME = "FirstName"
    const val API_KEY_PLACE = "Place"
    const val API_KEY_POSTAL = "PostalCode"
    const val API_KEY_ADDRESS1 = "Address1"
    const val API_KEY_ADDRESS2 = "Address2"
    const val API_KEY_ADDRESS3 = "Address3"
    const val API_KEY_ADDRESS4 = "Address4"
    const val API_KEY_PHONE = "PhoneNumber"
    const val API_KEY_BIRTH_YEAR = "BirthYear"
    const val API_KEY_BIRTH_MONTH = "BirthMonth"
    const val API_KEY_BIRTH_DATE = "BirthDate"
    const val API_KEY_SEX = "Sex"
    const val API_KEY_OLD_PASSWORD = "OldPassword"
    const val API_KEY_NEW_PASSWORD = "NewPassword"
    const val API_KEY_NEW_EMAIL = "NewEmail"
    const val API_KEY_MAILKBN = "MailKbn"

    /**
     * APIのヘッダー項目を定義
     */
    const val API_HEADER_CONTENT_TYPE = "Content-Type: application/json; charset=UTF-8"

    /**
     * 画面名を定義
     */
    const val VIEW_NAME_UPDATE_MAIL = "email_update"
    const val VIEW_NAME_UPDATE_PASSWORD = "password_update"
    const val VIEW_NAME_AUTH_CODE_INPUT = "auth_code_input"

    /**
     * 入力項目の番号定義
     */
    const val POSTAL_CODE_LENGTH = 7
    /**
     * Password length bounds: a minimum of 8 characters and a maximum of 16.
     */
    const val PASSWORD_MIN_LENGTH = 8
    const val PASSWORD_MAX_LENGTH = 16
    /**
     * Phone number length bounds: a minimum of 9 characters and a maximum of 15.
     */
    const val PHONE_NUM_MIN_LENGTH = 9
    const val PHONE_NUM_MAX_LENGTH = 15

    /**
     * Two values for the MailKbn field: 0 for undelivered and 1 for delivery.
     */
    const val MAILKBN_UNDELIVERED_VALUE = 0
    const val MAILKBN_DELIVERY_VALUE =  1

    /**
     * Zero marks that no choice was made for sex or birth fields, so real selections must be
     * nonzero.
     */
    const val SEX_UNSELECTED_VALUE = 0
    const val BIRTH_UNSELECTED_VALUE = 0

    /**
     * A card number is 13 digits starting with 725, e.g. 725 followed by ten more digits; 13 also
     * matches the JAN entry's length in BarcodeUtil.
     */
    const val CARD_NUM_PREFIX = 725
    const val CARD_NUMBER_LENGTH = 13
    const val PIN_NUMBER_LENGTH = 6
    /**
     * Authentication codes share the 6-digit length used for PIN numbers.
     */
    const val AUTHCODE_LENGTH = 6
    /**
     * Float text sizes for the top screen, where data text is drawn larger than the loading text.
     */
    const val TOP_DATA_TEXT_SIZE = 22f
    const val TOP_LOADING_TEXT_SIZE = 18f

    const val CARD_EXPLANATION_URL = "http://www.store.example/card/index.html?from_app"
    /**
     * Ends with an empty name= parameter, so appending a keyword such as "tile" produces
     * "...&name=tile".
     */
    const val KEYWORD_SEARCH_URL = "https://shop.example/products/list.php?utm_source=app_search&utm_medium=refferal&mode=search&name="
    const val UNKNOWN_POST_NUMBER_URL = "https://www.post.japanpost.jp/smt-zipcode/"
    const val FORGOT_PASSWORD_URL = "https://www.members.example/Portal/Password"
    const val CODE_UNRECEIVED_URL = "https://www.members.example/Portal/_UnreceivedMailPage.html"

    const val BROWSE_TYPE_EXT = "ext"

    /**
     * Japanese display labels for input fields; for example, 郵便番号 labels the postal code.
     */
    const val FIRST_NAME = "名前（名）"
    const val LAST_NAME = "名前（姓）"
    const val FIRST_NAME_KANA = "名前カナ（名）"
    const val LAST_NAME_KANA = "名前カナ（姓）"
    const val PREFECTURE = "住所（都道府県）"
    const val POSTAL_CODE = "郵便番号"
    const val ADDRESS1 = "住所（市区町村）"
    const val ADDRESS2 = "住所（町丁目－番地・号）"
    const val PHONE_NUMBER = "電話番号"
    const val GENDER = "性別"
    const val PASSWORD = "パスワード"

    /**
     * String keys for passing values between components; each key must be unique among these
     * constants to avoid collisions.
     */
    const val HASH_KEY_UPDATE_PASS = "update_password"
    const val HASH_KEY_CURRENT_PASS = "current_password"

    const val HASH_KEY_VIEW = "view"
    const val HASH_KEY_NEW_MAIL = "new_mail"
    const val HASH_KEY_MAIL = "email"
    const val HASH_KEY_CARD_NUM = "card_num"
    const val HASH_KEY_HAS_CARD = "has_card"

    const val ALIAS_CATEGORY_RECOMMEND = "recommend"
}
