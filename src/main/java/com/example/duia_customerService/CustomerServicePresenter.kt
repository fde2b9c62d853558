/*
 * Runs a scripted customer-service chat. It reads launch options from an Intent, loads a dialogue
 * from the chatbot API, and plays each dialogue step to the attached view as a timed series of
 * ChatInfo items. showChat subscribes one PublishSubject through concatMap, so each step's stream
 * must finish before the next step starts; pubShowDialogue hands that subject to callers so they
 * can push more steps. Steps with showType 24 or 25 branch into login handling, a sales WeChat
 * card or a mini program jump. getChat fills kefuLoginText and personConfigs before calling
 * showChat, and later stages and loginSuccess read them.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.example.duia_customerService

import android.content.Intent
import android.util.Log
import com.evdanix.frame.AppInfoHelper
import com.evdanix.frame.UserInfoHelper
import com.evdanix.signature.MD5
import com.example.duia_customerService.CustomerServiceContract.CustomerServiceView
import com.example.duia_customerService.base.BasePresenter
import com.example.duia_customerService.base.addComposite
import com.example.duia_customerService.model.ChatInfo
import com.example.duia_customerService.model.Dialogue
import com.example.duia_customerService.model.KefuLoginText
import com.example.duia_customerService.model.PersonConfigs
import com.example.duia_customerService.model.WeChatCardBean
import com.example.duia_customerService.model.WeChatInfoBean
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import okhttp3.MediaType
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import unnamed.ChatbotApi
import unnamed.CrmApiClient
import unnamed.DialogueOption
import unnamed.LoginEvent
import java.util.concurrent.TimeUnit

/**
 * Every subscription made here is added to the compositeDisposable passed to BasePresenter, so
 * disposing that composite stops pending requests and delays.
 */
class CustomerServicePresenter<V : CustomerServiceView> constructor(compositeDisposable: CompositeDisposable) : BasePresenter<V>(compositeDisposable), CustomerServiceContract.CustomerServicePresenter<V> {

    /**
     * Subscription to eventSubject. When it is set and not disposed, a pipeline is running, and
     * showChat only pushes new steps into it.
     */
    private var showDisposable: Disposable? = null
    /**
     * Unset until showChat first runs, so calling pubShowDialogue before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var eventSubject: PublishSubject<DialogueOption>
    /**
     * Both ids are read once from CustomerServiceConfig when the presenter is built.
     */
    private val appId: Int = CustomerServiceConfig.appId
    private val skuId: Int = CustomerServiceConfig.skuId
    private var entNumber: Int = 0
    private var scene: String = ""
    private var position: String = ""
    /**
     * Stays 0 until a getChat response arrives.
     */
    private var chatId: Int = 0
    private var teacherUrl: String? = ""
    private var weChatInfo: WeChatInfoBean? = null
    /**
     * Holds the beforeLogIn and afterLogIn text lists that showFinallyChat and loginSuccess show.
     */
    private var kefuLoginText: KefuLoginText? = null
    private var personConfigs: MutableList<PersonConfigs> = ArrayList()
    /**
     * Cleared once a type 1 person config has been shown, so the first person-service card appears
     * at most once per presenter.
     */
    private var isFirstShowPersonService = true
    private var title: String? = ""

    override fun getAppId(): Int = appId
    override fun getSkuId(): Int = skuId
    override fun getEntNumber(): Int = entNumber
    override fun getScene(): String = scene
    override fun getPosition(): String = position
    override fun getChatId(): Int = chatId
    override fun getTeacherUrl(): String? = teacherUrl
    override fun getWeChatInfo(): WeChatInfoBean? = weChatInfo
    override fun getTitle(): String? = title

    /**
     * Missing extras fall back to defaults: entNumber 0, scene "fakechat_index" and the given
     * title text. When BuildConfig.jlt is set, position gets a prefix, so "home" becomes
     * "jlt_home"; a missing position stays "" with no prefix.
     */
    override fun analysisBundle(intent: Intent) {
        entNumber = intent.getIntExtra("entNumber", 0)
        scene = intent.getStringExtra("scene") ?: "fakechat_index"
        position = intent.getStringExtra("position")?.let { if (BuildConfig.jlt) "jlt_$it" else it }
                ?: ""
        title = intent.getStringExtra("title") ?: "智能客服"
    }

    /**
     * The result callback has no observeOn, so it runs on an io thread; the stages started by
     * showChat switch to the main thread themselves before touching the view.
     */
    override fun getChat(number: Int) {
        val disposable = ChatbotApi.makeRequest()
                .getChat(appId, skuId, number, "1.1")
                .subscribeOn(Schedulers.io())
                .subscribe({ result ->
                    teacherUrl = result.data?.chat?.teacherImg
                    chatId = result.data?.chat?.id!!
                    kefuLoginText = result.data!!.kefuLoginText
                    // The list is replaced only when the response carries one; otherwise the
                    // earlier list, empty at first, is kept.
                    result.data!!.personConfigs?.let { personConfigs = it }
                    // Called last so the stages started here already see the fields set above.
                    showChat(result.data!!.chat!!.dialogue)
                }, {
                    // Failures are only logged: the view receives nothing and all fields keep
                    // their earlier values.
                    Log.d("CustomerService", "error:${it.message}")
                })
        disposable.addComposite(compositeDisposable)
    }

    /**
     * On the first call, or after the pipeline was disposed or ended with an error, this builds a
     * new subject and subscription. While a pipeline is live, it only queues the dialogue behind
     * the steps already pending.
     */
    override fun showChat(dialogue: Dialogue) {
        if (showDisposable != null && !showDisposable!!.isDisposed) {
            // The step carries no user text, so showUserInfo passes it straight through.
            eventSubject.onNext(DialogueOption(dialogue, null, -2))
            return
        }
        // A new subject is only needed when no live subscription is attached to the current one
        if (showDisposable == null || showDisposable!!.isDisposed) {
            eventSubject = PublishSubject.create()
        }
        // concatMap runs one inner stream at a time, so a step whose stream never completes holds
        // back every later step.
        showDisposable = eventSubject
                .concatMap { event ->
                    if ((event.dialogue.diaType == 2 && event.dialogue.showType == 24)
                            || event.dialogue.showType == 25
                    ) {
                        // Logged-in users get showWeChatInfo for 24 or the mini program for 25.
                        // Logged-out users go to showFinallyChat, which acts only when diaType is
                        // 2, so a showType 25 step with diaType 1 from a logged-out user shows
                        // nothing.
                        if (UserInfoHelper.isLogin()) {
                            EventBus.getDefault().post(LoginEvent())
                            if (event.dialogue.showType == 24) {
                                showWeChatInfo(event)
                            } else {
                                go2MiniProgram()
                            }
                        } else {
                            showFinallyChat(event)
                        }
                    } else {
                        // Normal order: the user's text, first reply, further replies with isCsMsg
                        // 1, options, the one-time person-service card, then the login prompt or
                        // after-login texts.
                        showUserInfo(event)
                            .concatMap { showReplyMsg(it) }
                            .concatMap { showReplyMsgNoIcon(it, 1) }
                            .concatMap { showOptions(it) }
                            .concatMap { showFirstPersonService(it) }
                            .concatMap { showFinallyChat(it) }
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}) {
                    // After an error the subscription ends and reports isDisposed, so the next
                    // showChat builds a fresh subject.
                    Log.d("CustomerService", "error:${it.message}")
                }
        // Emitted only after subscribing, because a PublishSubject does not replay items sent
        // before a subscriber is attached.
        eventSubject.onNext(DialogueOption(dialogue, null, -2))
    }

    /**
     * Stops the running pipeline and drops any queued steps. eventSubject is left as it is, and
     * the next showChat replaces it.
     */
    override fun disposeObservableEvent() {
        if (showDisposable != null) {
            if (!showDisposable!!.isDisposed) {
                showDisposable!!.dispose()
            }
            showDisposable = null
        }
    }

    /**
     * Returns whichever subject the latest showChat created; callers holding an earlier one are
     * not attached to the current pipeline.
     */
    override fun pubShowDialogue(): PublishSubject<DialogueOption> {
        return eventSubject
    }

    /**
     * These streams are subscribed separately and are not queued behind eventSubject. A null event
     * only posts LoginEvent. 24 shows the after-login texts, a blank item and the WeChat card; 25
     * only opens the mini program; 22 and 23 stop after the texts; any other type ends with the
     * second person-service card.
     */
    override fun loginSuccess(event: DialogueOption?) {
        EventBus.getDefault().post(LoginEvent())
        event?.let {
            when {
                event.dialogue.showType == 24 -> {
                    Observable.concat(
                            showTextForLogin(kefuLoginText?.afterLogIn!!),
                            showEmpty(),
                            showWeChatInfo(event)
                    ).subscribe().addComposite(compositeDisposable)
                }
                event.dialogue.showType == 25 -> {
                    go2MiniProgram().subscribe().addComposite(compositeDisposable)
                }
                event.dialogue.showType == 22 || event.dialogue.showType == 23 -> {
                    Observable.concat(showTextForLogin(kefuLoginText?.afterLogIn!!),
                            showEmpty())
                            .subscribe().addComposite(compositeDisposable)
                }
                else -> {
                    Observable.concat(
                            showTextForLogin(kefuLoginText?.afterLogIn!!),
                            showEmpty(),
                            showSecondPersonService(event)
                    ).subscribe().addComposite(compositeDisposable)
                }
            }
        }
    }

    /**
     * Shows ChatInfo(-1) 1100 ms after subscription and emits "", so a surrounding concat moves on
     * to its next source.
     */
    private fun showEmpty(): Observable<String> {
        return Observable.just("").delay(1100, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).doOnNext {
            mAttachedView?.showData(ChatInfo(-1, false, ""))
        }
    }

    // The first line is shown on its own, the remaining lines follow one by one
    private fun showTextForLogin(list: MutableList<String>): Observable<out Any> {
        // For ["a","b","c"], "a" appears at 1100 ms as type 0, "b" at 2200 ms and "c" at 3300 ms
        // as type 30, and toList collapses them into one emission.
        return if (list.size > 1) {
            Observable.just(list[0]).delay(1100, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { mAttachedView?.showData(ChatInfo(0, false, it)) }
                    .flatMap { Observable.fromIterable(list.subList(1, list.size)) }
                    .concatMap { Observable.just(it).delay(1100, TimeUnit.MILLISECONDS) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        mAttachedView?.showData(ChatInfo(30, false, it))
                    }
                    .toList().toObservable()
        } else if (list.size == 1) {
            Observable.just(list[0]).delay(1100, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread()).doOnNext {
                        mAttachedView?.showData(ChatInfo(0, false, it))
                    }
        } else {
            // An empty list shows nothing and completes at once.
            Observable.just("")
        }
    }

    // Falls back to the mini program when the sales contact is incomplete or the request fails
    private fun showWeChatInfo(event: DialogueOption): Observable<out Any> {
        // The request body is the JSON param built from skuId, position and scene.
        return CrmApiClient.makeRequest()
                .getWeChatInfo(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), CrmApiClient.createCommonParam(skuId, position, scene)))
                .subscribeOn(Schedulers.io())
                .map { it.data }
                .onErrorResumeNext(Observable.just(WeChatInfoBean(1, null, null, null, null, null)))
                .concatMap {
                    // Any one of the five sales fields being null is enough to choose the mini
                    // program.
                    if (it.salesChat == null || it.salesHeadImg == null || it.salesName == null || it.salesPhone == null || it.salesQRCode == null) {
                        go2MiniProgram()
                    } else {
                        // Kept so the view can read the contact through getWeChatInfo while the
                        // card is shown.
                        weChatInfo = it
                        Observable.just(event)
                                .concatMap { showReplyMsg(it) }
                                .concatMap { showReplyMsgNoIcon(it, 1) }
                                .concatMap { showWeChatCard(it) }
                                .concatMap { showReplyMsgNoIcon(event, 0) }
                                .concatMap { showOptions(it) }
                                .concatMap { showSecondPersonService(it) }
                    }
                }
    }

    private fun go2MiniProgram(): Observable<String> {
        // The query is built on every call, and serialNum includes the current time, so it differs
        // each time.
        return Observable.just("pages/customerService/index?${addGo2MiniProgramParams()}")
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { path -> mAttachedView?.getContent()?.let { CustomerServiceConfig.jumCallBack?.jumStudyMiniProgram(it, path, "YOUR_MINI_PROGRAM_ID") } }
    }

    private fun showWeChatCard(event: DialogueOption): Observable<out Any> {
        // The card text comes from the first option's csMsg. With no options, the event passes
        // through and no card is shown.
        return event.dialogue.options?.let {
            Observable.just(it)
                    .map { list -> WeChatCardBean(list[0].option.csMsg, "pages/customerService/index?${addGo2MiniProgramParams()}") }
                    .delay(1100, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { bean -> mAttachedView?.showData(ChatInfo(31, false, bean)) }
        } ?: Observable.just(event)
    }

    private fun showSecondPersonService(event: DialogueOption): Observable<DialogueOption> {
        // Needs diaType 2 and at least one person config, and is skipped for showType 22 and 23.
        return if (2 == event.dialogue.diaType && personConfigs.isNotEmpty() && event.dialogue.showType != 22 && event.dialogue.showType != 23) {
            Observable.just(event)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        // Only the first config with type 2 is shown; if there is none, nothing is
                        // shown and the event still passes on.
                        for (item in personConfigs) {
                            if (item.type == 2) {
                                mAttachedView?.showData(ChatInfo(3, false, item))
                                break
                            }
                        }
                    }
                    .map { event }
        } else {
            Observable.just(event)
        }
    }

    private fun showFirstPersonService(event: DialogueOption): Observable<DialogueOption> {
        return if (isFirstShowPersonService && personConfigs.isNotEmpty()) {
            Observable.just(event)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        for (item in personConfigs) {
                            if (item.type == 1) {
                                mAttachedView?.showData(ChatInfo(2, false, item))
                                // Cleared only when a type 1 config exists, so without one, each
                                // later step checks the list again.
                                isFirstShowPersonService = false
                                break
                            }
                        }
                    }
                    .map { event }
        } else {
            Observable.just(event)
        }
    }

    // Logged-in users get the after-login texts, others are asked to log in after the before-login texts
    private fun showFinallyChat(event: DialogueOption): Observable<DialogueOption> {
        // Only diaType 2 steps end with a login text; others pass through untouched.
        return if (2 == event.dialogue.diaType) {
            Observable.just(event)
                    .flatMap {
                        if (UserInfoHelper.isLogin()) {
                            // A logged-in showType 111 step shows just the blank item.
                            if (event.dialogue.showType != 111) {
                                EventBus.getDefault().post(LoginEvent())
                                Observable.concat(
                                        showTextForLogin(kefuLoginText?.afterLogIn!!),
                                        showEmpty(),
                                        showSecondPersonService(event)
                                )
                            } else {
                                showEmpty()
                            }
                        } else {
                            // Logged-out path: the before-login texts, a blank item, then
                            // view.login(event) after 2 s. The view must be an RxAppCompatActivity
                            // for the cast, and the call is dropped if the activity is destroyed
                            // first.
                            Observable.concat(
                                    showTextForLogin(kefuLoginText?.beforeLogIn!!),
                                    showEmpty(),
                                    Observable.just(it)
                                            .delay(2, TimeUnit.SECONDS)
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .compose((mAttachedView as RxAppCompatActivity).bindUntilEvent<DialogueOption>(ActivityEvent.DESTROY))
                                            .doOnNext { mAttachedView?.login(event) }
                            )
                        }
                    }
                    .map { event }
        } else {
            Observable.just(event)
        }
    }

    /**
     * The options list is shown with the dialogue's showType as the ChatInfo type, 1100 ms after
     * subscription.
     */
    private fun showOptions(event: DialogueOption): Observable<DialogueOption> {
        return if (event.dialogue.options != null) {
            Observable.just(event.dialogue.options)
                    .delay(1100, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        mAttachedView?.showData(ChatInfo(event.dialogue.showType, false, it))
                    }
                    .map { event }
        } else {
            Observable.just(event)
        }
    }

    // Shows the reply messages after the first one whose isCsMsg equals c
    private fun showReplyMsgNoIcon(event: DialogueOption, c: Int): Observable<DialogueOption> {
        // Needs at least two replies. For [r0, r1 with isCsMsg 1, r2 with isCsMsg 0], c = 1 shows
        // r1 and c = 0 shows r2, each 1100 ms apart, and toList waits for all of them.
        return if (!event.dialogue.replyMsgs.isNullOrEmpty() && event.dialogue.replyMsgs!!.size > 1) {
            Observable.fromIterable(event.dialogue.replyMsgs!!.subList(1, event.dialogue.replyMsgs!!.size))
                    .filter { it.isCsMsg == c }
                    .concatMap { Observable.just(it).map { it.replyMsg }.delay(1100, TimeUnit.MILLISECONDS) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        mAttachedView?.showData(ChatInfo(30, false, it))
                    }
                    .toList().toObservable()
                    .map { event }
        } else {
            Observable.just(event)
        }
    }

    /**
     * Only the first reply is shown here, as type 0; showReplyMsgNoIcon handles the rest.
     */
    private fun showReplyMsg(event: DialogueOption): Observable<DialogueOption> {
        return if (!event.dialogue.replyMsgs.isNullOrEmpty()) {
            Observable.just(event.dialogue.replyMsgs!![0]).map { it.replyMsg }
                    .delay(1100, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        mAttachedView?.showData(ChatInfo(0, false, it))
                    }
                    .map { event }
        } else {
            Observable.just(event)
        }
    }

    // The pause after the user's message grows with its length
    private fun showUserInfo(event: DialogueOption): Observable<DialogueOption> {
        // The text is shown at once and the delay comes afterwards, so a 10-character message
        // holds the next stage for 800 ms. A null userInfo passes the event straight on.
        return event.userInfo?.let {
            Observable.just(it)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext {
                        mAttachedView?.showData(ChatInfo(1, false, it))
                    }
                    .delay((it.length * 80).toLong(), TimeUnit.MILLISECONDS)
                    .map { event }
        } ?: Observable.just(event)
    }

    /**
     * serialNum is the MD5 of the device id joined with the current time in milliseconds. The
     * other values are read from AppInfoHelper, UserInfoHelper and this presenter's fields at call
     * time.
     */
    private fun addGo2MiniProgramParams(): String {
        val channel = AppInfoHelper.getChannel()
        val serialNum = MD5.GetMD5Code(AppInfoHelper.getDeviceId() + System.currentTimeMillis())
        val mobile = UserInfoHelper.getMobile()
        val deviceId = AppInfoHelper.getDeviceId()
        return "sku=$skuId&position=$position&channel=$channel&serialNum=$serialNum&mobile=$mobile&scene=$scene&deviceId=$deviceId&appType=$appId&platform=1&action=5&wx=-1&sceneC=1"
    }


}
