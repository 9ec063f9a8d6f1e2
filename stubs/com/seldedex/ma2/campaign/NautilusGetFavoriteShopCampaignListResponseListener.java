// Stand-in for the Nautilus SDK's listener of a campaign list (com.seldedex.ma2.campaign), which no registry
// serves. Java, because the app overrides onSuccess both with List and with MutableList.
package com.seldedex.ma2.campaign;

import java.util.List;

public interface NautilusGetFavoriteShopCampaignListResponseListener {
    void onSuccess(List<NautilusCampaignInfo> campaignList);

    void onApiProcessFailure(NautilusCampaignApiError error);

    void onFailure(Exception exception);
}
