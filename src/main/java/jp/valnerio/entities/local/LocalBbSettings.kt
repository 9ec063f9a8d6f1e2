/*
 * Read-only snapshot of user id, API key, agreement time and extras.
 */
package jp.valnerio.entities.local

data class LocalBbSettings(
    val userId: Long,
    val apiKey: String,
    val agreementTimeStamp: Long,
    val extra1: String,
    val extra2: String
)
