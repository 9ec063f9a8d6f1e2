/*
 * Style of a dialog; NORMAL is the only value.
 */
package jp.valnerio.enumurate

enum class DialogStyle {
    NORMAL
}
