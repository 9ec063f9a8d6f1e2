/*
 * Defines the app's analytics events as nested subclasses of the sealed NafcoAnalyticsEvent. Each
 * subclass sets a fixed eventName string. Subclasses that carry data also override
 * buildEventProperties. Each override first passes its six context arguments unchanged to the
 * NautilusAnalyticsEvent implementation, then writes its own keys into the inherited
 * _eventProperties. Constructor arguments are kept in private vals and are read only when
 * buildEventProperties runs. The coupon events pass their type string through
 * CouponDetailUtil.couponTypeString before storing it. Event objects are otherwise passive and
 * hold no shared state between instances.
 */
package life.nafco

import android.net.Uri

import com.seldedex.ma2.analytics.EventDateTime
import com.seldedex.ma2.analytics.Latitude
import com.seldedex.ma2.analytics.Longitude
import com.seldedex.ma2.analytics.NautilusAnalyticsEvent
import com.seldedex.ma2.analytics.PreviousEvent
import com.seldedex.ma2.analytics.SegmentId
import com.seldedex.ma2.analytics.SessionId
import com.seldedex.ma2.coupon.PrizeCoupon

import life.nafco.ui.coupon.CouponDetailUtil

/**
 * Because this class is sealed, its subclasses are fixed at compile time, so a when over an event
 * value can be checked for exhaustiveness. Adding a subclass means revisiting such when
 * expressions.
 */
sealed class NafcoAnalyticsEvent: NautilusAnalyticsEvent()  {

    //ログイン
    class DoneLogin : NafcoAnalyticsEvent() {
        /**
         * Events with no constructor parameters override only eventName and inherit
         * buildEventProperties unchanged, so they send just the base properties built by
         * NautilusAnalyticsEvent.
         */
        override val eventName = "done login"
    }

    //ログアウト
    class DoneLogout : NafcoAnalyticsEvent() {
        override val eventName = "done logout"
    }

    //ログイン ログインボタンタップ
    class TapLogin : NafcoAnalyticsEvent() {
        override val eventName = "tap login"
    }

    //ログイン メールアドレス変更
    class TapEmailAddressChange : NafcoAnalyticsEvent() {
        override val eventName = "tap email address change"
    }

    //ログイン パスワード変更
    class TapPasswordChange : NafcoAnalyticsEvent() {
        override val eventName = "tap password change"
    }

    //会員情報変更
    class TapMemberInformationChange : NafcoAnalyticsEvent() {
        override val eventName = "tap member information change"
    }

    //ログイン 新規会員登録
    class TapNewRegistrationFromThisApp : NafcoAnalyticsEvent() {
        override val eventName = "tap new registration from this app"
    }

    //ログイン/会員登録
    class TapLoginMemberRegistration : NafcoAnalyticsEvent() {
        /**
         * The name contains a slash with spaces around it, so anything matching events by name
         * must use this exact text.
         */
        override val eventName = "tap login / member registration"
    }

    //会員登録完了
    class DoneMembershipRegistration(private val isCooperationCard: Boolean) :
        NafcoAnalyticsEvent() {
        override val eventName = "done membership registration"

        /**
         * Adds one property on top of the base set, using the flag captured when the event was
         * constructed.
         */
        override fun buildEventProperties(
            previousEvent: PreviousEvent,
            latitude: Latitude,
            longitude: Longitude,
            sessionId: SessionId,
            eventDateTime: EventDateTime,
            segmentId: SegmentId
        ) {
            // The base implementation runs first so its properties are in place before this event
            // adds its own. Every override in this file keeps this order, calling super before
            // touching _eventProperties.
            super.buildEventProperties(
                previousEvent,
                latitude,
                longitude,
                sessionId,
                eventDateTime,
                segmentId
            )
            // The flag is stored as a Boolean, not as text, under the key that reads "physical
            // card linkage", so both true and false are recorded.
            _eventProperties["物理カード連携"] = isCooperationCard
        }
    }

    //ボトムメニュー ホームタブ
    class TapAppFeature : NafcoAnalyticsEvent() {
        override val eventName = "tap app feature"
    }

    //ボトムメニュー クーポンタブ
    class TapCouponTab : NafcoAnalyticsEvent() {
        override val eventName = "tap coupon tab"
    }

    //キャンペーンタブ
    class TapCampaignTab : NafcoAnalyticsEvent() {
        override val eventName = "tap campaign tab"
    }

    //ボトムメニュー 店舗タブ
    class TapStoreTab : NafcoAnalyticsEvent() {
        override val eventName = "tap store tab"
    }

    //ボトムメニュー お知らせタブ
    class TapNoticeTab : NafcoAnalyticsEvent() {
        override val eventName = "tap notice tab"
    }

    //ボトムメニュー オンラインショップ
    class TapOnlineShopTab : NafcoAnalyticsEvent() {
        override val eventName = "tap online shop tab"
    }

    //ボトムメニュー その他
    class TapOtherMenu : NafcoAnalyticsEvent() {
        override val eventName = "tap other menu"
    }

    //よくある質問・お問い合わせ
    class TapFrequentlyAskedQuestionsAndInquiries : NafcoAnalyticsEvent() {
        override val eventName = "tap frequently asked questions and inquiries"
    }

    //バーコード読み取りアイコン
    class TapBarcodeReadingIcon : NafcoAnalyticsEvent() {
        override val eventName = "tap barcode reading icon"
    }

    //バーコード読み取りアイコン QRコード読み取りアイコン
    class TapQRCodeReadingIcon : NafcoAnalyticsEvent() {
        override val eventName = "tap qr reading icon"
    }

    //終了 画像蓄積
    class DoneImageStorage : NafcoAnalyticsEvent() {
        override val eventName = "done Image storage"
    }

    //画面表示 トップページ
    class ShowTopPage(private val loginStatus: String) : NafcoAnalyticsEvent() {
        /**
         * The top page view carries the caller's login status text, so the same event name covers
         * logged-in and logged-out views.
         */
        override val eventName = "show top page"

        /**
         * Same pattern as the other overrides: base properties first, then the single login-status
         * key.
         */
        override fun buildEventProperties(
            previousEvent: PreviousEvent,
            latitude: Latitude,
            longitude: Longitude,
            sessionId: SessionId,
            eventDateTime: EventDateTime,
            segmentId: SegmentId
        ) {
            super.buildEventProperties(
                previousEvent,
                latitude,
                longitude,
                sessionId,
                eventDateTime,
                segmentId
            )
            // loginStatus is stored exactly as the caller passed it. No mapping or check is done
            // here, so the set of possible values is whatever the callers supply.
            _eventProperties["ログイン判別ステータス"] = loginStatus
        }
    }

    //トップページ プロフィール画像の歯車アイコンタップ
    class TapGear : NafcoAnalyticsEvent() {
        override val eventName = "tap gear"
    }

    //トップページ ログアウト
    class TapLogOut : NafcoAnalyticsEvent() {
        override val eventName = "tap log out"
    }

    //トップページ プロフィール写真カード表示
    class ShowMemberShipCertificateScreen : NafcoAnalyticsEvent() {
        override val eventName = "show membership certificate screen"
    }

    //トップページ キャンペーン一覧(全て)
    class ShowCampaignListAll : NafcoAnalyticsEvent() {
        override val eventName = "show campaign list all"
    }

    //会員カード画面 店舗検索
    class TapStoreSearchFromMemberCardScreen : NafcoAnalyticsEvent() {
        override val eventName = "tap store search from member card screen"
    }

    /**
     * Has no constructor data, so only its name distinguishes it in the analytics stream.
     */
    class TapHoldACard : NafcoAnalyticsEvent() {
        override val eventName = "tap hold a card"
    }


    //カード利用促進 ナデポって何？
    class TapWhatIsNadepoCardFromMemberCardScreen : NafcoAnalyticsEvent() {
        override val eventName = "tap what is nadepo card from member card screen"
    }

    //ナデポカード登録
    class TapRegisterNadepoCard : NafcoAnalyticsEvent() {
        override val eventName = "tap register nadepo card"
    }

    //会員カード画面 カード登録
    class TapCardRegistration : NafcoAnalyticsEvent() {
        override val eventName = "tap card registration"
    }

    //会員カード画面 クーポン掲示板
    class TapCouponFromMemberCardScreen : NafcoAnalyticsEvent() {
        override val eventName = "tap coupon from member card screen"
    }

    //会員カード画面 会員番号を直接入力する
    class TapEnterTheMemberNumberDirectly : NafcoAnalyticsEvent() {
        override val eventName = "tap enter the member number directly"
    }

    //トップページ 決済アプリ
    class TapPaymentApp : NafcoAnalyticsEvent() {
        override val eventName = "tap payment app"
    }

    /**
     * Records which payment app the user chose. The name is supplied by the caller at
     * construction.
     */
    class DonePaymentApp(private val paymentAppName: String) : NafcoAnalyticsEvent() {
        override val eventName = "done payment app"

        override fun buildEventProperties(
            previousEvent: PreviousEvent,
            latitude: Latitude,
            longitude: Longitude,
            sessionId: SessionId,
            eventDateTime: EventDateTime,
            segmentId: SegmentId
        ) {
            super.buildEventProperties(
                previousEvent,
                latitude,
                longitude,
                sessionId,
                eventDateTime,
                segmentId
            )
            // The key reads "payment app selection status". The value is the raw paymentAppName
            // string.
            _eventProperties["決済アプリ選択ステータス"] = paymentAppName
        }
    }

    //トップページ ポイント詳細
    class TapSeePoints : NafcoAnalyticsEvent() {
        override val eventName = "tap see points"
    }

    //トップページ ポイントWebもっと見る
    class TapToSeeMore(private val tapContent: String) : NafcoAnalyticsEvent() {
        override val eventName = "tap see points"

        override fun buildEventProperties(
            previousEvent: PreviousEvent,
            latitude: Latitude,
            longitude: Longitude,
            sessionId: SessionId,
            eventDateTime: EventDateTime,
            segmentId: SegmentId
        ) {
            super.buildEventProperties(
                previousEvent,
                latitude,
                longitude,
                sessionId,
                eventDateTime,
                segmentId
            )
            // tapContent is stored under the key meaning "pressed location", so a single event
            // name can tell apart several tap targets through this property.
            _eventProperties["押下箇所"] = tapContent
        }
    }

    //お気に入り店舗登録
    class TapFavoriteStoreRegistration : NafcoAnalyticsEvent() {
        override val eventName = "tap favorite store registration"
    }

    //クーポン詳細 クーポン詳細からアクセス お気に入り登録
    class TapCouponFavoriteAddCouponDetail(
        private val couponId: String,
        private val couponTitle: String,
        private val couponCategoryName: String,
        private val couponType: String
    ) : NafcoAnalyticsEvent() {
        /**
         * The favorite-add event records four coupon fields plus a fixed label for the screen
         * where the favorite was added.
         */
        override val eventName = "tap coupon favorite add"

        /**
         * Builds the coupon properties from the four strings passed at construction. Only the type
         * goes through a conversion; the ID, title and category name are stored verbatim.
         */
        override fun buildEventProperties(
            previousEvent: PreviousEvent,
            latitude: Latitude,
            longitude: Longitude,
            sessionId: SessionId,
            eventDateTime: EventDateTime,
            segmentId: SegmentId
        ) {
            super.buildEventProperties(
                previousEvent,
                latitude,
                longitude,
                sessionId,
                eventDateTime,
                segmentId
            )
            _eventProperties["クーポンID"] = couponId
            _eventProperties["クーポンタイトル"] = couponTitle
            _eventProperties["クーポンカテゴリ名"] = couponCategoryName
            // The raw couponType string is replaced by whatever CouponDetailUtil.couponTypeString
            // returns for it, so the stored value is that helper's text, not the constructor
            // argument.
            _eventProperties["クーポン種別"] =
                CouponDetailUtil.couponTypeString(couponType)
            // The screen label is a constant "coupon detail", because this class is used for that
            // screen's path. Recording a favorite added elsewhere with a different label would
            // need another class or a parameter.
            _eventProperties["お気に入り登録した画面"] = "クーポン詳細"
        }
    }

    //スキャン QRクーポン発行
    class IssueQrCouponInScan(
        private val coupon: PrizeCoupon,
        private val couponCategoryName: String,
        private val uri: Uri
    ) : NafcoAnalyticsEvent() {
        /**
         * Scan and top-page QR issuance build identical property sets from a PrizeCoupon and a
         * Uri. Only eventName differs.
         */
        override val eventName = "issue qr coupon in scan"

        /**
         * Unlike the string-based coupon events, the ID, title and type are read from the
         * PrizeCoupon object here, at the moment this method runs.
         */
        override fun buildEventProperties(
            previousEvent: PreviousEvent,
            latitude: Latitude,
            longitude: Longitude,
            sessionId: SessionId,
            eventDateTime: EventDateTime,
            segmentId: SegmentId
        ) {
            super.buildEventProperties(
                previousEvent,
                latitude,
                longitude,
                sessionId,
                eventDateTime,
                segmentId
            )
            // The coupon fields are read from the held PrizeCoupon when properties are built, not
            // copied at construction.
            _eventProperties["クーポンID"] = coupon.couponId
            _eventProperties["クーポンタイトル"] = coupon.couponTitle
            _eventProperties["クーポンカテゴリ名"] = couponCategoryName
            // couponType is converted with toString first because couponTypeString is called with
            // a String everywhere in this file. That keeps the stored value consistent with the
            // events that receive the type as text.
            _eventProperties["クーポン種別"] =
                CouponDetailUtil.couponTypeString(coupon.couponType.toString())
            // Android's Uri.getQueryParameter decodes the value and returns null when the
            // parameter is absent. So each of these four attribution keys may hold null. For a Uri
            // whose query is adj_t=abc&adj_campaign=spring, the channel key gets "abc", the
            // campaign key gets "spring", and the ad group and creative keys get null. The call
            // throws if the Uri is not hierarchical.
            _eventProperties["チャネル"] = uri.getQueryParameter("adj_t")
            _eventProperties["キャンペーン"] = uri.getQueryParameter("adj_campaign")
            _eventProperties["アドグループ"] = uri.getQueryParameter("adj_adgroup")
            _eventProperties["クリエイティブ（コード指定）"] = uri.getQueryParameter("adj_creative")
        }
    }

    //トップページ QRクーポン発行
    class IssueQrCouponInTop(
        private val coupon: PrizeCoupon,
        private val couponCategoryName: String,
        private val uri: Uri
    ) : NafcoAnalyticsEvent() {
        /**
         * Same keys and sources as IssueQrCouponInScan. Keep the two in step when changing either,
         * since only the name separates scan issuance from top-page issuance.
         */
        override val eventName = "issue qr coupon in top"

        /**
         * Builds the same coupon and attribution properties as the scan variant. The Uri's query
         * parameters supply channel, campaign, ad group and creative.
         */
        override fun buildEventProperties(
            previousEvent: PreviousEvent,
            latitude: Latitude,
            longitude: Longitude,
            sessionId: SessionId,
            eventDateTime: EventDateTime,
            segmentId: SegmentId
        ) {
            super.buildEventProperties(
                previousEvent,
                latitude,
                longitude,
                sessionId,
                eventDateTime,
                segmentId
            )
            _eventProperties["クーポンID"] = coupon.couponId
            _eventProperties["クーポンタイトル"] = coupon.couponTitle
            _eventProperties["クーポンカテゴリ名"] = couponCategoryName
            _eventProperties["クーポン種別"] =
                CouponDetailUtil.couponTypeString(coupon.couponType.toString())
            // Missing adj_ parameters are stored as null rather than skipped, so the key is always
            // written for this event.
            _eventProperties["チャネル"] = uri.getQueryParameter("adj_t")
            _eventProperties["キャンペーン"] = uri.getQueryParameter("adj_campaign")
            _eventProperties["アドグループ"] = uri.getQueryParameter("adj_adgroup")
            _eventProperties["クリエイティブ（コード指定）"] = uri.getQueryParameter("adj_creative")
        }
    }

    /**
     * Records a coupon use with the same four coupon keys as ShowCouponDetail. It has no screen
     * label, unlike the favorite-add event.
     */
    class TapCouponUseCouponDetail(
        private val couponId: String,
        private val couponTitle: String,
        private val couponCategoryName: String,
        private val couponType: String
    ) : NafcoAnalyticsEvent() {
        /**
         * The name is shared by no other class in this file, so coupon uses can be counted by name
         * alone.
         */
        override val eventName = "tap coupon use"

        override fun buildEventProperties(
            previousEvent: PreviousEvent,
            latitude: Latitude,
            longitude: Longitude,
            sessionId: SessionId,
            eventDateTime: EventDateTime,
            segmentId: SegmentId
        ) {
            super.buildEventProperties(
                previousEvent,
                latitude,
                longitude,
                sessionId,
                eventDateTime,
                segmentId
            )
            _eventProperties["クーポンID"] = couponId
            _eventProperties["クーポンタイトル"] = couponTitle
            _eventProperties["クーポンカテゴリ名"] = couponCategoryName
            // Type conversion matches the other string-based coupon events, so reports can join
            // the use, view and favorite events on these keys.
            _eventProperties["クーポン種別"] =
                CouponDetailUtil.couponTypeString(couponType)
        }
    }

    //スクロール クーポン掲示板
    class ScrollCoupon : NafcoAnalyticsEvent() {
        override val eventName = "scroll coupon"
    }

    //クーポン詳細画面 表示
    class ShowCouponDetail(
        private val couponId: String,
        private val couponTitle: String,
        private val couponCategoryName: String,
        private val couponType: String
    ) : NafcoAnalyticsEvent() {
        /**
         * Fired when the coupon detail screen is shown. It carries the same four coupon fields as
         * the use and favorite events.
         */
        override val eventName = "show coupon detail"

        override fun buildEventProperties(
            previousEvent: PreviousEvent,
            latitude: Latitude,
            longitude: Longitude,
            sessionId: SessionId,
            eventDateTime: EventDateTime,
            segmentId: SegmentId
        ) {
            super.buildEventProperties(
                previousEvent,
                latitude,
                longitude,
                sessionId,
                eventDateTime,
                segmentId
            )
            _eventProperties["クーポンID"] = couponId
            _eventProperties["クーポンタイトル"] = couponTitle
            _eventProperties["クーポンカテゴリ名"] = couponCategoryName
            // As elsewhere, only the type passes through CouponDetailUtil.couponTypeString; the
            // other three values are stored as given.
            _eventProperties["クーポン種別"] =
                CouponDetailUtil.couponTypeString(couponType)
        }
    }

    //クーポン詳細画面 Web版 タップ
    class TapCouponWebCouponDetail(
        private val couponId: String,
        private val couponTitle: String,
        private val couponCategoryName: String,
        private val couponType: String,
        private val url: String
    ) : NafcoAnalyticsEvent() {
        /**
         * The web tap adds the destination url to the usual four coupon keys.
         */
        override val eventName = "tap coupon web"

        override fun buildEventProperties(
            previousEvent: PreviousEvent,
            latitude: Latitude,
            longitude: Longitude,
            sessionId: SessionId,
            eventDateTime: EventDateTime,
            segmentId: SegmentId
        ) {
            super.buildEventProperties(
                previousEvent,
                latitude,
                longitude,
                sessionId,
                eventDateTime,
                segmentId
            )
            _eventProperties["クーポンID"] = couponId
            _eventProperties["クーポンタイトル"] = couponTitle
            _eventProperties["クーポンカテゴリ名"] = couponCategoryName
            _eventProperties["クーポン種別"] =
                CouponDetailUtil.couponTypeString(couponType)
            // The key reads "destination". url is stored unchanged, with no parsing or validation
            // here.
            _eventProperties["遷移先"] = url
        }
    }

    //キャンペーン詳細 表示
    class ShowCampaignDetail(private val campaignId: String, private val campaignTitle: String) :
        NafcoAnalyticsEvent() {
        /**
         * The three campaign events that follow store the same two keys, campaign ID and campaign
         * title. Only eventName tells a view, a completion and a top-page tap apart.
         */
        override val eventName = "show campaign detail"

        override fun buildEventProperties(
            previousEvent: PreviousEvent,
            latitude: Latitude,
            longitude: Longitude,
            sessionId: SessionId,
            eventDateTime: EventDateTime,
            segmentId: SegmentId
        ) {
            super.buildEventProperties(
                previousEvent,
                latitude,
                longitude,
                sessionId,
                eventDateTime,
                segmentId
            )
            // Both values come straight from the constructor. Nothing here checks that the ID and
            // title belong to the same campaign.
            _eventProperties["キャンペーンID"] = campaignId
            _eventProperties["キャンペーンタイトル"] = campaignTitle
        }
    }

    //キャンペーン 完了
    class DoneCampaign(private val campaignId: String, private val campaignTitle: String) :
        NafcoAnalyticsEvent() {
        override val eventName = "done campaign"

        override fun buildEventProperties(
            previousEvent: PreviousEvent,
            latitude: Latitude,
            longitude: Longitude,
            sessionId: SessionId,
            eventDateTime: EventDateTime,
            segmentId: SegmentId
        ) {
            super.buildEventProperties(
                previousEvent,
                latitude,
                longitude,
                sessionId,
                eventDateTime,
                segmentId
            )
            // The completion event records the same pair as the detail view, so the two can be
            // matched by campaign ID.
            _eventProperties["キャンペーンID"] = campaignId
            _eventProperties["キャンペーンタイトル"] = campaignTitle
        }
    }

    //トップページ キャンペーンタップ
    class TapCampaignFromTop(private val campaignId: String, private val campaignTitle: String) :
        NafcoAnalyticsEvent() {
        override val eventName = "tap campaign from top"

        override fun buildEventProperties(
            previousEvent: PreviousEvent,
            latitude: Latitude,
            longitude: Longitude,
            sessionId: SessionId,
            eventDateTime: EventDateTime,
            segmentId: SegmentId
        ) {
            super.buildEventProperties(
                previousEvent,
                latitude,
                longitude,
                sessionId,
                eventDateTime,
                segmentId
            )
            // The top-page tap uses the same keys, which lets it be compared with later detail
            // views of the same campaign.
            _eventProperties["キャンペーンID"] = campaignId
            _eventProperties["キャンペーンタイトル"] = campaignTitle
        }
    }

    //キャンペーン一覧 カテゴリ
    class ShowCampaignListCategory(private val campaignCategoryName: String) :
        NafcoAnalyticsEvent() {
        override val eventName = "show campaign list category"

        override fun buildEventProperties(
            previousEvent: PreviousEvent,
            latitude: Latitude,
            longitude: Longitude,
            sessionId: SessionId,
            eventDateTime: EventDateTime,
            segmentId: SegmentId
        ) {
            super.buildEventProperties(
                previousEvent,
                latitude,
                longitude,
                sessionId,
                eventDateTime,
                segmentId
            )
            // Only the category name is recorded. The list view has no campaign ID because it
            // shows a category rather than one campaign.
            _eventProperties["キャンペーンカテゴリ名"] = campaignCategoryName
        }
    }

    // キャンペーンダイアログ 表示
    class ShowCampaignDialog : NafcoAnalyticsEvent() {
        override val eventName = "show campaign dialog"
    }

    //トップページ キャンペーンもっと見る
    class TapCampaignMoreFromTop : NafcoAnalyticsEvent() {
        override val eventName = "tap campaign more from top"
    }

    //トップページ 発行済み
    class TapIssued : NafcoAnalyticsEvent() {
        override val eventName = "tap issued"
    }

    //トップページ お気に入り店舗登録
    class TapFavoriteStoreRegistrationFromTop : NafcoAnalyticsEvent() {
        override val eventName = "tap favorite store registration from top"
    }

    //トップページ お気に入り店舗
    class TapFavoriteStoreFromTop(private val shopId: Int, private val shopName: String?) :
        NafcoAnalyticsEvent() {
        /**
         * The shop events store the shop ID as an Int and the name as a nullable String.
         */
        override val eventName = "tap favorite store from top"

        override fun buildEventProperties(
            previousEvent: PreviousEvent,
            latitude: Latitude,
            longitude: Longitude,
            sessionId: SessionId,
            eventDateTime: EventDateTime,
            segmentId: SegmentId
        ) {
            super.buildEventProperties(
                previousEvent,
                latitude,
                longitude,
                sessionId,
                eventDateTime,
                segmentId
            )
            // shopId is stored as a number, not as text, unlike the coupon and campaign IDs, which
            // are Strings.
            _eventProperties["店舗ID"] = shopId
            // shopName is nullable, so a null name is written under the shop name key as null
            // rather than omitted.
            _eventProperties["店舗名"] = shopName
        }
    }

    //トップページ お気に入り店舗のチラシ
    class TapFavoriteStoreFlyerFromTop(
        private val shopId: Int,
        private val shopName: String?,
        private val url: String
    ) :
        NafcoAnalyticsEvent() {
        /**
         * Adds the flyer destination url to the same shop ID and name pair as
         * TapFavoriteStoreFromTop.
         */
        override val eventName = "tap favorite store flyer from top"

        override fun buildEventProperties(
            previousEvent: PreviousEvent,
            latitude: Latitude,
            longitude: Longitude,
            sessionId: SessionId,
            eventDateTime: EventDateTime,
            segmentId: SegmentId
        ) {
            super.buildEventProperties(
                previousEvent,
                latitude,
                longitude,
                sessionId,
                eventDateTime,
                segmentId
            )

            _eventProperties["店舗ID"] = shopId
            _eventProperties["店舗名"] = shopName
            // url is the flyer destination and is stored as passed, under the same "destination"
            // key the coupon web event uses.
            _eventProperties["遷移先"] = url
        }
    }

    //商品一覧 商品検索実行
    class ProductSearchExecution(private val searchWord: String) : NafcoAnalyticsEvent() {
        /**
         * Carries the search text the user submitted from the product list.
         */
        override val eventName = "product search execution"

        override fun buildEventProperties(
            previousEvent: PreviousEvent,
            latitude: Latitude,
            longitude: Longitude,
            sessionId: SessionId,
            eventDateTime: EventDateTime,
            segmentId: SegmentId
        ) {
            super.buildEventProperties(
                previousEvent,
                latitude,
                longitude,
                sessionId,
                eventDateTime,
                segmentId
            )
            // searchWord is stored unchanged. No trimming or length limit is applied here, so
            // whatever the caller passes is sent.
            _eventProperties["検索キーワード"] = searchWord
        }
    }

    //ARサイズメモ
    class TapARSizeMemo : NafcoAnalyticsEvent() {
        override val eventName = "tap AR size memo"
    }

    //お知らせ通知履歴
    class TapNotificationHistory : NafcoAnalyticsEvent() {
        override val eventName = "tap notification history"
    }

    //認証
    class TapAuthentication : NafcoAnalyticsEvent() {
        override val eventName = "tap authentication"
    }

    //カードを持っていない(新規登録)
    class TapDoNotHaveACard : NafcoAnalyticsEvent() {
        /**
         * The name includes the parenthesised suffix, so any matching on event names must use the
         * full string.
         */
        override val eventName = "tap do not have a card (new registration)"
    }
}
