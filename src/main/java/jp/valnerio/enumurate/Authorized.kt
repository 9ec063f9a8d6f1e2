/*
 * Maps each authorization state to the integer kept for it.
 */
package jp.valnerio.enumurate

/**
 * API key authorization state, stored as UserStatus.apikey_authorized.
 */
enum class Authorized(val status: Int) {
    NOT_AUTHORIZED(0),
    AUTHORIZED(1)
}
