/*
 * A lazily created singleton that fetches a member's information, money and point data as a chain,
 * where each request starts from the previous one's success handler. Results wait in private cache
 * fields until the point request succeeds, and only then are all three copied to the public fields
 * and the success callback run. A failure at any step goes to the stored fail callback. Each entry
 * call overwrites the shared token and callbacks, so one fetch should finish before another
 * starts. The member number is kept in MemberAttributeManager under "attribute_manage_code", and
 * that stored value wins over the response's own.
 */
package life.nafco

import android.content.Context
import life.nafco.api.InformationInteract
import life.nafco.api.InformationInteractForCallback
import life.nafco.api.MoneyInteract
import life.nafco.api.PointInteract
import life.nafco.api.response.InformationResponse
import life.nafco.api.response.MoneyResponse
import life.nafco.api.response.PointResponse
import life.nafco.ma.manager.MemberAttributeManager
import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response

class MemberInfoManager private constructor() {
    /**
     * informationResponse is set by both success paths, but money and point are set only when the
     * full chain completes.
     */
    var informationResponse : InformationResponse? = null
    var moneyResponse : MoneyResponse? = null
    var pointResponse : PointResponse? = null

    companion object {
        private var instance: MemberInfoManager? = null
        /**
         * Builds the instance on the first call and returns that same object on every later call.
         */
        fun instance(): MemberInfoManager {
            if (instance == null) {
                instance = MemberInfoManager()
            }
            return instance!!
        }
    }
    /**
     * True only after a full information, money and point chain has succeeded at least once,
     * because processInformation alone sets informationResponse and leaves the other two fields
     * unchanged.
     */
    fun isValid() =
        informationResponse != null && moneyResponse != null && pointResponse != null

    /**
     * A non-empty stored attribute is returned first. If it is empty, the loaded response's
     * kaiinNo is used, and "" is returned when no response has been loaded.
     */
    fun getKaiinNo(context: Context): String {
        val attributeNo = MemberAttributeManager.getValue(context, "attribute_manage_code")!!
        if(attributeNo.length > 0) {
            return attributeNo
        }
        return informationResponse?.kaiinNo ?: ""
      }

    fun getBarcodeKaiinNo(context: Context): String {
        var kaiinNo = getKaiinNo(context)
        // For example, 13-digit "1234567890123" becomes "7251234567890123", which has 16 digits
        // and fits in a Long. That value is passed to Util.toCardNumberString, and numbers of any
        // other length are returned unchanged.
        if(kaiinNo.length == 13) {
            kaiinNo = Util.toCardNumberString("725$kaiinNo".toLong())
        }
        return kaiinNo
    }


    /**
     * Same chain as process, but the information step uses the callback-style API. An HTTP 401
     * goes to tokenExpiredCallback instead of failCallback.
     */
    fun processForTopActivity(context:Context,token :String,successCallback :(MemberInfoManager) -> Unit,failCallback: (Throwable) -> Unit,tokenExpiredCallback: () -> Unit) {
        _apiToken = token
        _successCallback = successCallback
        _failCallback = failCallback

        val informationInteractForCallback = object : Callback<InformationResponse> {
             override fun success(model: InformationResponse?, response: Response?) {
                 _informationResponseCache = model
                 processMoney(context)
             }

            override fun failure(retrofitError: RetrofitError?) {
                // With no HTTP response there is no status to check, so the cause, or a generic
                // Throwable if there is none, goes straight to the fail callback.
                if (retrofitError?.response == null) {
                    onAPIFail((retrofitError?.cause ?: Throwable("retrofit failure occurred"))!!)
                    return
                }
                val statusCode = retrofitError?.response?.status
                if ( statusCode != null && statusCode == 401){
                    tokenExpiredCallback()
                    return
                }
                onAPIFail((retrofitError?.cause ?: Throwable("retrofit failure occurred"))!!)

            }
        }
        _apiToken?: return
        InformationInteractForCallback.instance().process(context, _apiToken!!, informationInteractForCallback)

    }

    fun process(context:Context,token :String,successCallback :(MemberInfoManager) -> Unit,failCallback: (Throwable) -> Unit,fetchInfo:Boolean = true) {
        _apiToken = token
        _successCallback = successCallback
        _failCallback = failCallback
        _apiToken?: return
        // With fetchInfo false the information request is skipped, and the chain reuses whatever
        // _informationResponseCache holds from an earlier run.
        if(fetchInfo) {
            mContext = context
            val observable = InformationInteract.instance().process(context, _apiToken!!)
            observable.subscribe({
                onInformationSuccess(it)
            }, {
                onAPIFail(it)
            })
        } else {
            processMoney(context)
        }
    }

    private lateinit var mContext :Context
    /**
     * Fetches information only and publishes it at once, without touching the money or point
     * results.
     */
    fun processInformation(context :Context,token:String,successCallback :(MemberInfoManager) -> Unit,failCallback: (Throwable) -> Unit){
        _apiToken = token
        _successCallback = successCallback
        _failCallback = failCallback
        mContext = context
        _apiToken?: return
        val observable = InformationInteract.instance().process(context, _apiToken!!)
        observable.subscribe( {onInformationOnlySuccess(it)},{ onAPIFail(it)})
    }
    private  fun processMoney(context :Context) {
        mContext = context
        val observable = MoneyInteract.instance().process(context, _apiToken!!)
        observable.subscribe( {onMoneySuccess(it)},{ onAPIFail(it)})
    }
    private fun onInformationSuccess(informationResponse: InformationResponse){
        _informationResponseCache = informationResponse
        processMoney(mContext)
    }
    private fun onInformationOnlySuccess(informationResponse: InformationResponse?){
        _informationResponseCache = informationResponse
        this.informationResponse = informationResponse
        if( informationResponse != null&&
            informationResponse.kaiinNo != null &&
            informationResponse.kaiinNo.length > 0) {
            MemberAttributeManager.setValue(mContext, "attribute_manage_code", this.informationResponse?.kaiinNo)
        }

        _successCallback?.invoke(this)
    }
    private fun onMoneySuccess(moneyResponse: MoneyResponse){
        _moneyResponseCache = moneyResponse
        val observable = PointInteract.instance().process(mContext, _apiToken!!)
        observable.subscribe( {onPointSuccess(it)},{onAPIFail(it)})
    }
    /**
     * A failure in any earlier step leaves the public fields as they were, because they change
     * only here, together.
     */
    private fun onPointSuccess(pointResponse: PointResponse){
        _pointResponseCache = pointResponse
        informationResponse = _informationResponseCache
        moneyResponse = _moneyResponseCache
        this.pointResponse = pointResponse

        // Saving the number here makes getKaiinNo prefer it on later calls, even before any
        // response is loaded.
        if( informationResponse!!.kaiinNo.length > 0) {
            MemberAttributeManager.setValue(mContext, "attribute_manage_code", informationResponse!!.kaiinNo)
        }

        _successCallback?.invoke(this)
    }
    private fun onAPIFail(throwable: Throwable){
        _failCallback?.invoke(throwable)
    }
    private var _successCallback : ((MemberInfoManager) -> Unit)? = null
    private var _failCallback : ((Throwable) -> Unit)? = null
    private var _apiToken : String? = null


    /**
     * These hold partial results of the chain in progress until onPointSuccess publishes them.
     */
    private var _informationResponseCache : InformationResponse? = null
    private var _moneyResponseCache : MoneyResponse? = null
    private var _pointResponseCache : PointResponse? = null

}
