/*
 * Holds one member's record as Gson decodes it. Each property is bound by its annotation to a
 * capitalized JSON key, and every value, birth year, month and date included, stays text for the
 * caller to parse.
 */
package life.nafco.api.response

import com.google.gson.annotations.SerializedName

/**
 * Though typed non-null, these are filled by Gson through reflection, so a key missing from the
 * JSON still leaves null here.
 */
data class InformationResponse(
    @SerializedName("KaiinNo") val kaiinNo: String ,
    @SerializedName("LastName") val lastName: String ,
    @SerializedName("FirstName") val firstName: String ,
    @SerializedName("LastNameKana") val lastNameKana: String ,
    @SerializedName("FirstNameKana") val firstNameKana: String ,
    @SerializedName("Address1") val address1: String ,
    @SerializedName("Address2") val address2: String ,
    @SerializedName("Address3") val address3: String ,
    @SerializedName("Address4") val address4: String ,
    @SerializedName("PostalCode") val postalCode: String ,
    @SerializedName("PhoneNumber") val phoneNumber: String ,
    @SerializedName("BirthYear") val birthYear: String ,
    @SerializedName("BirthMonth") val birthMonth: String ,
    @SerializedName("BirthDate") val birthDate: String ,
    @SerializedName("Sex") val sex: String ,
    @SerializedName("Email") val email: String ,
    @SerializedName("MailKbn") val mailkbn: String
)
