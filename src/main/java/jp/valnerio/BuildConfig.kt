/*
 * Compile-time constants naming the SDK's build flavor and build type.
 */
package jp.valnerio

/**
 * Build settings of the SDK (flavor "bb_product" is the release flavor).
 */
object BuildConfig {
    const val FLAVOR = "bb_product"
    const val BUILD_TYPE = "release"
}
