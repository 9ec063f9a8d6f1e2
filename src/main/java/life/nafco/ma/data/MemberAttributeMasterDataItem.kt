package life.nafco.ma.data

/**
 * 会員属性マスタデータの1項目（id と表示値）
 */
data class MemberAttributeMasterDataItem(val id: String, val value: String)
