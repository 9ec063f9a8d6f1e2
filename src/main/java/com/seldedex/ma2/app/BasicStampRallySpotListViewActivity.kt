/*
 * Stamp rally spot list screen; LocationActivity sets its title and requests fine location.
 */
package com.seldedex.ma2.app

class BasicStampRallySpotListViewActivity : LocationActivity("スタンプラリースポット")
