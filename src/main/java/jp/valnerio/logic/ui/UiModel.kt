/*
 * Colours and text sizes for the terms screen: content, title, agree and not-agree buttons and
 * scroll text. Every field defaults to null, so any one setting, or the whole terms block, may be
 * absent and the caller must handle null.
 */
package jp.valnerio.logic.ui

/**
 * UI settings read from assets/bbui.json. Colours are six hex digits, sizes in sp.
 */
data class UiModel(
    val terms: Terms? = null
) {
    data class Terms(
        val contentBgColor: String? = null,
        val contentTextColor: String? = null,
        val contentTextSize: Int? = null,
        val titleBgColor: String? = null,
        val titleTextColor: String? = null,
        val titleTextSize: Int? = null,
        val agreeBgColor: String? = null,
        val agreeTextColor: String? = null,
        val notAgreeBgColor: String? = null,
        val notAgreeTextColor: String? = null,
        val buttonTextSize: Int? = null,
        val scrollTextBgColor: String? = null,
        val scrollTextColor: String? = null,
        val scrollTextSize: Int? = null
    )
}
