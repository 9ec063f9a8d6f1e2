/*
 * Sets up the whole process when it starts: crash reporting, analytics plugins, handling of
 * notification taps, the Nautilus SDK and its screen routes, Adjust attribution and the beacon
 * manager. All of this happens in onCreate. Nautilus reports the result of its startup through
 * onNautilusInitialized or onNautilusInitializeFailed, which set the initialized, appAvailable and
 * sdkRestricted flags. The process and activity lifecycle observers read those flags to rerun the
 * maintenance and version checks on each return to the foreground, or to show a blocking dialog on
 * each started activity. The resumed activity is held weakly in currentActivity and is the target
 * for URL launches and for dialogs raised by asynchronous callbacks. The first version check
 * reports to this class's own Callback methods, which set initialVersionCheckFinished; later
 * foreground checks use a local callback that shows dialogs on the current activity instead.
 */
package com.seldedex.ma2.app

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.webkit.URLUtil

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavGraphBuilder
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.FragmentNavigatorDestinationBuilder

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.seldedex.ma2.R
import com.seldedex.ma2.analytics.AnalyticsFirebasePlugin
import com.seldedex.ma2.analytics.NautilusAnalytics
import com.seldedex.ma2.analytics.NautilusBasicAnalyticsEvent
import com.seldedex.ma2.analytics_amplitude_plugin.NautilusAnalyticsAmplitudePlugin
import com.seldedex.ma2.app.maintenance.MAMaintenanceManager
import com.seldedex.ma2.appnavigation.NautilusAppUpdateType
import com.seldedex.ma2.appnavigation.NautilusNavigation
import com.seldedex.ma2.appnavigation.NautilusOnboardingNavigation
import com.seldedex.ma2.apputil.AppLaunchType
import com.seldedex.ma2.apputil.AppRunningState
import com.seldedex.ma2.apputil.AppSettings
import com.seldedex.ma2.apputil.LaunchedParams
import com.seldedex.ma2.appversioning.NautilusVersioning
import com.seldedex.ma2.appversioning.VersioningApiError
import com.seldedex.ma2.banner.NautilusBanner
import com.seldedex.ma2.config.NautilusConfig
import com.seldedex.ma2.core.NautilusApp
import com.seldedex.ma2.core.NautilusAppConfig
import com.seldedex.ma2.core.NautilusApplicationInterface
import com.seldedex.ma2.core.NautilusCryptoException
import com.seldedex.ma2.core.NautilusGlobalEventListener
import com.seldedex.ma2.core.NautilusIllegalStateException
import com.seldedex.ma2.coupon.NautilusCoupon
import com.seldedex.ma2.coupon.NautilusCouponScreenType
import com.seldedex.ma2.messaging.NautilusMessaging
import com.seldedex.ma2.messaging.NautilusMessagingEventListener
import com.seldedex.ma2.messaging.NautilusTransactionListener
import com.seldedex.ma2.navigation.CoreAppNavigation
import com.seldedex.ma2.navigation.addOnboardingNavigation
import com.seldedex.ma2.navigation.addRoutesFromNautilus
import com.seldedex.ma2.notification.NautilusMessagingWorkerManager
import com.seldedex.ma2.notification.NautilusNotification
import com.seldedex.ma2.notification.NautilusNotificationHandler
import com.seldedex.ma2.notification_ui.NautilusNotificationUi
import com.seldedex.ma2.notification_ui.view.NautilusNotificationListItemOnClickListener
import com.seldedex.ma2.notification_ui.view.RemoteMessageForView
import com.seldedex.ma2.stamp_rally_ui.NautilusStampRallyScreenType
import com.seldedex.ma2.stamp_rally_ui.NautilusStampRallyUI
import com.seldedex.ma2.stamp_ui.NautilusStampCardScreenType
import com.seldedex.ma2.stamp_ui.NautilusStampCardUI
import com.seldedex.ma2.tools.logging.LogLevel
import com.seldedex.ma2.tools.logging.Plank
import com.seldedex.ma2.util.wovn.NautilusWovnPlugin
import com.seldedex.ma2.util.wovn.NautilusWovnProvider
import com.seldedex.ma2.view.NautilusErrorDialogFragment
import com.seldedex.ma2.view.browser.NautilusWebHelper
import com.seldedex.ma2.view.browser.URLBrowseType
import com.seldedex.ma2.view.in_app_browser.NautilusAnalyticsJavaScriptInterface
import com.seldedex.measarnote.MeasARNoteSDK

import java.lang.ref.WeakReference
import java.net.URL
import java.util.concurrent.atomic.AtomicBoolean

import jp.valnerio.entities.coordination.ContentInfo
import jp.valnerio.entities.coordination.GroupInfo
import jp.valnerio.entities.coordination.UserGroupInfo
import jp.valnerio.enumurate.ResultStatusCode
import jp.valnerio.manager.BbManager
import jp.valnerio.manager.IBbManager

import life.nafco.NafcoAnalyticsEvent
import life.nafco.ma.manager.MemberAttributeManager
import life.nafco.ui.OnlineStoreFragment
import life.nafco.ui.coupon.DetailActivity
import life.nafco.ui.tabs.campaign.CampaignFragment
import life.nafco.ui.tabs.home.NafcoHomeFragment

open class MAApplication :
    Application(),
    NautilusGlobalEventListener,
    NautilusMessagingEventListener,
    NautilusVersioning.Callback,
    NautilusApplicationInterface,
    NautilusNotificationHandler.NotificationIntentProvider,
    IBbManager,
    NautilusWovnProvider {
    /**
     * A weak reference to the most recently resumed activity, so the Application never keeps a
     * finished screen alive. It is cleared when that same activity pauses, stops or is destroyed,
     * so get() returns null until the next resume, and every reader must expect that.
     */
    private var currentActivity: WeakReference<Activity>? = null
    override var nautilusWovnPlugin: NautilusWovnPlugin? = null
    /**
     * Set true by onNautilusInitialized and false by onNautilusInitializeFailed. The foreground
     * observer reruns the maintenance check, the version check and device registration only while
     * this is true.
     */
    private val initialized = AtomicBoolean(false)
    /**
     * Starts true and goes false only on a NautilusCryptoException during SDK startup. Nothing
     * here sets it back, so from then on every started activity gets the unavailable dialog and
     * the foreground observer does nothing.
     */
    private val appAvailable = AtomicBoolean(true)
    /**
     * Set by processNautilusIllegalState and never reset in this class. Once set, every started
     * activity runs the restricted handling again and shows its dialog.
     */
    private val sdkRestricted = AtomicBoolean(false)
    /**
     * True only until the first foreground analytics event of this process is sent;
     * sendMoveAppForegroundEvent reports the value and then sets it false.
     */
    private var isStartApp: Boolean = true

    /**
     * Returns the live AtomicBoolean rather than a snapshot, so callers see later changes and are
     * also able to set it.
     */
    fun isInitialized(): AtomicBoolean {
        return initialized
    }

    private lateinit var localBroadcastManager: LocalBroadcastManager

    /**
     * Runs once per process before any activity is created, so everything registered here is in
     * place when the first screen starts. The notification tap listener and the intent provider
     * are set before NautilusApp.initialize. Navigation is initialized before any routes are added
     * to it.
     */
    override fun onCreate() {
        super.onCreate()

        // Firebase
        Firebase.crashlytics.setCrashlyticsCollectionEnabled(resources.getBoolean(R.bool.ma2_use_firebase_crashlytics))

        ShowTopPageUtil.initialize()

        // The SDK log level is set to None before the other SDK calls below, so they run at that
        // level.
        NautilusApp.setLogLevel(LogLevel.None)

        Plank.d("onCreate")

        // use Nautilus CoreSDK Analytics Plugin
        if (resources.getBoolean(R.bool.ma2_use_amplitude_plugin)) {
            val amplitudeApiKey = getString(R.string.ma2_amplitude_api_key)
            val plugin = NautilusAnalyticsAmplitudePlugin(amplitudeApiKey)
            NautilusAnalytics.addPlugin(plugin)
        }

        if (resources.getBoolean(R.bool.ma2_use_firebase_plugin)) {
            val plugin = AnalyticsFirebasePlugin("AnalyticsFirebasePlugin")
            NautilusAnalytics.addPlugin(plugin)
        }

        NautilusNotificationHandler.setNotificationIntentProvider(this)
        // Handles taps on items in the in-app notification list and returns whether the tap was
        // handled. With no transition parameter it returns false. An http or https value opens in
        // a Chrome Custom Tab on the current activity and returns true. Any other value is treated
        // as a navigation path, with the push id passed as notificationPushId, and the result of
        // navigate is returned.
        NautilusNotificationUi.setNotificationListItemOnClickListener(object :
            NautilusNotificationListItemOnClickListener {
            override fun onClickNotification(remoteMessage: RemoteMessageForView): Boolean {
                val transitionParameter = remoteMessage.transitionParameter
                var result = false
                if (transitionParameter != null) {
                    result = true
                    // Uses the non-short-circuit or, so both scheme checks always run; the outcome
                    // is the same as with ||.
                    if (URLUtil.isHttpUrl(transitionParameter) or URLUtil.isHttpsUrl(transitionParameter)) {
                        val uri = Uri.parse(transitionParameter)
                        if (uri != null) {
                            NautilusWebHelper.launchUrl(
                                currentActivity?.get()!!,
                                uri,
                                URLBrowseType.CHROME_CUSTOM_TABS,
                            )
                        }
                    } else {
                        // Disables movement to NotificationList on Notification List.
                        if (transitionParameter == CoreAppNavigation.NOTIFICATION_LIST.path) {
                            return true
                        }
                        result = NautilusNavigation.navigate(
                            transitionParameter,
                            mapOf("notificationPushId" to remoteMessage.pushId.toString()),
                        )
                    }
                }
                return result
            }
        })

        // The SDK environment comes from AppSettings.defaultDevelopmentEnvironment.
        // NautilusApp.initialize receives this instance as the listener argument, and this class
        // implements onNautilusInitialized and onNautilusInitializeFailed to take the result.
        val appConfig = NautilusAppConfig
            .Builder()
            .setEnvironment(AppSettings.defaultDevelopmentEnvironment)
            .build()
        NautilusApp.initialize(this, appConfig, this)
        NautilusNavigation.initialize(this)
        // The SDK's default routes are registered first and the app's own routes second, so the
        // app's screens are added after the SDK's.
        addRoutesFromNautilus(this)
        addRoutesFromApp()
        // isAppHandlingTransactUrl returns false for every URL, so this app takes over none of
        // them. transactUrl opens URLs in a Custom Tab on the current activity, and
        // invokeInAppTransition sends transition strings through NautilusNavigation without
        // checking the result.
        NautilusMessaging.setTransactionListener(object : NautilusTransactionListener {
            override fun isAppHandlingTransactUrl(url: URL): Boolean {
                // Change the logic to process specific URLs in ma2.
                return false
            }

            override fun transactUrl(url: URL) {
                NautilusWebHelper.launchUrl(
                    currentActivity?.get()!!,
                    Uri.parse(url.toString()),
                    URLBrowseType.CHROME_CUSTOM_TABS,
                )
            }

            override fun invokeInAppTransition(transitionParams: String) {
                NautilusNavigation.navigate(transitionParams)
            }
        })
        // Onboarding routes are added last, after the transaction listener has been set.
        addOnboardingNavigation(this)

        // Adjust生成
        val config = AdjustConfig(this, "YOUR_ADJUST_APP_TOKEN", "production")
        config.setExternalDeviceId(MemberAttributeManager.getValue(this, "attribute_manage_code")) //外部デバイスID（会員コード）の設定
        // Adjust.onCreate only applies the config. Session tracking relies on the onResume and
        // onPause calls from AdjustLifecycleCallbacks, which is registered at the end of onCreate.
        Adjust.onCreate(config)

        // ローカル通知のマネージャを設定する
        localBroadcastManager = LocalBroadcastManager.getInstance(applicationContext)
        // The beacon manager is a singleton stored in the companion. This class is its delegate,
        // so its events arrive in didBeaconFound, notification, didBeaconExit and
        // didUpdateLocations. The foreground notification settings are assigned after initialize
        // with the API key, and monitoring starts at once.
        bbManager = BbManager.getInstance(applicationContext)
        bbManager?.delegate = this
        bbManager?.isAutoNotifyBeaconContent = true
        bbManager?.isForeground = true
        bbManager?.initialize(getString(R.string.beacon_bank_api_key))
        bbManager?.foregroundNotificationResId = R.mipmap.ic_launcher
        bbManager?.foregroundNotificationTitle = "ビーコンスキャン"
        bbManager?.foregroundNotificationMessage = "フォアグラウンドでサービス起動中"
        bbManager?.foregroundNotificationGroupKey = ""
        bbManager?.startMonitoring()

        // The same member code given to Adjust as the external device id is read again and passed
        // to the beacon manager.
        val attributeManageCode : String? = MemberAttributeManager.getValue(applicationContext, "attribute_manage_code")
        bbManager?.setExtraInfo(attributeManageCode!!,"")

        // The notification channel and small icon are set up after monitoring has already started.
        bbManager?.createNotificationChannel("ValneRio")
        bbManager?.notificationSmallIconResId = R.drawable.ma2_push_notification_icon_small
        bbManager?.notificationGroupKey = ""

        // Firebase is initialized explicitly after Crashlytics was already used at the top of
        // onCreate, and before the messaging token is requested on the next statement.
        FirebaseApp.initializeApp(this)

        // The FCM token arrives asynchronously. On failure it is only logged and no token is
        // registered during this start. On success it is handed to the beacon manager.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                Plank.d("Fetching FCM registration token failed")
                return@addOnCompleteListener
            }

            val token = task.result
            bbManager?.registerFcmToken(token)
        }

        // Used only for the version checks rerun when the app returns to the foreground. Unlike
        // this class's own callbacks, it neither sets initialVersionCheckFinished nor starts
        // onboarding when there is no update. It shows dialogs on the current activity, preferring
        // that activity's onboarding-listener methods and otherwise using this class's
        // FragmentActivity helpers. If no activity is resumed, or the activity is neither type,
        // nothing is shown.
        val callback = object : NautilusVersioning.Callback {
            override fun onNoUpdateAvailable() {}

            override fun onAppUpdateRequired() {
                Plank.d("onAppUpdateRequired:"+currentActivity?.get().toString())
                val activity = currentActivity?.get()
                if (activity is NautilusOnboardingNavigation.NautilusOnboardingNavigationListener) {
                    activity.showAppUpdateDialog(NautilusAppUpdateType.REQUIRED)
                } else if (activity is FragmentActivity) {
                    showAppUpdateDialog(activity, NautilusAppUpdateType.REQUIRED)
                }
            }

            override fun onAppUpdateAvailable() {
                Plank.d("onAppUpdateAvailable:"+currentActivity?.get().toString())
                val activity = currentActivity?.get()
                if (activity is NautilusOnboardingNavigation.NautilusOnboardingNavigationListener) {
                    activity.showAppUpdateDialog(NautilusAppUpdateType.AVAILABLE)
                } else if (activity is FragmentActivity) {
                    showAppUpdateDialog(activity, NautilusAppUpdateType.AVAILABLE)
                }
            }

            override fun onApiProcessFailureCheckAppVersion(error: VersioningApiError) {
                Plank.d("onApiProcessFailureCheckAppVersion:"+currentActivity?.get().toString())
                val activity = currentActivity?.get()
                if (activity is NautilusOnboardingNavigation.NautilusOnboardingNavigationListener) {
                    activity.showUpdateCheckFailedDialog(error.errorMessage)
                } else if (activity is FragmentActivity) {
                    showUpdateCheckFailedDialog(activity, error.errorMessage)
                }
            }

            override fun onFailureCheckAppVersion(exception: Exception) {
                Plank.d("onFailureCheckAppVersion:"+currentActivity?.get().toString())
                val activity = currentActivity?.get()
                if (activity is NautilusOnboardingNavigation.NautilusOnboardingNavigationListener) {
                    activity.showUpdateCheckFailedDialog(exception.message)
                } else if (activity is FragmentActivity) {
                    showUpdateCheckFailedDialog(activity, exception.message)
                }
            }
        }

        // The process lifecycle calls onStart when the app's first activity becomes visible and
        // onStop when the last one leaves. These handlers therefore run once per trip to the
        // foreground, not once per screen.
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                Plank.d("onStart")
                // An app disabled by a crypto failure sends no analytics, runs no checks and does
                // not resume beacon monitoring, because this return comes first.
                if (!appAvailable.get()) return
                sendMoveAppForegroundEvent()
                // Re-run the maintenance and version checks when the app comes to the foreground
                if (isInitialized().get()) {
                    MAMaintenanceManager.checkMaintenance {
                        // This flag stops the first foreground start from beginning a second
                        // version check while the one started in onNautilusInitialized is still
                        // pending. Starts after one of the class callbacks has run do recheck.
                        if (initialVersionCheckFinished) {
                            NautilusVersioning.checkVersion(callback)
                        }
                    }
                    registerNotificationDevice()
                }
                // Monitoring is restarted here and stopped in onStop, so beacon scanning runs only
                // while the app is in the foreground.
                val manager = bbManager ?: return
                if (!manager.isMonitoring) {
                    manager.startMonitoring()
                }
            }

            override fun onStop(owner: LifecycleOwner) {
                NautilusAnalytics.sendEvent(NautilusBasicAnalyticsEvent.MoveAppBackground())
                val manager = bbManager ?: return
                if (manager.isMonitoring) {
                    manager.stopMonitoring()
                }
            }
        })

        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // Every newly created activity is passed to the maintenance manager.
                MAMaintenanceManager.onActivityCreated(activity)
            }

            // The flags are checked on every start, so a blocked state reached while no activity
            // was resumed still shows once a screen appears. If both flags are set, both dialogs
            // are shown.
            override fun onActivityStarted(activity: Activity) {
                if (!appAvailable.get()) {
                    showAppUnavailableDialog(activity)
                }
                if (sdkRestricted.get()) {
                    processNautilusIllegalState(activity)
                }
            }

            // Replaces the tracked activity on every resume. Clearing the old reference only drops
            // its referent and does not affect the new WeakReference.
            override fun onActivityResumed(activity: Activity) {
                Plank.d("onActivityResumed")
                if (currentActivity?.get() != null) {
                    currentActivity?.clear()
                }
                currentActivity = WeakReference(activity)
            }

            // Clears the reference only when the paused activity is the tracked one. A pause
            // arriving after another activity has already resumed therefore does not wipe the
            // newer reference.
            override fun onActivityPaused(activity: Activity) {
                Plank.d("onActivityPaused")
                if (currentActivity?.get() != null) {
                    if (currentActivity?.get() == activity) {
                        currentActivity?.clear()
                    }
                }
            }

            // Applies the same guarded clear as onActivityPaused, for stopped activities.
            override fun onActivityStopped(activity: Activity) {
                Plank.d("onActivityStopped")
                if (currentActivity?.get() != null) {
                    if (currentActivity?.get() == activity) {
                        currentActivity?.clear()
                    }
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            // Applies the same guarded clear for destroyed activities.
            override fun onActivityDestroyed(activity: Activity) {
                Plank.d("onActivityDestroyed")
                if (currentActivity?.get() != null) {
                    if (currentActivity?.get() == activity) {
                        currentActivity?.clear()
                    }
                }
            }
        })

        // Of the memo events, only a saved memo image is reported, as a DoneImageStorage analytics
        // event; the screen, create, edit, export and remove events do nothing.
        MeasARNoteSDK.initialize(this)
        MeasARNoteSDK.setEventListener(object : MeasARNoteSDK.EventListener {
            override fun onOpenScreen(screen: MeasARNoteSDK.ScreenType) {}
            override fun onCreateMemoImage(memoID: String) {}
            override fun onEditMemoImage(memoID: String, event: MeasARNoteSDK.EditEvent) {}
            override fun onSaveMemoImage(memoID: String) {
                NautilusAnalytics.sendEvent(NafcoAnalyticsEvent.DoneImageStorage())
            }
            override fun onExportMemoImage(memoID: String) {}
            override fun onRemoveMemoImage(memoID: String) {}
        })

        // Register activity lifecycle callbacks.
        registerActivityLifecycleCallbacks(AdjustLifecycleCallbacks())
    }

    /**
     * Maps SDK screen types to the app's own activities, several of them GPS-aware variants, and
     * registers fragment handlers for the top, campaign list and ecselect paths.
     * BasicCodeReaderActivity is the QR reader for both stamp cards and stamp rallies.
     */
    private fun addRoutesFromApp() {
        // StampCard routes
        NautilusStampCardUI.router.register(
            NautilusStampCardScreenType.QR_CODE_READER,
            BasicCodeReaderActivity::class.java,
        )
        NautilusStampCardUI.router.register(
            NautilusStampCardScreenType.STAMP_CARD_LIST,
            StampCardListWithGpsActivity::class.java,
        )
        NautilusStampCardUI.router.register(
            NautilusStampCardScreenType.STAMP_CARD_DETAIL,
            StampCardDetailWithGpsActivity::class.java,
        )

        // StampRally routes
        NautilusStampRallyUI.router.register(
            NautilusStampRallyScreenType.STAMP_RALLY_LIST,
            StampRallyListWithGpsActivity::class.java,
        )
        NautilusStampRallyUI.router.register(
            NautilusStampRallyScreenType.STAMP_RALLY_DETAIL,
            StampRallyDetailWithGpsActivity::class.java,
        )
        NautilusStampRallyUI.router.register(
            NautilusStampRallyScreenType.QR_CODE_READER,
            BasicCodeReaderActivity::class.java,
        )
        NautilusStampRallyUI.router.register(
            NautilusStampRallyScreenType.STAMP_RALLY_SPOT_LIST,
            BasicStampRallySpotListViewActivity::class.java,
        )

        // Each fragment handler returns null from createIntent, so these paths are only shown as
        // fragments. addFragmentDestination adds the fragment class under the given destination
        // id, while createFragment builds a new instance on each call.
        NautilusNavigation.register("top", object : NautilusNavigation.Handler {
            override fun createIntent(context: Context, parameters: Map<String, String>) = null
            override fun createFragment(parameters: Map<String, String>) = NafcoHomeFragment.newInstance()
            override fun addFragmentDestination(navGraphBuilder: NavGraphBuilder, destId: Int) {
                navGraphBuilder.destination(
                    FragmentNavigatorDestinationBuilder(
                        navGraphBuilder.provider.getNavigator(FragmentNavigator::class.java),
                        destId,
                        // context, parameterごとにfragmentの生成を変えない場合は以下
                        NafcoHomeFragment::class,
                    ),
                )
            }
        })
        // Registered under the SDK's own CAMPAIGN_LIST path constant rather than a literal, so it
        // follows any change to that constant.
        NautilusNavigation.register(CoreAppNavigation.CAMPAIGN_LIST.path, object : NautilusNavigation.Handler {
            override fun createIntent(context: Context, parameters: Map<String, String>) = null
            override fun createFragment(parameters: Map<String, String>) = CampaignFragment.newInstance()
            override fun addFragmentDestination(navGraphBuilder: NavGraphBuilder, destId: Int) {
                navGraphBuilder.destination(
                    FragmentNavigatorDestinationBuilder(
                        navGraphBuilder.provider.getNavigator(FragmentNavigator::class.java),
                        destId,
                        // context, parameterごとにfragmentの生成を変えない場合は以下
                        CampaignFragment::class,
                    ),
                )
            }
        })
        // The ecselect path shows the online store fragment.
        NautilusNavigation.register("ecselect", object : NautilusNavigation.Handler {
            override fun createIntent(context: Context, parameters: Map<String, String>) = null
            override fun createFragment(parameters: Map<String, String>) = OnlineStoreFragment.newInstance()
            override fun addFragmentDestination(navGraphBuilder: NavGraphBuilder, destId: Int) {
                navGraphBuilder.destination(
                    FragmentNavigatorDestinationBuilder(
                        navGraphBuilder.provider.getNavigator(FragmentNavigator::class.java),
                        destId,
                        // context, parameterごとにfragmentの生成を変えない場合は以下
                        OnlineStoreFragment::class,
                    ),
                )
            }
        })

        // Coupon detail screens open this app's DetailActivity.
        NautilusCoupon.router.register(
            NautilusCouponScreenType.COUPON_DETAIL,
            DetailActivity::class.java,
        )
    }

    /**
     * Every failure leaves initialized false. A crypto failure disables the app for the rest of
     * the process. If no activity is resumed yet, the dialog still appears later through
     * onActivityStarted because appAvailable is already false. An illegal-state failure with a
     * resumed activity goes to processNautilusIllegalState. Any other throwable shows no dialog.
     */
    override fun onNautilusInitializeFailed(throwable: Throwable) {
        Plank.d("onNautilusInitializeFailed")
        initialized.set(false)
        when (throwable) {
            is NautilusCryptoException -> {
                appAvailable.set(false)
                currentActivity?.get()?.let {
                    showAppUnavailableDialog(it)
                }
            }
            is NautilusIllegalStateException -> {
                currentActivity?.get()?.let {
                    processNautilusIllegalState(it)
                }
            }
            else -> { }
        }
    }

    /**
     * Marks the SDK as restricted, then shows the restricted dialog, whose button finishes and
     * removes the task. Before the dialog, and only if NautilusConfig is ready, the config is
     * activated and reloaded once when AppSettings asks. The flag is cleared after the reload so
     * later calls skip it.
     */
    private fun processNautilusIllegalState(activity: Activity) {
        sdkRestricted.set(true)
        if (NautilusConfig.isReady()) {
            NautilusConfig.activate()
            if (AppSettings.needReloadConfig) {
                NautilusConfig.reload()
                AppSettings.needReloadConfig = false
            }
        }
        showAppRestrictedDialog(activity) {
            activity.finishAndRemoveTask()
        }
    }

    /**
     * The config is activated, and reloaded once if requested, before any value is read from it
     * below. The maintenance check runs before the version check, whose result comes back to this
     * class's Callback methods. Messaging events and device registration follow.
     */
    override fun onNautilusInitialized() {
        Plank.d("onNautilusInitialized")
        initialized.set(true)
        NautilusConfig.activate()
        if (AppSettings.needReloadConfig) {
            NautilusConfig.reload()
            AppSettings.needReloadConfig = false
        }
        MAMaintenanceManager.checkMaintenance {
            NautilusVersioning.checkVersion(this)
        }
        NautilusMessaging.setEventListener(this)
        registerNotificationDevice()
        // If the bridging key is missing, the default false keeps the analytics JavaScript
        // interface off. When it is on, a missing name key falls back to AnalyticsInterface.
        val enableAnalyticsJavaScriptInterface = NautilusConfig.getValueForKey(
            "app_enable_inappbrowser_analytics_web_bridging",
            false,
        ).boolean!!
        if (enableAnalyticsJavaScriptInterface) {
            val analyticsJavaScriptInterfaceName = NautilusConfig.getValueForKey(
                "app_android_inappbrowser_analytics_js_interface_name",
                "AnalyticsInterface",
            ).stringValue!!
            NautilusWebHelper.addJavascriptInterface(
                NautilusAnalyticsJavaScriptInterface(
                    this,
                    analyticsJavaScriptInterfaceName,
                ),
            )
        }

        // キャッシュされているBannerのActionログをサーバーに送る
        NautilusBanner.flushBannerActionLog(object : NautilusBanner.SendBannerLogResponseListener {
            // Both outcomes of the flush are ignored here.
            override fun onSuccess() {}
            override fun onFailure(throwable: Throwable) {}
        })

        // The empty default means the OSS licenses screen keeps its own title unless the config
        // supplies a non-empty one.
        val ossLicensesScreenTitle = NautilusConfig.getValueForKey("app_oss_licenses_screen_title", "").stringValue
        if (!ossLicensesScreenTitle.isNullOrEmpty()) {
            OssLicensesMenuActivity.setActivityTitle(ossLicensesScreenTitle)
        }
    }

    /**
     * From API 33 on, posting notifications needs a runtime permission. With permission granted,
     * the registration worker is queued. Without it, the device is registered directly and both
     * outcomes are ignored. Below API 33 the worker is always queued.
     */
    private fun registerNotificationDevice() {
        if (Build.VERSION.SDK_INT >= 33) {
            if (NautilusNotificationHandler.hasNotificationPermission(this)) {
                NautilusMessagingWorkerManager.enqueueRegistrationWorker(this@MAApplication)
            } else {
                NautilusNotification.registerNotificationDevice(object :
                    NautilusNotification.NotificationDeviceRegistrationResponseListener {
                    override fun onSuccess() {}
                    override fun onFailure(throwable: Throwable) {}
                })
            }
        } else {
            NautilusMessagingWorkerManager.enqueueRegistrationWorker(this@MAApplication)
        }
    }

    /**
     * Holds the event id of an in-app message the messaging SDK did not display. postValue allows
     * the call from any thread. If several ids arrive before delivery, observers see only the
     * latest.
     */
    val undisplayedInAppMessage = MutableLiveData<String>()

    override fun undisplayedInAppMessage(eventId: String) {
        Plank.d("undisplayedInAppMessage: eventId = $eventId")
        undisplayedInAppMessage.postValue(eventId)
    }

    override fun beforeDisplayInAppMessage(messageId: Int?) {
        // pass through
    }

    override fun afterDisplayInAppMessage(messageId: Int?) {
        // pass through
    }

    override fun onClickActionButtonInAppMessage(messageId: Int?, buttonId: Int) {
        // pass through
    }

    override fun beforeCloseInAppMessage(messageId: Int?) {
        // pass through
    }

    override fun afterCloseInAppMessage(messageId: Int?) {
        // pass through
    }

    override fun onClickCloseButtonInAppMessage(messageId: Int?) {
        // pass through
    }

    /**
     * Restarts the app by finishing and removing the given activity's task, then starting the
     * package's launch intent. NEW_TASK is required because the launch uses the application
     * context. If the package has no launch intent, nothing happens, not even the finish.
     */
    override fun onActivityForceRestart(activity: Activity) {
        applicationContext.apply {
            packageManager.getLaunchIntentForPackage(packageName)?.apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                activity.finishAndRemoveTask()
                startActivity(this)
            }
        }
    }

    /**
     * Builds the intent a notification opens. LaunchedParams packs the push fields into extras for
     * SplashActivity. CLEAR_TOP closes any activities above an existing SplashActivity in the
     * task, and NEW_TASK allows the intent to be started from outside an activity.
     */
    override fun provideIntent(command: String, pushId: String?, pushIdType: String?, pushTitle: String?): Intent {
        val bundle = LaunchedParams.createBundle(
            command,
            pushId,
            pushIdType,
            pushTitle,
        )
        return Intent(this, SplashActivity::class.java).apply {
            putExtras(bundle)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }

    /**
     * These callbacks receive the result of the first version check started in
     * onNautilusInitialized. Each one sets initialVersionCheckFinished so that later foreground
     * starts recheck. Only the no-update case starts onboarding directly; the others go to dialogs
     * in NautilusOnboardingNavigation.
     */
    override fun onNoUpdateAvailable() {
        Plank.d("onNoUpdateAvailable")
        initialVersionCheckFinished = true
        executeOnboarding()
    }

    override fun onAppUpdateRequired() {
        Plank.d("onAppUpdateRequired")
        initialVersionCheckFinished = true
        showAppUpdateDialog(NautilusAppUpdateType.REQUIRED)
    }

    override fun onAppUpdateAvailable() {
        Plank.d("onAppUpdateAvailable")
        initialVersionCheckFinished = true
        showAppUpdateDialog(NautilusAppUpdateType.AVAILABLE)
    }

    override fun onApiProcessFailureCheckAppVersion(error: VersioningApiError) {
        Plank.d("onApiProcessFailureCheckAppVersion")
        initialVersionCheckFinished = true
        showUpdateCheckFailedDialog(error.errorMessage)
    }

    override fun onFailureCheckAppVersion(exception: Exception) {
        Plank.d("onFailureCheckAppVersion")
        initialVersionCheckFinished = true
        showUpdateCheckFailedDialog(exception.message)
    }

    /**
     * These private helpers go to NautilusOnboardingNavigation without an activity, unlike the
     * internal overloads below, which need a FragmentActivity.
     */
    private fun showAppUpdateDialog(type: NautilusAppUpdateType) {
        Plank.d("showAppUpdateDialog")
        NautilusOnboardingNavigation.showAppUpdateDialog(type)
    }

    private fun executeOnboarding() {
        NautilusOnboardingNavigation.startOnboarding()
    }

    private fun showUpdateCheckFailedDialog(message: String?) {
        NautilusOnboardingNavigation.showUpdateCheckFailedDialog(message)
    }

    /**
     * Builds the foreground analytics event from the launch details held in AppSettings, then
     * calls clearAppLaunchParams and drops isStartApp.
     */
    private fun sendMoveAppForegroundEvent() {
        val launchType = AppSettings.appLaunchType
        // For example, a push launch gives trigger PUSH_NOTIFICATION with the push command and a
        // null URL. A URL scheme launch gives URL_SCHEME with the URL as a string and a null
        // command. Any other launch type gives OTHER with both null.
        val startupTrigger = when (launchType) {
            AppLaunchType.PUSH_NOTIFICATION -> {
                NautilusBasicAnalyticsEvent.StartupTrigger.PUSH_NOTIFICATION
            }
            AppLaunchType.URL_SCHEME -> {
                NautilusBasicAnalyticsEvent.StartupTrigger.URL_SCHEME
            }
            else -> NautilusBasicAnalyticsEvent.StartupTrigger.OTHER
        }
        val launchPushId = AppSettings.appLaunchPushId
        val launchPushTitle = AppSettings.appLaunchPushTitle
        // PushCommandはApp LaunchTypeがPushNotificationの場合のみ送信する
        val launchPushCommand = if (launchType == AppLaunchType.PUSH_NOTIFICATION) {
            AppSettings.appLaunchPushCommand
        } else {
            null
        }
        // Open URLはApp LaunchTypeがUrlSchemeの場合のみ送信する
        val launchUrl = if (launchType == AppLaunchType.URL_SCHEME) {
            AppSettings.appLaunchUrl?.toString()
        } else {
            null
        }
        // INITIAL_LAUNCH and VERSION_UP map to their own startup states; any other running state
        // becomes USUALLY_LAUNCH.
        val startupState = when (AppSettings.runningState) {
            AppRunningState.INITIAL_LAUNCH -> NautilusBasicAnalyticsEvent.StartupState.INITIAL_LAUNCH
            AppRunningState.VERSION_UP -> NautilusBasicAnalyticsEvent.StartupState.UPGRADED_LAUNCH
            else -> NautilusBasicAnalyticsEvent.StartupState.USUALLY_LAUNCH
        }
        val event = NautilusBasicAnalyticsEvent.MoveAppForeground(
            startupTrigger,
            launchPushId,
            launchPushTitle,
            launchPushCommand,
            launchUrl,
            startupState,
            isStartApp,
        )
        NautilusAnalytics.sendEvent(event)
        AppSettings.clearAppLaunchParams()
        isStartApp = false
    }

    /**
     * Used by the foreground version-check callback when the current activity is not an onboarding
     * listener. A required update shows AppSettings' required dialog. For an available update,
     * dismissing the dialog starts onboarding. Any other type shows nothing.
     */
    internal fun showAppUpdateDialog(
        activity: FragmentActivity,
        type: NautilusAppUpdateType,
    ) {
        when (type) {
            NautilusAppUpdateType.REQUIRED -> AppSettings.showUpdateRequiredDialog(activity)
            NautilusAppUpdateType.AVAILABLE ->
                AppSettings.showUpdateAvailableDialog(
                    activity,
                    object : AppSettings.UpdateAvailableDialogListener {
                        override fun onDismiss() {
                            NautilusOnboardingNavigation.startOnboarding()
                        }
                    },
                )
            else -> { }
        }
    }

    /**
     * The dialog gets no title and the given message, possibly null. UpdateFailedDialogFragment
     * then finishes the host activity when dismissed.
     */
    internal fun showUpdateCheckFailedDialog(activity: FragmentActivity, message: String?) {
        UpdateFailedDialogFragment().apply { arguments = NautilusErrorDialogFragment.arguments(null, message) }
            .show(activity.supportFragmentManager, UpdateFailedDialogFragment::class.java.simpleName)
    }

    /**
     * Runs through runOnUiThread, so it also works when called off the main thread. The dialog
     * cannot be cancelled, so its button is the only way out, and that button sends the task to
     * the back instead of finishing it.
     */
    private fun showAppUnavailableDialog(activity: Activity) {
        activity.runOnUiThread {
            AlertDialog.Builder(activity)
                .setTitle(R.string.ma2_app_unavailable_error_dialog_title)
                .setMessage(R.string.ma2_app_unavailable_error_dialog_message)
                .setPositiveButton(R.string.ma2_app_unavailable_error_dialog_button) { dialog, _ ->
                    dialog.dismiss()
                    activity.moveTaskToBack(true)
                }
                .setCancelable(false)
                .show()
        }
    }

    /**
     * Also runs on the UI thread and cannot be cancelled. The button dismisses the dialog first
     * and then runs the caller's callback.
     */
    private fun showAppRestrictedDialog(activity: Activity, callback: () -> Unit) {
        activity.runOnUiThread {
            AlertDialog.Builder(activity)
                .setTitle(R.string.ma2_app_restricted_error_dialog_title)
                .setMessage(R.string.ma2_app_restricted_error_dialog_message)
                .setPositiveButton(R.string.ma2_app_restricted_error_dialog_button) { dialog, _ ->
                    dialog.dismiss()
                    callback()
                }
                .setCancelable(false)
                .show()
        }
    }

    override fun didBeaconFound(beaconId: Long, rssi: Int, groups: MutableList<GroupInfo>, userGroups: MutableList<UserGroupInfo>, contents: MutableList<ContentInfo>, attributes: MutableMap<String, String>) {
    }

    override fun notification(code: ResultStatusCode, message: String) {
        when (code.ordinal) {
            0 ->{

            }
            else ->{

            }
        }
    }

    override fun didBeaconExit(beaconId: Long, groups: MutableList<GroupInfo>, userGroups: MutableList<UserGroupInfo>, contents: MutableList<ContentInfo>) {
    }

    override fun didUpdateLocations(location: Location) {
    }

    /**
     * False until one of this class's own version callbacks runs. It gates the version rechecks in
     * the foreground observer.
     */
    private var initialVersionCheckFinished = false

    /**
     * Whenever dismiss() is called, the host activity is finished as well, so the user cannot go
     * on past a failed version check on that screen.
     */
    class UpdateFailedDialogFragment : NautilusErrorDialogFragment() {
        override fun dismiss() {
            super.dismiss()
            requireActivity().finish()
        }
    }

    /**
     * Forwards each activity resume and pause to Adjust, which uses them for session tracking; the
     * other lifecycle events do nothing.
     */
    private class AdjustLifecycleCallbacks : ActivityLifecycleCallbacks {
        override fun onActivityResumed(activity: Activity) {
            Adjust.onResume()
        }
        override fun onActivityPaused(activity: Activity) {
            Adjust.onPause()
        }
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityDestroyed(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityStarted(activity: Activity) {}
    }

    companion object {
        // KEY for Notification handling.
        const val INTENT_NOTIFICATION_LAUNCH_KEY = "__ma2_notification_launch"

        /**
         * Kept in the companion rather than on the instance and null until onCreate assigns it,
         * which is why every use goes through a safe call.
         */
        private var bbManager: BbManager? = null
    }
}
