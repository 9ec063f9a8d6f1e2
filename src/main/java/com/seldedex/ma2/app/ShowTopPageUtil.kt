/*
 * A start-up hook for the top page; the initialize body is empty.
 */
package com.seldedex.ma2.app

/**
 * Called first when the application starts; the tree gives it no other member.
 */
object ShowTopPageUtil {
    fun initialize() {
    }
}
