package com.seldedex.ma2.app

class StampRallyDetailWithGpsActivity : LocationActivity("スタンプラリー詳細")
