// Stand-in for the Nautilus SDK's stamp-card screens (com.seldedex.ma2.stamp_ui), which no registry serves.
package com.seldedex.ma2.stamp_ui

enum class NautilusStampCardScreenType {
    QR_CODE_READER,
    STAMP_CARD_LIST,
    STAMP_CARD_DETAIL,
}
