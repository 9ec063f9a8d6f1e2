/*
 * Shop search screen; LocationActivity sets its title and requests fine location.
 */
package com.seldedex.ma2.app

class BasicShopSearchViewActivity : LocationActivity("店舗検索")
