/*
 * Integer category written into a contents log; PUSH is the only one.
 */
package jp.valnerio.enumurate

/**
 * Category of a contents log.
 */
enum class ContentLogCategory(val category: Int) {
    PUSH(1)
}
