/*
 * Lists the rows of the other-functions screen, each with the string resource for its title.
 * OtherFunctionsFragment handles taps by ordinal, so reordering the entries changes which action a
 * row triggers.
 */
package life.nafco.ui

import life.nafco.R

enum class OtherFunctionsItem(val titleId: Int) {
    NOTIFICATION_HISTORY(R.string.other_functions_notification_history),
    AR_SIZE_MEMO(R.string.other_functions_ar_size_memo),
    TUTORIAL(R.string.other_functions_tutorial),
    FAVORITE_STORES(R.string.other_functions_favorite_stores),
    QUESTIONS_INQUIRY(R.string.other_functions_questions_inquiry),
    APP_TERMS_OF_SERVICE(R.string.other_functions_app_terms_of_service),
    MEMBERS_TERMS(R.string.other_functions_members_terms),
    ELECTRONIC_MONEY_TERMS(R.string.other_functions_electronic_money),
    PRIVACY_POLICY(R.string.other_functions_privacy_policy),
}
