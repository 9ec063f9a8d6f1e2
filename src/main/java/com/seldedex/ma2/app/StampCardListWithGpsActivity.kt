package com.seldedex.ma2.app

class StampCardListWithGpsActivity : LocationActivity("スタンプカード")
