/*
 * Lists the four usage states a coupon can be in.
 */
package life.nafco.ui.coupon

enum class UseStatus {
    PUBLISH,
    CAN_USE,
    USED,
    EXPIRE
}
