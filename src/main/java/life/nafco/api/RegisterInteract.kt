/*
 * Sends member registration and profile-change requests and holds the form data they carry.
 * processRegister chooses the Register or AddMember endpoint by whether the member has a card.
 * processChangeInfo sends only profile fields, with a bearer token. Both build their body from
 * RegisterInfo.createMap, and RegisterInfo is filled from a Bundle by setExtrasValue and cleared
 * by release. Requests run on a new thread and deliver on the Android main thread.
 */
package life.nafco.api

import android.content.Context
import android.os.Bundle

import java.util.HashMap

import life.nafco.R
import life.nafco.api.response.RegisterResponse

import retrofit.RestAdapter
import retrofit.http.Body
import retrofit.http.Header
import retrofit.http.Headers
import retrofit.http.POST

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class RegisterInteract {

    companion object {
        private var instance: RegisterInteract? = null

        /**
         * Lazily creates and then reuses one shared instance.
         */
        fun instance(): RegisterInteract {
            if (instance == null) {
                instance = RegisterInteract()
            }
            return instance!!
        }
    }

    /**
     * Register and AddMember differ only in path. ChangeInfo is the only one that also takes an
     * Authorization header.
     */
    private interface RegisterClient {
        @Headers("Content-Type: application/json; charset=UTF-8")
        @POST("/v1_0/Members/Register")
        fun process(@Body map: HashMap<String, String>): Observable<RegisterResponse>
    }

    private interface AddMemberClient {
        @Headers("Content-Type: application/json; charset=UTF-8")
        @POST("/v1_0/Members/AddMember")
        fun process(@Body map: HashMap<String, String>): Observable<RegisterResponse>
    }

    private interface ChangeInfoClient {
        @Headers("Content-Type: application/json; charset=UTF-8")
        @POST("/v1_0/Members/ChangeInfo")
        fun process(@Body map: HashMap<String, String>, @Header("Authorization") token: String): Observable<RegisterResponse>
    }

    /**
     * hasCard picks both the endpoint and whether KaiinNo goes into the body: true posts to
     * Register with KaiinNo, false posts to AddMember without it.
     */
    fun processRegister(context: Context, hasCard: Boolean, registerInfo: RegisterInfo): Observable<RegisterResponse> {
        val url = context.getString(R.string.environment_external_system)

        // 送信する引数
        val bodyMap = registerInfo.createMap(true, hasCard)

        // インスタンス生成
        val restAdapter = RestAdapter.Builder().setEndpoint(url).build()
        restAdapter.setLogLevel(RestAdapter.LogLevel.BASIC)
        return if (hasCard) {
            val client = restAdapter.create(RegisterClient::class.java)
            client.process(bodyMap)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
        } else {
            val client = restAdapter.create(AddMemberClient::class.java)
            client.process(bodyMap)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
        }
    }

    /**
     * Passing isRegister=false leaves out KaiinNo, Email, Password and ConfirmPassword, so only
     * the 15 profile fields are sent, with the token in the header.
     */
    fun processChangeInfo(context: Context, token: String, registerInfo: RegisterInfo): Observable<RegisterResponse> {
        val url = context.getString(R.string.environment_external_system)

        // 送信する引数
        val bodyMap = registerInfo.createMap(isRegister = false, hasCard = false)

        // インスタンス生成
        val restAdapter = RestAdapter.Builder().setEndpoint(url).build()
        restAdapter.setLogLevel(RestAdapter.LogLevel.BASIC)

        val client = restAdapter.create(ChangeInfoClient::class.java)
        return client.process(bodyMap, "Bearer $token")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Mutable form state: strings start empty, numbers start at 0, and none of the values are
     * validated here. errorMessage is stored but never put into the request map.
     */
    class RegisterInfo {
        var kaiinNo = ""
        var lastName = ""
        var firstName = ""
        var lastNameKana = ""
        var firstNameKana = ""
        var address1 = ""
        var address2 = ""
        var address3 = ""
        var address4 = ""
        var postalCode = ""
        var phoneNumber = ""
        var sex = 0
        var birthYear = 0
        var birthMonth = 0
        var birthDate = 0
        var email = ""
        var password = ""
        var confirmPassword = ""
        var errorMessage = ""
        var mailkbn = 0

        companion object {
            /**
             * This singleton is separate from RegisterInteract's own. The process methods send
             * whichever RegisterInfo they are given.
             */
            private var instance: RegisterInfo? = null

            fun instance(): RegisterInfo {
                if (instance == null) {
                    instance = RegisterInfo()
                }
                return instance!!
            }
        }

        /**
         * Resets every field to its starting value so the shared instance can be refilled. Without
         * this call, old values, passwords included, carry into the next map.
         */
        fun release() {
            kaiinNo = ""
            lastName = ""
            firstName = ""
            lastNameKana = ""
            firstNameKana = ""
            address1 = ""
            address2 = ""
            address3 = ""
            address4 = ""
            postalCode = ""
            phoneNumber = ""
            sex = 0
            birthYear = 0
            birthMonth = 0
            birthDate = 0
            email = ""
            password = ""
            confirmPassword = ""
            errorMessage = ""
            mailkbn = 0
        }

        // 送信するための引数を作成
        fun createMap(isRegister: Boolean, hasCard: Boolean): HashMap<String, String> {
            // Example: isRegister=true with hasCard=true gives 19 entries (KaiinNo, three account
            // fields and 15 profile fields). hasCard=false gives 18. isRegister=false gives 15
            // whatever hasCard is. Integers are sent as decimal strings, so sex=0 becomes "0".
            val bodyMap = HashMap<String, String>()

            if (isRegister) {
                if (hasCard) {
                    bodyMap["KaiinNo"] = kaiinNo
                }
                bodyMap["Email"] = email
                bodyMap["Password"] = password
                bodyMap["ConfirmPassword"] = confirmPassword
            }
            bodyMap["LastName"] = lastName
            bodyMap["FirstName"] = firstName
            bodyMap["LastNameKana"] = lastNameKana
            bodyMap["FirstNameKana"] = firstNameKana
            bodyMap["Address1"] = address1
            bodyMap["Address2"] = address2
            bodyMap["Address3"] = address3
            bodyMap["Address4"] = address4
            bodyMap["PostalCode"] = postalCode
            bodyMap["PhoneNumber"] = phoneNumber
            bodyMap["Sex"] = sex.toString()
            bodyMap["BirthYear"] = birthYear.toString()
            bodyMap["BirthMonth"] = birthMonth.toString()
            bodyMap["BirthDate"] = birthDate.toString()
            bodyMap["MailKbn"] = mailkbn.toString()

            return bodyMap
        }

        // Bundleの値を各項目に設定する
        fun setExtrasValue(bundle: Bundle) {

            // Only keys present in the Bundle are applied. Absent keys leave their fields
            // unchanged, and keys not listed below are ignored.
            val set: Set<String> = bundle.keySet()

            for (key: String? in set) {

                // nullチェック
                if (key == null) {
                    continue
                }

                // getString falls back to the default only when the stored value is null or not a
                // String. Numeric fields need digit strings: an empty or non-numeric value,
                // including the "" default, makes toInt throw NumberFormatException. That stops
                // the loop partway and leaves fields set earlier in the loop already changed.
                when (key) {
                    "MailKbn" -> mailkbn = bundle.getString(key, "1").toInt()
                    "LastName" -> lastName = bundle.getString(key, "")
                    "Address1" -> address1 = bundle.getString(key, "")
                    "Address2" -> address2 = bundle.getString(key, "")
                    "Address3" -> address3 = bundle.getString(key, "")
                    "Address4" -> address4 = bundle.getString(key, "")
                    "BirthMonth" -> birthMonth = bundle.getString(key, "").toInt()
                    "PostalCode" -> postalCode = bundle.getString(key, "")
                    "Sex" -> sex = bundle.getString(key, "1").toInt()
                    "Email" -> email = bundle.getString(key, "")
                    "FirstNameKana" -> firstNameKana = bundle.getString(key, "")
                    "LastNameKana" -> lastNameKana = bundle.getString(key, "")
                    "PhoneNumber" -> phoneNumber = bundle.getString(key, "")
                    "KaiinNo" -> kaiinNo = bundle.getString(key, "")
                    "BirthDate" -> birthDate = bundle.getString(key, "").toInt()
                    "BirthYear" -> birthYear = bundle.getString(key, "").toInt()
                    "ConfirmPassword" -> confirmPassword = bundle.getString(key, "")
                    "Password" -> password = bundle.getString(key, "")
                    "FirstName" -> firstName = bundle.getString(key, "")
                }
            }
        }
    }
}
