// Stand-in for the Nautilus SDK's banner API (com.seldedex.ma2.banner), which no registry serves; the work is done
// in BannerBackend.kt. Java, because the app overrides BannerListResponseListener.onSuccess both with List and
// with MutableList.
package com.seldedex.ma2.banner;

import android.content.Context;

import java.util.List;

public final class NautilusBanner {
    private NautilusBanner() {
    }

    public interface CategoryListResponseListener {
        void onSuccess(List<BannerCategory> result);

        void onApiProcessFailure(BannerApiError error);

        void onFailure(Exception exception);
    }

    public interface BannerListResponseListener {
        void onSuccess(List<Banner> result);

        void onApiProcessFailure(BannerApiError error);

        void onFailure(Exception exception);
    }

    public interface SendBannerLogResponseListener {
        void onSuccess();

        void onFailure(Throwable throwable);
    }

    public static void getBannerCategoryList(CategoryListResponseListener listener) {
        BannerBackend.bannerCategories(listener);
    }

    /** The banners of the category published now, by their sort number. */
    public static void getBannerList(int categoryId, BannerListResponseListener listener) {
        BannerBackend.banners(categoryId, listener);
    }

    public static NautilusBannerCarouselView getBannerCarouselView(Context context) {
        return new NautilusBannerCarouselView(context);
    }

    /** Sends the banner views and taps recorded since the last flush. */
    public static void flushBannerActionLog(SendBannerLogResponseListener listener) {
        BannerBackend.flushActionLog(listener);
    }
}
