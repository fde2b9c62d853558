/*
 * Builds forum requests for topic categories and for posting a new topic. Each request is an Rx
 * chain that subscribes on a new thread, delivers on the Android main thread and is bound to the
 * given activity's lifecycle. sendTopic collects the user, group and post fields in a string map,
 * converts the picture files to request-body parts, then picks one of four endpoints. The choice
 * depends on whether audio is null and whether picList is empty. The class keeps no state, and
 * user, group and app-type values are read from global helpers at call time.
 */
@file:Suppress("DEPRECATION_ERROR")

package unnamed

import com.evdanix.duiba.base_core.global.config.AppTypeHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.luntan.http.LuntanApiHolder
import com.evdanix.duiba.luntan.sendtopic.entity.TopicCates
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import java.io.File

class TopicRepository {
    fun getTopicCate(context: RxAppCompatActivity, observer: ApiObserver<BaseModle<List<TopicCates>>>) {

        val map=HashMap<String,String>()
        map["a"]="${SkuHelper.SKU_ID_CURRENT}"
        map["b"]="${0}"
        map["c"]="${1}"


        // Categories are requested for SkuHelper.GROUP_ID. bindToLifecycle disposes the request at
        // the activity's matching lifecycle event, so the observer is not called after that.
        LuntanApiHolder.forumHttpApi
                .getTopicCates(SkuHelper.GROUP_ID)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(context.bindToLifecycle())
                .subscribe(observer)
    }

    fun sendTopic(context: RxAppCompatActivity,
                  observer: ApiObserver<BaseModle<String>>,
                  cid:Int,
                  title:String,
                  content:String,
                  audioLenght:Long,
                  picList:ArrayList<File>,
                  audio:File?,t:Int){
        // Field values are sent as text. For example, an audio length of 15 becomes "15" under
        // aus, and s is always "2".
        val map=HashMap<String,String>()
        map["uid"]="${UserHelper.USERID}"
        map["gid"]="${SkuHelper.GROUP_ID}"
        map["t"]="$t"
        map["cid"]="$cid"
        map["tl"]=title
        map["ct"]=content
        map["s"]="${2}"
        map["at"]="${AppTypeHelper.APP_TYPE}"
        map["aus"]="$audioLenght"

        val helper= FileUploadUtils()
        // Picture parts are built before the branch is chosen, even when picList is empty or the
        // text-only endpoint ends up being used.
        val imgList= helper.getRequestBodyMapByFileList(picList)

        // Both audio and pictures go to sendTopic. No audio goes to sendTopicOnlyPic or
        // sendTopicOnlyText, depending on picList. Audio with an empty picList falls to the final
        // else and goes to sendTopicOnlyAudio. For example, audio null and zero pictures gives the
        // text-only call.
        if(audio!=null&&picList.size>0){
            val name=audio.name
            // The audio part's media type comes from the file name through
            // FileUploadUtils.guessMimeType.
            val requestfile= RequestBody.create(
                    MediaType.parse(helper.guessMimeType(name)),audio
            )

            LuntanApiHolder.forumSendTopicApi
                    .sendTopic(map,imgList,requestfile)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(context.bindToLifecycle())
                    .subscribe(observer)
        }else if(audio==null){
            //只有图片和文字
            if(picList.size>0){
                LuntanApiHolder.forumSendTopicApi
                        .sendTopicOnlyPic(map,imgList)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(context.bindToLifecycle())
                        .subscribe(observer)
            }else{
                //只有文字
                LuntanApiHolder.forumSendTopicApi
                        .sendTopicOnlyText(UserHelper.getUSERID(),SkuHelper.GROUP_ID.toLong(),t,cid,title,content,2,AppTypeHelper.APP_TYPE,audioLenght.toInt())
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(context.bindToLifecycle())
                        .subscribe(observer)
            }
        }else{
            // Reached only when audio is non-null and picList is empty.
            val name=audio.name
            val requestfile= RequestBody.create(
                    MediaType.parse(helper.guessMimeType(name)),audio
            )
            LuntanApiHolder.forumSendTopicApi
                    .sendTopicOnlyAudio(map,requestfile)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(context.bindToLifecycle())
                    .subscribe(observer)
        }

    }
}
