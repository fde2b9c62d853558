/*
 * Implements TopicListApi by turning each topic-list query into a call on
 * LuntanApiHolder.forumHttpApi, run on the RxJava io scheduler and delivered on the Android main
 * thread. Every list method follows the same path: build the Observable, attach its own observer
 * that carries the caller's nullable listener, the request arguments and a false flag, subscribe
 * that observer at once, then hand the same Observable back. The class keeps no state of its own
 * and reads the API objects from LuntanApiHolder on each call. getTextbookArea is the one
 * exception: it uses textAreaHttpApi, subscribes an Observer the caller supplies, and returns
 * nothing.
 */
package unnamed

import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.OnCancelableHttpResponseListenner
import com.evdanix.duiba.duiabang_core.bean.TextbookAreaInfo
import com.evdanix.duiba.luntan.http.LuntanApiHolder
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralRelyMe
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralTop3
import com.evdanix.duiba.luntan.topiclist.entity.TopicSpecial
import com.evdanix.duiba.luntan.topiclist.entity.TopicSpecialRelyMe
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * There are no fields, so one instance can serve any number of calls from any caller without setup
 * or ordering between methods.
 */
class TopicListRepositoryImpl : TopicListApi {

    /**
     * Fetches a List<TopicSpecial> for a user and group with no paging arguments; results reach
     * onHttpResponseListenner through MainPageTop3Observer, not through the return value.
     */
    override fun getTopicListMainPageTop3(
        userId: Long,
        groupId: Long,
        onHttpResponseListenner: OnCancelableHttpResponseListenner<List<TopicSpecial>>?): Observable<BaseModle<List<TopicSpecial>>> {
        // Read inside the method rather than cached, so whatever forumHttpApi LuntanApiHolder
        // exposes at call time is the one used.
        val forumHttpApi = LuntanApiHolder.forumHttpApi
        // subscribeOn(Schedulers.io()) moves the subscription, and with it the upstream work, onto
        // the io scheduler, while observeOn(AndroidSchedulers.mainThread()) makes the observer's
        // onNext, onError and onComplete run on the main thread, so listener code may touch views;
        // without observeOn the callbacks would arrive on an io thread.
        val serviceImpl = forumHttpApi.getTopicListMainPageTop3(userId, groupId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // Subscribing here starts the request before the method returns, so the listener is
        // reached even if the caller ignores the returned Observable.
        serviceImpl.subscribe(MainPageTop3Observer(onHttpResponseListenner, userId, groupId, false))
        // The returned Observable is the one already subscribed above; subscribing to it again
        // attaches a second observer, and whether that repeats the request depends on the source
        // forumHttpApi returns.
        return serviceImpl
    }

    /**
     * Page-based listing of general topics, where pageIndex and lenght select the page;
     * lastShaizhengID comes after the listener in this signature but is passed as the fifth and
     * last argument to the API.
     */
    override fun getTopicListMainPageGeneral(
        userId: Long,
        groupId: Long,
        pageIndex: Int,
        lenght: Int,
        onHttpResponseListenner: OnCancelableHttpResponseListenner<List<TopicGeneral>>?,
        lastShaizhengID: Long): Observable<BaseModle<List<TopicGeneral>>> {
        val forumHttpApi = LuntanApiHolder.forumHttpApi
        val serviceImpl = forumHttpApi.getTopicListMainPageGeneral(userId, groupId, pageIndex, lenght, lastShaizhengID)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // MainPageGeneralObserver receives the paging values but not lastShaizhengID.
        serviceImpl.subscribe(MainPageGeneralObserver(onHttpResponseListenner, userId, groupId, pageIndex, lenght, false))
        return serviceImpl
    }

    /**
     * Cursor-based home listing: lastMinTopicId and lastInsertTopicmmId are sent instead of a page
     * number, together with type and lenght; lastShaizhengID again moves from after the listener
     * to the end of the API call.
     */
    override fun getTopicListLunTanHomeMain(
        userId: Long,
        groupId: Long,
        lastMinTopicId: Long,
        lenght: Int,
        type: Int,
        lastInsertTopicmmId: Long,
        onHttpResponseListenner: OnCancelableHttpResponseListenner<List<TopicGeneral>>?,
        lastShaizhengID: Long
    ): Observable<BaseModle<List<TopicGeneral>>> {
        val forumHttpApi = LuntanApiHolder.forumHttpApi
        val serviceImpl = forumHttpApi.getTopicListLunTanHomeMain(userId, groupId, lastMinTopicId, lenght, type, lastInsertTopicmmId, lastShaizhengID)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // HomeMainObserver gets every request value except lastShaizhengID.
        serviceImpl.subscribe(HomeMainObserver(onHttpResponseListenner, userId, groupId, lastMinTopicId, lenght, type, lastInsertTopicmmId, false))
        return serviceImpl
    }

    /**
     * The four Filtrate methods and the keyword search below share one shape: userId, type and
     * groupId, then one filter value, then pageIndex and lengh, all passed to the API in that
     * order. Here the filter value is labelId.
     */
    override fun getTopicListLunTanHomeMainFiltrateLabel(
        userId: Long,
        type: Int,
        groupId: Long,
        labelId: Long,
        pageIndex: Int,
        lengh: Int,
        onHttpResponseListenner: OnCancelableHttpResponseListenner<List<TopicGeneral>>?
    ): Observable<BaseModle<List<TopicGeneral>>> {
        val forumHttpApi = LuntanApiHolder.forumHttpApi
        val serviceImpl = forumHttpApi.getTopicListLunTanHomeMainFiltrateLabel(userId, type, groupId, labelId, pageIndex, lengh)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // The observer receives the same six request values in the same order as the API call.
        serviceImpl.subscribe(FiltrateLabelObserver(onHttpResponseListenner, userId, type, groupId, labelId, pageIndex, lengh, false))
        return serviceImpl
    }

    /**
     * Same shape as the label filter, with exampleId as the filter value sent to the API.
     */
    override fun getTopicListLunTanHomeMainFiltrateExample(
        userId: Long,
        type: Int,
        groupId: Long,
        exampleId: Long,
        pageIndex: Int,
        lengh: Int,
        onHttpResponseListenner: OnCancelableHttpResponseListenner<List<TopicGeneral>>?
    ): Observable<BaseModle<List<TopicGeneral>>> {
        val forumHttpApi = LuntanApiHolder.forumHttpApi
        val serviceImpl = forumHttpApi.getTopicListLunTanHomeMainFiltrateExample(userId, type, groupId, exampleId, pageIndex, lengh)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        serviceImpl.subscribe(FiltrateExampleObserver(onHttpResponseListenner, userId, type, groupId, exampleId, pageIndex, lengh, false))
        return serviceImpl
    }

    /**
     * Same shape as the label filter, with categoryId as the filter value sent to the API.
     */
    override fun getTopicListLunTanHomeMainFiltrateCategory(
        userId: Long,
        type: Int,
        groupId: Long,
        categoryId: Long,
        pageIndex: Int,
        lengh: Int,
        onHttpResponseListenner: OnCancelableHttpResponseListenner<List<TopicGeneral>>?
    ): Observable<BaseModle<List<TopicGeneral>>> {
        val forumHttpApi = LuntanApiHolder.forumHttpApi
        val serviceImpl = forumHttpApi.getTopicListLunTanHomeMainFiltrateCategory(userId, type, groupId, categoryId, pageIndex, lengh)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        serviceImpl.subscribe(FiltrateCategoryObserver(onHttpResponseListenner, userId, type, groupId, categoryId, pageIndex, lengh, false))
        return serviceImpl
    }

    /**
     * specailType is a Long while type is an Int; both are passed through untouched in the usual
     * filter position.
     */
    override fun getTopicListLunTanHomeMainFiltrateSpecialTopic(
        userId: Long,
        type: Int,
        groupId: Long,
        specailType: Long,
        pageIndex: Int,
        lengh: Int,
        onHttpResponseListenner: OnCancelableHttpResponseListenner<List<TopicGeneral>>?
    ): Observable<BaseModle<List<TopicGeneral>>> {
        val forumHttpApi = LuntanApiHolder.forumHttpApi
        val serviceImpl = forumHttpApi.getTopicListLunTanHomeMainFiltrateSpecialTopic(userId, type, groupId, specailType, pageIndex, lengh)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        serviceImpl.subscribe(FiltrateSpecialTopicObserver(onHttpResponseListenner, userId, type, groupId, specailType, pageIndex, lengh, false))
        return serviceImpl
    }

    /**
     * topicKeyword is nullable and passed on as it is; no blank or null check happens here, so the
     * API and SearchKeyWordObserver see exactly what the caller gave.
     */
    override fun getTopicListLunTanHomeMainSearchKeyWord(
        userId: Long,
        type: Int,
        groupId: Long,
        topicKeyword: String?,
        pageIndex: Int,
        lengh: Int,
        onHttpResponseListenner: OnCancelableHttpResponseListenner<List<TopicGeneral>>?
    ): Observable<BaseModle<List<TopicGeneral>>> {
        val forumHttpApi = LuntanApiHolder.forumHttpApi
        val serviceImpl = forumHttpApi.getTopicListLunTanHomeMainSearchKeyWord(userId, type, groupId, topicKeyword, pageIndex, lengh)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        serviceImpl.subscribe(SearchKeyWordObserver(onHttpResponseListenner, userId, type, groupId, topicKeyword, pageIndex, lengh, false))
        return serviceImpl
    }

    /**
     * Unlike the other keyword search it takes no userId or type; only groupId, topicTitle and the
     * page values go to the API and to SearchKeyWordNewBangObserver.
     */
    override fun getTopicListLunTanHomeMainSearchKeyWordNewBang(
        groupId: Long,
        topicTitle: String?,
        pageIndex: Int,
        lengh: Int,
        onHttpResponseListenner: OnCancelableHttpResponseListenner<List<TopicGeneral>>?
    ): Observable<BaseModle<List<TopicGeneral>>> {
        val forumHttpApi = LuntanApiHolder.forumHttpApi
        val serviceImpl = forumHttpApi.getTopicListLunTanHomeMainSearchKeyWordNewBang(groupId, topicTitle, pageIndex, lengh)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        serviceImpl.subscribe(SearchKeyWordNewBangObserver(onHttpResponseListenner, groupId, topicTitle, pageIndex, lengh, false))
        return serviceImpl
    }

    /**
     * Cursor paging by lastMinTopicId and lenght, with no type or page index.
     */
    override fun getTopicListQiuZhu(
        userId: Long,
        groupId: Long,
        lastMinTopicId: Long,
        lenght: Int,
        onHttpResponseListenner: OnCancelableHttpResponseListenner<List<TopicGeneral>>?
    ): Observable<BaseModle<List<TopicGeneral>>> {
        val forumHttpApi = LuntanApiHolder.forumHttpApi
        val serviceImpl = forumHttpApi.getTopicListQiuZhu(userId, groupId, lastMinTopicId, lenght)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        serviceImpl.subscribe(QiuZhuObserver(onHttpResponseListenner, userId, groupId, lastMinTopicId, lenght, false))
        return serviceImpl
    }

    /**
     * Same arguments as getTopicListQiuZhu plus a type appended last; the request goes to the API
     * method named getTopicListQiuZhuFixedNoFie.
     */
    override fun getTopicListQiuZhuFixedNoFix(
        userId: Long,
        groupId: Long,
        lastMinTopicId: Long,
        lenght: Int,
        type: Int,
        onHttpResponseListenner: OnCancelableHttpResponseListenner<List<TopicGeneral>>?
    ): Observable<BaseModle<List<TopicGeneral>>> {
        val forumHttpApi = LuntanApiHolder.forumHttpApi
        val serviceImpl = forumHttpApi.getTopicListQiuZhuFixedNoFie(userId, groupId, lastMinTopicId, lenght, type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        serviceImpl.subscribe(QiuZhuFixedNoFixObserver(onHttpResponseListenner, userId, groupId, lastMinTopicId, lenght, type, false))
        return serviceImpl
    }

    /**
     * Yields TopicSpecial items; type comes before lastMinTopicId here, and that order is kept in
     * the API call and the observer.
     */
    override fun getTopicListSpecial(
        userId: Long,
        groupId: Long,
        type: Int,
        lastMinTopicId: Long,
        lenght: Int,
        onHttpResponseListenner: OnCancelableHttpResponseListenner<List<TopicSpecial>>?
    ): Observable<BaseModle<List<TopicSpecial>>> {
        val forumHttpApi = LuntanApiHolder.forumHttpApi
        val serviceImpl = forumHttpApi.getTopicListSpecial(userId, groupId, type, lastMinTopicId, lenght)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        serviceImpl.subscribe(SpecialObserver(onHttpResponseListenner, userId, groupId, type, lastMinTopicId, lenght, false))
        return serviceImpl
    }

    /**
     * Cursor paging of general topics by lastMinTopicId and lenght, the same argument shape as
     * getTopicListQiuZhu.
     */
    override fun getTopicListShaiZheng(
        userId: Long,
        groupId: Long,
        lastMinTopicId: Long,
        lenght: Int,
        onHttpResponseListenner: OnCancelableHttpResponseListenner<List<TopicGeneral>>?
    ): Observable<BaseModle<List<TopicGeneral>>> {
        val forumHttpApi = LuntanApiHolder.forumHttpApi
        val serviceImpl = forumHttpApi.getTopicListShaiZheng(userId, groupId, lastMinTopicId, lenght)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        serviceImpl.subscribe(ShaiZhengObserver(onHttpResponseListenner, userId, groupId, lastMinTopicId, lenght, false))
        return serviceImpl
    }

    /**
     * Takes only userId and groupId like getTopicListMainPageTop3, but yields
     * List<TopicGeneralTop3>.
     */
    override fun getTopicListTop(
        userId: Long,
        groupId: Long,
        onHttpResponseListenner: OnCancelableHttpResponseListenner<List<TopicGeneralTop3>>?
    ): Observable<BaseModle<List<TopicGeneralTop3>>> {
        val forumHttpApi = LuntanApiHolder.forumHttpApi
        val serviceImpl = forumHttpApi.getTopicListTop(userId, groupId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        serviceImpl.subscribe(TopTop3Observer(onHttpResponseListenner, userId, groupId, false))
        return serviceImpl
    }

    /**
     * topicKeyword is a non-null String here, unlike the nullable keyword in the general search,
     * and the API takes it after type with pageIndex and lenght following.
     */
    override fun getTopicListSpecialSearch(
        userId: Long,
        groupId: Long,
        type: Int,
        topicKeyword: String,
        pageIndex: Int,
        lenght: Int,
        onHttpResponseListenner: OnCancelableHttpResponseListenner<List<TopicSpecial>>?
    ): Observable<BaseModle<List<TopicSpecial>>> {
        val forumHttpApi = LuntanApiHolder.forumHttpApi
        val serviceImpl = forumHttpApi.getTopicListSpecialSearch(userId, groupId, type, topicKeyword, pageIndex, lenght)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        serviceImpl.subscribe(SpecialSearchObserver(onHttpResponseListenner, userId, groupId, topicKeyword, pageIndex, lenght, false))
        return serviceImpl
    }

    /**
     * Two user ids are involved: willSelectedUserId goes first to the API and currentLoginedUserId
     * second, with appType sent last.
     */
    override fun getTopicListThisUserSendTopicRecord(
        willSelectedUserId: Long,
        currentLoginedUserId: Long,
        lastMinTopicId: Long,
        lenght: Int,
        appType: Int,
        onHttpResponseListenner: OnCancelableHttpResponseListenner<List<TopicGeneral>>?
    ): Observable<BaseModle<List<TopicGeneral>>> {
        val forumHttpApi = LuntanApiHolder.forumHttpApi
        val serviceImpl = forumHttpApi.getTopicListThisUserSendTopicRecord(willSelectedUserId, currentLoginedUserId, lastMinTopicId, lenght, appType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        serviceImpl.subscribe(ThisUserSendTopicRecordObserver(onHttpResponseListenner, currentLoginedUserId, lastMinTopicId, lenght, appType, false))
        return serviceImpl
    }

    /**
     * Collections are paged by lastMinCollect; both user ids go to the API and to the observer in
     * the same order.
     */
    override fun getTopicListThisUserCellectGeneral(
        willSelectedUserId: Long,
        loginUserId: Long,
        lastMinCollect: Long,
        lenght: Int,
        onHttpResponseListenner: OnCancelableHttpResponseListenner<List<TopicGeneral>>?
    ): Observable<BaseModle<List<TopicGeneral>>> {
        val forumHttpApi = LuntanApiHolder.forumHttpApi
        val serviceImpl = forumHttpApi.getTopicListThisUserCellectGeneral(willSelectedUserId, loginUserId, lastMinCollect, lenght)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        serviceImpl.subscribe(ThisUserCellectGeneralObserver(onHttpResponseListenner, willSelectedUserId, loginUserId, lastMinCollect, lenght, false))
        return serviceImpl
    }

    /**
     * Adds type before the cursor lastMinCollectId and yields TopicSpecial items.
     */
    override fun getTopicListThisUserCellectSpecial(
        willSelectedUserId: Long,
        loginUserId: Long,
        type: Int,
        lastMinCollectId: Long,
        lenght: Int,
        onHttpResponseListenner: OnCancelableHttpResponseListenner<List<TopicSpecial>>?
    ): Observable<BaseModle<List<TopicSpecial>>> {
        val forumHttpApi = LuntanApiHolder.forumHttpApi
        val serviceImpl = forumHttpApi.getTopicListThisUserCellectSpecial(willSelectedUserId, loginUserId, type, lastMinCollectId, lenght)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        serviceImpl.subscribe(ThisUserCellectSpecialObserver(onHttpResponseListenner, willSelectedUserId, loginUserId, type, lastMinCollectId, lenght, false))
        return serviceImpl
    }

    /**
     * Yields TopicGeneralRelyMe items; only willSelectedUserId identifies the user, and appType is
     * sent last.
     */
    override fun getTopicListRplyThisUserGeneral(
        willSelectedUserId: Long,
        lastMinTopicId: Long,
        lenght: Int,
        appType: Int,
        onHttpResponseListenner: OnCancelableHttpResponseListenner<List<TopicGeneralRelyMe>>?
    ): Observable<BaseModle<List<TopicGeneralRelyMe>>> {
        val forumHttpApi = LuntanApiHolder.forumHttpApi
        val serviceImpl = forumHttpApi.getTopicListRplyThisUserGeneral(willSelectedUserId, lastMinTopicId, lenght, appType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        serviceImpl.subscribe(RplyThisUserGeneralObserver(onHttpResponseListenner, willSelectedUserId, lastMinTopicId, lenght, appType, false))
        return serviceImpl
    }

    /**
     * Same as the general reply list plus type after the user id, yielding TopicSpecialRelyMe
     * items.
     */
    override fun getTopicListRplyThisUserSpecial(
        willSelectedUserId: Long,
        type: Int,
        lastMinTopicId: Long,
        lenght: Int,
        appType: Int,
        onHttpResponseListenner: OnCancelableHttpResponseListenner<List<TopicSpecialRelyMe>>?
    ): Observable<BaseModle<List<TopicSpecialRelyMe>>> {
        val forumHttpApi = LuntanApiHolder.forumHttpApi
        val serviceImpl = forumHttpApi.getTopicListRplyThisUserSpecial(willSelectedUserId, type, lastMinTopicId, lenght, appType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        serviceImpl.subscribe(RplyThisUserSpecialObserver(onHttpResponseListenner, willSelectedUserId, type, lastMinTopicId, lenght, appType, false))
        return serviceImpl
    }

    /**
     * Yields TopicSpecial items for willSelectedUserId, paged by lastMinTopicId and lenght,
     * delivered through TopicListObserver.
     */
    override fun getTopicListUserJoinHuoDong(
        willSelectedUserId: Long,
        lastMinTopicId: Long,
        lenght: Int,
        onHttpResponseListenner: OnCancelableHttpResponseListenner<List<TopicSpecial>>?
    ): Observable<BaseModle<List<TopicSpecial>>> {
        val forumHttpApi = LuntanApiHolder.forumHttpApi
        val serviceImpl = forumHttpApi.getTopicListUserJoinHuoDong(willSelectedUserId, lastMinTopicId, lenght)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        serviceImpl.subscribe(TopicListObserver(onHttpResponseListenner, willSelectedUserId, lastMinTopicId, lenght, false))
        return serviceImpl
    }

    /**
     * Unlike the list methods, the caller supplies the Observer, so result and error handling
     * belong wholly to the caller, and no Observable is handed back.
     */
    override fun getTextbookArea(
        userId: Long,
        skuId: Int,
        appType: Int,
        commodityId: String,
        subscriber: Observer<BaseModle<TextbookAreaInfo>>
    ) {
        // Uses textAreaHttpApi rather than forumHttpApi; the same io and main-thread scheduling
        // applies, and subscribing here starts the request before the method returns.
        LuntanApiHolder.textAreaHttpApi
            .getTextBookArea(userId, skuId, appType, commodityId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }
}
