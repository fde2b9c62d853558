/*
 * Loads topic categories, posts a new topic or posts a reply, and reports each outcome to a
 * send-topic view. Each public method first shows the view's loading indicator, then hands an
 * anonymous callback to TopicRepository or to a TopicDetailModuleImpl. That callback calls the
 * matching success or failure method on the view and then dismisses the indicator. The view and
 * activity are captured once at construction and shared by every call. The activity is the
 * lifecycle owner that TopicRepository binds its requests to.
 */
package unnamed

import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner
import com.evdanix.duiba.luntan.sendtopic.entity.TopicCates
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import io.reactivex.disposables.Disposable
import java.io.File

/**
 * The constructor arguments are copied into nullable properties in init, so every view call below
 * goes through ?. and is skipped if view is null, while activity is asserted non-null with !!
 * whenever a request starts.
 */
class TopicPresenter(view1:SendTopicView2, ctx1: RxAppCompatActivity) {
    private var activity: RxAppCompatActivity? = null
    private var view: SendTopicView2? = null


    /**
     * One repository per presenter; TopicRepository holds no state of its own, so sharing it
     * across repeated calls is harmless.
     */
    private val repository= TopicRepository()

    private val topicCates = mutableListOf<TopicCates>()

    var audio:String?=null
    var audioLenght:Long=0
    var picList=ArrayList<String>()
    init {
        view=view1
        this.activity = ctx1
    }

    fun startLoad(){

        view?.showLodding()
        // The category list in resInfo is asserted non-null before it reaches the view, so a
        // response without resInfo throws inside onSuccess.
        repository.getTopicCate(activity!!,object :ApiObserver<BaseModle<List<TopicCates>>>(false){
            override fun onSubscribe(p0: Disposable) {
            }

            override fun onSuccess(baseModule: BaseModle<List<TopicCates>>) {

                view?.SuccessCate(baseModule.resInfo!!)
                view?.dismissLodding()
            }

            override fun onFailure(baseModule: BaseModle<List<TopicCates>>?, e: Throwable) {
                view?.FailGetCate()
                view?.dismissLodding()
            }

            // dismissLodding runs again here after onSuccess or onFailure has already called it,
            // so the view must accept repeated dismiss calls.
            override fun onComplete() {
                view?.dismissLodding()
            }

        })
    }

    /**
     * Retry entry point: it repeats the whole category request, including showing the loading
     * indicator again.
     */
    fun reLoad(){
        startLoad()
    }

    /**
     * The arguments pass unchanged to TopicRepository.sendTopic, which picks the upload endpoint
     * from whether audio is null and whether picList is empty. Success and failure reach the view
     * as SuccessSendTopic and FailSendTopic.
     */
    fun sendTopic(cid:Int,
                title:String,
                content:String,
                audioLenght:Long,
                picList:ArrayList<File>,
                audio:File?,t:Int
                ){
        view?.showLodding()
        repository.sendTopic(activity!!,object : ApiObserver<BaseModle<String>>(true){
            override fun onSubscribe(p0: Disposable) {

            }

            override fun onSuccess(baseModule: BaseModle<String>) {
                view?.SuccessSendTopic()
                view?.dismissLodding()
            }

            override fun onFailure(baseModule: BaseModle<String>?, e: Throwable) {
                view?.FailSendTopic()
                view?.dismissLodding()
            }

            override fun onComplete() {
                view?.dismissLodding()
            }

        },cid,title,content,audioLenght,picList,audio,t)
    }

    /**
     * Unlike the other requests this does not use the repository, and a reply reports through the
     * same SuccessSendTopic and FailSendTopic view methods as a new topic.
     */
    fun replyTopic(isSpecialTopic:Boolean,
                   userId: Long,
                   topicId: Long,
                   appType: Int,
                   replyId: Long,
                   content: String,
                   clintId: Int,
                   everyDayPTiNo: Int,
                   everyDayPTiId: Long,
                   audioLength: Long,
                   imageRequestBodyFileList: java.util.ArrayList<File>,
                   audioFilePath: String?,
                   rxAppCompatActivity: RxAppCompatActivity
    ){
        view?.showLodding()
        // A new module instance is created for every reply, so no state carries over between
        // replies.
        val module:TopicDetailApi=TopicDetailModuleImpl()
        // An everyDayPTiId of -1 selects the overload without everyDayPTiNo and everyDayPTiId. For
        // example, -1 sends a plain reply, while 42 sends everyDayPTiNo and 42 as well.
        if(everyDayPTiId==-1L) {
            module.replyTopic(isSpecialTopic, userId, topicId, appType, replyId, content, clintId, audioLength, imageRequestBodyFileList, audioFilePath, rxAppCompatActivity,
                    object : OnHttpResponseListenner<Any> {

                        override fun onSuccsess(data: Any?) {
                            view?.SuccessSendTopic()
                            view?.dismissLodding()
                        }

                        override fun onFailure(data: Any?, throwable: Throwable) {
                            view?.FailSendTopic()
                            view?.dismissLodding()
                        }
                    }
            )
        }else{
            module.replyTopic(isSpecialTopic, userId, topicId, appType, replyId, content, clintId, everyDayPTiNo, everyDayPTiId,audioLength, imageRequestBodyFileList, audioFilePath, rxAppCompatActivity,
                    object : OnHttpResponseListenner<Any> {

                        override fun onSuccsess(data: Any?) {
                            view?.SuccessSendTopic()
                            view?.dismissLodding()
                        }

                        override fun onFailure(data: Any?, throwable: Throwable) {
                            view?.FailSendTopic()
                            view?.dismissLodding()
                        }
                    })
        }

    }


}
