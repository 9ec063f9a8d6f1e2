// Stand-in for the Nautilus SDK's stamp-rally screens (com.seldedex.ma2.stamp_rally_ui), which no registry serves.
package com.seldedex.ma2.stamp_rally_ui

enum class NautilusStampRallyScreenType {
    STAMP_RALLY_LIST,
    STAMP_RALLY_DETAIL,
    QR_CODE_READER,
    STAMP_RALLY_SPOT_LIST,
}
