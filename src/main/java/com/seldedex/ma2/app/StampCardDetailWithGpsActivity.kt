package com.seldedex.ma2.app

class StampCardDetailWithGpsActivity : LocationActivity("スタンプカード詳細")
