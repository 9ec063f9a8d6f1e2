/*
 * Covers key authorization, terms agreement, network, key, permission and database errors, and
 * debug messages.
 */
package jp.valnerio.enumurate

/**
 * Codes the SDK reports to the app through IBbManager.notification.
 */
enum class ResultStatusCode {
    BB_APIKEY_AUTHORIZED,
    BB_TERMS_AGREED,
    BB_TERMS_NOTAGREED,
    BB_ERROR_NETWORK,
    BB_ERROR_INVALID_APIKEY,
    BB_ERROR_PERMISSION_DENIED,
    BB_ERROR_REALM_UNAVAILABLE,
    BB_DEBUG
}
