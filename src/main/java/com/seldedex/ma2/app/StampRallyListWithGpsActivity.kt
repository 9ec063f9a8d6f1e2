package com.seldedex.ma2.app

class StampRallyListWithGpsActivity : LocationActivity("スタンプラリー")
