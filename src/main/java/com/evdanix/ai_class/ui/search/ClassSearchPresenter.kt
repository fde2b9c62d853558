/*
 * Runs the network actions of a class-search screen. Each request method shows loading, calls a
 * model, helper or API service, and on the reply hides loading and passes the result to one of the
 * function-typed properties the view supplied. After destory() the reply handlers check isDestory
 * before calling into the view, and those properties are replaced with no-ops. isRollFill caches a
 * value kept through SharePreHelper, with -1 meaning it has not been loaded yet.
 */
package com.evdanix.ai_class.ui.search

import com.evdanix.ai_class.R
import com.evdanix.ai_class.entity.MockExamBean
import com.evdanix.ai_class.frame.AiClassFrameHelper
import com.evdanix.ai_class.frame.ClassListBean
import com.evdanix.ai_class.frame.CourseExtraInfoBean
import com.evdanix.ai_class.hepler.SharePreHelper
import com.evdanix.tool_core.helper.AppHelper
import com.evdanix.tool_core.helper.SingleToastHelper
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.BaseObserver
import com.evdanix.tool_core.net.MVPModelCallbacks
import com.evdanix.tool_core.net.RxSchedulers
import com.evdanix.tool_core.net.ServiceGenerator

import unnamed.AiClassApiService
import unnamed.AiClassContract
import unnamed.AiClassModelImpl
import unnamed.ClassTopModelImpl
import unnamed.DataCallback

class ClassSearchPresenter constructor(
    /**
     * 显示分销免费领课
     */
    var showSaleDelayDialog: (isSaleDelay:Boolean)->Unit,
    /**
     * 显示loading
     */
    var showLoading: ()->Unit,
    /**
     * 隐藏
     */
    var hideLoading: ()->Unit,
    /**
     * 删除班级
     */
    var delClass:(classStudentId:Long,errorMsg:String?)->Unit,
    /**
     * 跳转到视频页面
     */
    var jumpVideo:(classListBean: ClassListBean,bean:CourseExtraInfoBean?)->Unit,
    /**
     * 跳转到匙钥题视频页面
     */
    var jumpMockVideo:(classListBean:ClassListBean, bean:MockExamBean?)->Unit,
    /**
     * 更新置顶信息
     */
    var resetClassesTop:(data:List<Int>?)->Unit
) {
    /**
     * 缓存自动填补班级的填补状态
     */
    var isRollFill = -1
    /**
     * model层
     */
    var model: AiClassContract.AiClassModel? = AiClassModelImpl()
    /**
     * 删除班级缓存
     */
    var delBean: ClassListBean?=null
    /**
     * 是否已经销毁
     */
    var isDestory: Boolean = false

    /**
     * 销毁
     */
    fun destory(){
        // The flag is set first so replies still in flight see it. The view lambdas are then
        // swapped for empty ones so the presenter no longer holds the view's closures.
        isDestory = true
        showSaleDelayDialog = {}
        showLoading = {}
        hideLoading = {}
        delClass = {_,_->}
        jumpVideo = {_,_->}
        jumpMockVideo = {_,_->}
        resetClassesTop = {}
        // Once model is null, getSaleFissionDelay and delPastClass fail on model!!, so they must
        // not be called after destory().
        model = null
    }

    /***
     * 修改填补状态
     */
    fun setIsRollFill(userid:Long,isRollFill: Int){
        /**
         * 修改缓存
         */
        if(isRollFill != -1)
            // -1 is never written to preferences; only the memory value is reset to -1. The next
            // getIsRollFill call then reads the stored value again.
            SharePreHelper.setClassFillTip(userid,isRollFill)
        /**
         * 修改缓存状态
         */
        this.isRollFill = isRollFill
    }

    /**
     * 查询填补状态
     */
    fun getIsRollFill(userid: Long): Int {
        // Loaded lazily with -1 as the default. If storage holds nothing, the value stays -1 and
        // is read again on the next call.
        if(isRollFill == -1){
            isRollFill = SharePreHelper.getClassFillTip(userid,-1)
        }
        return isRollFill
    }

    /**
     * 查询一元拆分销延保
     */
    fun getSaleFissionDelay(classListBean: ClassListBean){
        showLoading()
        // Handlers act only for a reply whose type equals the constant checked below. Replies of
        // other types are ignored.
        model!!.getSaleFissionDelayByNet(classListBean.classStudentId.toLong(),object : DataCallback<Any?>{
            override fun noNetCallBack(type: Int, isCache: Boolean) {
                // With no network the dialog is still shown, with false.
                if(type == 16715796 && !isDestory){
                    hideLoading()
                    showSaleDelayDialog.invoke(false)
                }
            }

            override fun successCallBack(obj: Any?, type: Int, isCache: Boolean) {
                if(type == 16715796){
                    // Boolean.valueOf is true only for "true" in any letter case. For example,
                    // "TRUE" gives true, while null or "1" gives false.
                    val fillDelay = java.lang.Boolean.valueOf(obj as String?)
                    if(!isDestory){
                        hideLoading()
                        showSaleDelayDialog.invoke(fillDelay)
                    }
                }
            }

            override fun noDataCallBack(type: Int, isCache: Boolean) {

            }

        })
        // Remembers which class this lookup was made for. It is assigned after the request is
        // issued, whatever reply arrives.
        delBean = classListBean
    }

    /**
     * 删除过期班级
     */
    fun delPastClass(classStudentId:Long){
        showLoading()
        model!!.delPastClass(classStudentId,object : MVPModelCallbacks<String?>{
            override fun onSuccess(s: String?) {
                if (!isDestory) {
                    hideLoading()
                    // A null message marks success. Both failure paths below pass the same network
                    // text, so the view only needs to check for null.
                    delClass(classStudentId,null)
                }
            }

            override fun onException(e: BaseModel<*>?) {
                if (!isDestory) {
                    hideLoading()
                    delClass(classStudentId,"网络不给力，请检查网络设置")
                }
            }

            override fun onError(throwable: Throwable) {
                if (!isDestory) {
                    hideLoading()
                    delClass(classStudentId,"网络不给力，请检查网络设置")
                }
            }
        })
    }

    /**
     * 获取视频播放所需参数
     */
    fun getVideoParams(classListBean: ClassListBean) {
        showLoading()
        // The extra course info is looked up by today's course id, the class-student id and the
        // class-type id.
        AiClassFrameHelper.getCourseExtraInfo(classListBean.todayCourseId,
            classListBean.classStudentId,
            classListBean.classTypeId,
            object : MVPModelCallbacks<CourseExtraInfoBean> {
                override fun onSuccess(response: CourseExtraInfoBean?) {
                    if (!isDestory) {
                        hideLoading()
                        jumpVideo.invoke(classListBean,response as CourseExtraInfoBean?)
                    }
                }

                override fun onException(e: BaseModel<*>?) {
                    if (!isDestory) {
                        hideLoading()
                        SingleToastHelper.showCenterMessage("数据获取失败，请点击重试")
                    }
                }

                override fun onError(throwable: Throwable) {
                    if (!isDestory) {
                        hideLoading()
                        SingleToastHelper.showCenterMessage("数据获取失败，请点击重试")
                    }
                }
            })
    }

    /**
     * 获取试题播放所需参数
     */
    fun getMockPlayParams(classListBean: ClassListBean){
        showLoading()
        // The shared RxSchedulers transformer is applied before subscribing. The observer's
        // handlers below then receive the result.
        ServiceGenerator.getService(AiClassApiService::class.java).getMockplay(classListBean.todayCourseId)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<MockExamBean>() {
                override fun onException(e: BaseModel<MockExamBean>?) {
                    // The base observer's handling runs first, then this screen hides loading and
                    // shows its toast.
                    super.onException(e)
                    if (!isDestory) {
                        hideLoading()
                        SingleToastHelper.showCenterMessage("数据获取失败，请点击重试")
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    if (!isDestory) {
                        hideLoading()
                        SingleToastHelper.showCenterMessage("数据获取失败，请点击重试")
                    }
                }

                override fun onSuccess(t: MockExamBean?) {
                    // Success hands the possibly null bean to the private helper, which forwards
                    // it only while the presenter is alive.
                    onMockExamSuccess((t as MockExamBean?))
                }

                private fun onMockExamSuccess(bean: MockExamBean?) {
                    if (!isDestory) {
                        hideLoading()
                        jumpMockVideo(classListBean,bean)
                    }
                }

            })
    }

    /**
     * 置顶班级操作
     *
     * @classStudentId 班级
     * @topStatus  置顶状态
     */
    fun saveTopStatus(classStudentId: Int, topStatus: Int) {
        // Unlike the other request methods, the loading call here is itself guarded by isDestory.
        if(!isDestory){
            showLoading()
        }
        // A new ClassTopModelImpl is created for each call. On success the returned id list, which
        // may be null, goes to resetClassesTop.
        ClassTopModelImpl().saveTop(classStudentId, topStatus, object : MVPModelCallbacks<List<Int>?> {
            override fun onSuccess(data: List<Int>?) {
                if (!isDestory) {
                    hideLoading()
                    resetClassesTop.invoke(data)
                }
            }

            override fun onException(e: BaseModel<*>?) {
                if (!isDestory) {
                    hideLoading()
                }
                // Only hideLoading is guarded, so this toast appears even after destory(). Its
                // text comes from the app context's string resource.
                SingleToastHelper.showCenterMessage(AppHelper.context().getString(R.string.net_error_tip))
            }

            override fun onError(e: Throwable) {
                if (!isDestory) {
                    hideLoading()
                }
                SingleToastHelper.showCenterMessage(AppHelper.context().getString(R.string.net_error_tip))
            }
        })
    }
}
