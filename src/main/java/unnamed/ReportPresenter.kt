/*
 * Loads a class's study records for a report screen and opens the player or answer page that a
 * chosen record points to. getRecordData picks one of four loaders by tab type. Each loader gets
 * data from StudyRecordModel or a helper and turns a non-empty list into records plus an
 * item-decoration map for LearnReportView; otherwise it shows emptyView when connected or
 * errorView when offline. Homework reads the HttpCacheUtils entry first and then refreshes online,
 * question-bank records read the cache only when offline, and video history is read from local
 * records, after a sync when online. The flags isHomeworData and isTikuData record whether cached
 * records were shown, so later empty or failed replies leave them on screen; tikuIndex tracks the
 * question-bank page, and getCourseExtraInfo and getQBankExtraInfo fetch or read cached extra info
 * before handing off to the jump methods.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import com.evdanix.ai_class.entity.ClassLearnHWBean
import com.evdanix.ai_class.entity.ClassLearnHWorkBean
import com.evdanix.ai_class.entity.ClassLearnTkuBean
import com.evdanix.ai_class.entity.NoteBean
import com.evdanix.ai_class.entity.VideoRecordingBean
import com.evdanix.ai_class.frame.AiClassFrameHelper
import com.evdanix.ai_class.frame.ClassListBean
import com.evdanix.ai_class.frame.CourseExtraInfoBean
import com.evdanix.ai_class.hepler.AiClassHelper
import com.evdanix.ai_class.hepler.ClassListDataHelper
import com.evdanix.ai_class.hepler.CourseRecordHelper
import com.evdanix.ai_class.hepler.LivingVodHelperProxy
import com.evdanix.ai_class.ui_new.report.view.LearnReportView
import com.evdanix.frame.SkuInfoHelper
import com.evdanix.frame.UserInfoHelper
import com.evdanix.library.duia_utils.NetWorkUtils
import com.evdanix.qbank_transfer.QbankConstants.QbankSourceConstants
import com.evdanix.tool_core.helper.AppHelper
import com.evdanix.tool_core.helper.EnvironmentUrls
import com.evdanix.tool_core.helper.HttpCacheUtils
import com.evdanix.tool_core.helper.ServerTimeHelper
import com.evdanix.tool_core.helper.SingleToastHelper
import com.evdanix.tool_core.helper.UmengEvents
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.MVPModelCallbacks
import com.evdanix.tool_core.utils.DateUtils
import com.evdanix.tool_core.utils.NetworkUtils
import com.evdanix.tool_core.utils.ToolUtils
import com.evdanix.videotransfer.VideoTransferHelper
import com.evdanix.videotransfer.entity.UploadBean
import com.google.gson.Gson

class ReportPresenter(view: LearnReportView) {
    /**
     * Set true only when getHomeworkData showed a non-empty cached list; while it is true, an
     * empty, exception or error reply from the network refresh does not switch to the empty or
     * error view.
     */
    var isHomeworData = false
    /**
     * Set only in the offline branch of getTikuData, true when cached records were shown; the
     * online callbacks skip the empty and error views while it is true.
     */
    var isTikuData = false
    /**
     * Decoration map from getVideoItemDecoration for the last course or video list, passed to
     * view.updateItemDera; the homework and question-bank paths build local maps instead of using
     * this field.
     */
    var map = HashMap<Int, String>()

    var model: StudyRecordModel
    var view: LearnReportView
    /**
     * Dispatches by tab type: 0 course, 1 homework, 2 video, 3 question bank. isLoadMore matters
     * only for type 3, and any other type does nothing.
     */
    fun getRecordData(type: Int, classBean: ClassListBean, isLoadMore: Boolean) {
        when (type) {
            0 -> getCourseData(type, classBean.classId)
            1 -> getHomeworkData(classBean, type)
            2 -> getVideoData(classBean, type)
            3 -> getTikuData(classBean, type, isLoadMore)
        }
    }

    /**
     * Loads course records for classId through CourseRecordHelper, with no cache fallback in this
     * method. A non-empty list replaces the records and decorations; empty data, an exception
     * reply or an error all end in emptyView when connected and errorView when offline.
     */
    private fun getCourseData(type: Int, classId: Int) {
        CourseRecordHelper.getInstance().getCourseRecordRefresh(object : MVPModelCallbacks<List<VideoRecordingBean>> {
            override fun onSuccess(data: List<VideoRecordingBean>) {
                if (view != null) {
                    if (ToolUtils.checkList(data)) {
                        map.clear()
                        map = model.getVideoItemDecoration<VideoRecordingBean>(data)
                        view.updateRecord(data, type, false, false)
                        view.updateItemDera(map)
                    } else {
                        if (NetworkUtils.isConnected()) view.emptyView() else view.errorView()
                    }
                }
            }

            override fun onException(model: BaseModel<*>) {
                if (view != null) {
                    if (NetworkUtils.isConnected()) view.emptyView() else view.errorView()
                }
            }

            override fun onError(e: Throwable) {
                if (view != null) {
                    if (NetworkUtils.isConnected()) view.emptyView() else view.errorView()
                }
            }
        }, classId)
    }

    /**
     * Video history always comes from model.getVideoRecord for the sku. When online,
     * downloadVideoHistory runs first and the local read happens in its callback; offline, the
     * read happens immediately.
     */
    private fun getVideoData(classBean: ClassListBean, type: Int) {
        var list: MutableList<UploadBean> = ArrayList()
        if (NetWorkUtils.hasNetWorkConection(AppHelper.context())) {
            VideoTransferHelper.getInstance().downloadVideoHistory(UserInfoHelper.getUserId().toInt(), null, object : CompletionCallback {
                override fun onCompleted(success: Boolean) {
                    // When the sync reports false, nothing is read or shown; only onError falls
                    // back to the local records.
                    if (success) {
                        list = model.getVideoRecord(classBean.skuId)
                        conductVideoData(list, classBean.skuId, type)
                    }
                }

                override fun onError(e: Throwable?) {
                    list = model.getVideoRecord(classBean.skuId)
                    conductVideoData(list, classBean.skuId, type)
                }
            })
        } else {
            list = model.getVideoRecord(classBean.skuId)
            conductVideoData(list, classBean.skuId, type)
        }
    }

    /**
     * Cache-then-network loader. The params map is used only to build the HttpCacheUtils key, and
     * its values mirror the arguments later sent to getHomeWorkRecord, except classScheduleId,
     * which is not part of the key.
     */
    private fun getHomeworkData(classBean: ClassListBean, type: Int) {
        val url = EnvironmentUrls.apiURL() + "tiku/homework/list"
        val params: MutableMap<String, String> = HashMap()
        params["userId"] = UserInfoHelper.getUserId().toString()
        params["studentId"] = UserInfoHelper.getStudentId().toString()
        params["skuId"] = classBean.skuId.toString()
        // A blank baseScheduleUuid becomes "-1", both in the cache key here and in the network
        // call below.
        params["scheduleSerialNum"] = if (ToolUtils.checkString(classBean.baseScheduleUuid)) classBean.baseScheduleUuid else "-1"
        params["classStudentId"] = classBean.classStudentId.toString()
        params["classId"] = classBean.classId.toString()
        val key = HttpCacheUtils.newKey(url, params)
        // show the cached records first, then refresh them when online
        val cacheJson: BaseModel<ClassLearnHWBean>? = Gson().fromJson(HttpCacheUtils.get(key), HomeworkRecordToken().type)
        // Reset on every load, so cached data from an earlier call cannot suppress this load's
        // empty or error view.
        isHomeworData = false
        // With no cache entry, or an entry without resInfo, nothing is shown yet and the network
        // step decides the view.
        if (null != cacheJson && null != cacheJson.resInfo) {
            val list: MutableList<ClassLearnHWorkBean> = model.homeworkList(cacheJson.resInfo)
            if (view == null) return
            if (ToolUtils.checkList<ClassLearnHWorkBean>(list)) {
                isHomeworData = true
                view.updateRecord(list, type, false, false)
                val itemDecorations = model.getVideoItemDecoration<ClassLearnHWorkBean>(list)
                view.updateItemDera(itemDecorations)
            } else {
                if (NetworkUtils.isConnected()) view.emptyView() else view.errorView()
            }
        }
        // The refresh runs even after cached records were shown; a non-empty reply replaces them
        // with fresh records and decorations.
        if (NetworkUtils.isConnected()) {
            val userId = UserInfoHelper.getUserId()
            val studentId = UserInfoHelper.getStudentId()
            val skuId = classBean.skuId
            val scheduleSerialNum = if (ToolUtils.checkString(classBean.baseScheduleUuid)) classBean.baseScheduleUuid else "-1"
            val classStudentId = classBean.classStudentId
            val classId = classBean.classId
            val classScheduleId = classBean.classScheduleId
            // classId and classScheduleId are widened to Long for the model call.
            model.getHomeWorkRecord(userId, studentId, skuId, scheduleSerialNum, classStudentId, classId.toLong(), classScheduleId.toLong(),
                    object : MVPModelCallbacks<List<ClassLearnHWorkBean>?> {
                        override fun onSuccess(data: List<ClassLearnHWorkBean>?) {
                            if (view == null) {
                                return
                            }
                            if (null != data && data.isNotEmpty()) {
                                val itemDecorations = model.getVideoItemDecoration<ClassLearnHWorkBean>(data)
                                view.updateItemDera(itemDecorations)
                                view.updateRecord(data, type, false, false)
                            } else {
                                // Falls back to the empty or error view only when no cached list
                                // is on screen.
                                if (!isHomeworData) {
                                    if (NetworkUtils.isConnected()) view.emptyView() else view.errorView()
                                }
                            }
                        }

                        override fun onException(model: BaseModel<*>?) {
                            if (view == null) return
                            if (!isHomeworData) {
                                if (NetworkUtils.isConnected()) view.emptyView() else view.errorView()
                            }
                        }

                        override fun onError(e: Throwable) {
                            if (!isHomeworData) {
                                if (NetworkUtils.isConnected()) view.emptyView() else view.errorView()
                            }
                        }
                    })
        } else {
            // Offline with no cache entry shows errorView. An entry whose resInfo is null leaves
            // the view unchanged.
            if (null == cacheJson) {
                view.errorView()
            }
        }
    }

    /**
     * 1-based page index for question-bank records. It is reset to 1 on refresh, incremented
     * before a load-more request, and decremented again if that request fails in onError.
     */
    var tikuIndex = 1
    /**
     * Network first, unlike the homework loader: online, it requests page tikuIndex with 10
     * records per page. The cache is read only offline, keyed by url plus userId, skuId, limit and
     * pageIndex.
     */
    private fun getTikuData(classBean: ClassListBean, type: Int, isLoadMore: Boolean) {
        val url = EnvironmentUrls.apiURL() + "tiku/recordOfDoing"
        val params: MutableMap<String, String> = HashMap()
        params["userId"] = UserInfoHelper.getUserId().toString()
        params["skuId"] = classBean.skuId.toString()
        params["limit"] = "10"
        // Example: a refresh followed by two load-mores requests pages 1, 2 and 3. The params map
        // only carries the same page number into the offline cache key.
        if (isLoadMore) {
            tikuIndex++
            params["pageIndex"] = tikuIndex.toString()
        } else {
            tikuIndex = 1
            params["pageIndex"] = "1"
        }
        if (NetworkUtils.isConnected()) {
            model.getTikuRecord(classBean.skuId, UserInfoHelper.getUserId(), 10, tikuIndex,
                    object : MVPModelCallbacks<List<ClassLearnTkuBean>?> {
                        override fun onSuccess(data: List<ClassLearnTkuBean>?) {
                            if (view == null) return

                            // The fourth updateRecord argument carries isLoadMore for a non-empty
                            // page.
                            if (null != data && data.isNotEmpty()) {
                                view.updateRecord(data, type, false, isLoadMore)
                                val itemDecorations = model.getVideoItemDecoration<ClassLearnTkuBean>(data)
                                view.updateItemDera(itemDecorations)
                            } else {
                                if (!isTikuData) {
                                    if (NetworkUtils.isConnected()) {
                                        if (isLoadMore) {
                                            // An empty load-more page goes to updateRecord with
                                            // both flags true instead of to emptyView. emptyView
                                            // is kept for an empty first page.
                                            view.updateRecord(data ?: emptyList<ClassLearnTkuBean>(), type, true, true)
                                        } else {
                                            view.emptyView()
                                        }
                                    } else {
                                        view.errorView()
                                    }
                                }
                            }
                        }

                        override fun onException(model: BaseModel<*>?) {
                            if (view == null) return

                            if (!isTikuData) {
                                if (NetworkUtils.isConnected()) view.emptyView() else view.errorView()
                            }
                        }

                        override fun onError(e: Throwable) {
                            // Undoes the load-more increment so the next load-more asks for the
                            // same page. Example: a failed page 3 leaves tikuIndex at 2.
                            if (isLoadMore) tikuIndex--
                            if (view == null) return
                            if (!isTikuData) {
                                if (NetworkUtils.isConnected()) view.emptyView() else view.errorView()
                            }
                        }
                    })
        } else {
            val key = HttpCacheUtils.newKey(url, params)
            val baseModel: BaseModel<List<ClassLearnTkuBean>>? = Gson().fromJson<BaseModel<List<ClassLearnTkuBean>>>(HttpCacheUtils.get(key), TikuRecordToken().type)
            // Reset only here, so it reflects whether the latest offline load found cached
            // records.
            isTikuData = false
            if (null != baseModel && null != baseModel.resInfo) {
                val list = baseModel.resInfo
                if (view == null) return
                if (ToolUtils.checkList<ClassLearnTkuBean>(list)) {
                    isTikuData = true
                    view.updateRecord(list, type, false, isLoadMore)
                    val itemDecorations = model.getVideoItemDecoration<ClassLearnTkuBean>(list)
                    view.updateItemDera(itemDecorations)
                } else {
                    if (isLoadMore) {
                        // Same rule as the online path: an empty cached load-more page is passed
                        // with both flags true, and an empty first page shows emptyView.
                        view.updateRecord(list, type, true, true)
                    } else {
                        view.emptyView()
                    }
                }
            }
        }
    }

    /**
     * Fetches extra info for the recording's course and hands it to jumpToLivingRoRecordNew.
     * classScheduleCourseId is force-unwrapped, so a null id throws before any request. Offline,
     * it reads the cached reply under a key built from the same three values.
     */
    fun getCourseExtraInfo(bean: VideoRecordingBean, classStudentId: Int, classTypeId: Int) {
        if (NetworkUtils.isConnected()) {
            AiClassFrameHelper.getCourseExtraInfo(bean.classScheduleCourseId!!.toInt(), classStudentId, classTypeId, object : MVPModelCallbacks<CourseExtraInfoBean> {
                override fun onSuccess(courseExtraInfo: CourseExtraInfoBean) {
                    jumpToLivingRoRecordNew(courseExtraInfo, bean)
                }

                override fun onException(baseModel: BaseModel<*>) {
                    // A state of -2 shows the server's stateInfo when present, otherwise a fixed
                    // service-period message; any other exception state shows a generic failure
                    // toast.
                    if (baseModel.state == -2) {
                        if (ToolUtils.checkString(baseModel.stateInfo)) {
                            SingleToastHelper.showShort(baseModel.stateInfo)
                        } else {
                            SingleToastHelper.showShort("该内容所在班级已过服务期")
                        }
                    } else {
                        SingleToastHelper.showShort("获取数据失败")
                    }
                    // With both arguments null, jumpToLivingRoRecordNew returns without
                    // navigating, so failures here end at the toast.
                    jumpToLivingRoRecordNew(null, null)
                }

                override fun onError(e: Throwable) {
                    SingleToastHelper.showShort("获取数据失败")
                    jumpToLivingRoRecordNew(null, null)
                }
            })
        } else {
            val url = EnvironmentUrls.apiURL() + "classes/course/extraInfo"
            val params: MutableMap<String, String> = HashMap()
            params["courseId"] = bean.classScheduleCourseId!!.toInt().toString() + ""
            params["classStudentId"] = classStudentId.toString() + ""
            params["classTypeId"] = classTypeId.toString() + ""
            val key = HttpCacheUtils.newKey(url, params)
            val cacheJson: BaseModel<CourseExtraInfoBean?>? = Gson().fromJson(HttpCacheUtils.get(key), CourseExtraInfoToken().type)
            if (null != cacheJson && null != cacheJson.resInfo) {
                jumpToLivingRoRecordNew(cacheJson.resInfo, bean)
            } else {
                // A missing cache entry, or one without resInfo, shows a centered retry prompt and
                // does not navigate.
                SingleToastHelper.showCenterMessage("数据获取失败，请点击重试")
            }
        }
    }

    /**
     * Picks one destination, and the first matching branch wins: type 95 opens the audio page,
     * type 99 goes through toVideoNew, a lesson that has already ended is replayed, an
     * INTERVIEW_CLASS goes to the interview live path, and anything else opens the live player.
     * Because of this order, an interview class that has ended is replayed rather than sent to the
     * interview path. If either argument is null, nothing happens.
     */
    fun jumpToLivingRoRecordNew(bean: CourseExtraInfoBean?, recordingBean: VideoRecordingBean?) {
        if (null != bean && null != recordingBean) {
            when {
                bean.type == 95 -> {
                    AiClassHelper.setClassAudioList(bean, recordingBean)
                    AiClassFrameHelper.getInstance().jumpAudioPage(AppHelper.context())
                }
                bean.type == 99 -> {
                    toVideoNew(recordingBean, bean)
                }
                // The end moment is parsed from classDate and endTime joined by a space as
                // "yyyy-MM-dd HH:mm", and it is compared with server time, not device time.
                DateUtils.date2Long("${bean.classDate} ${bean.endTime}", "yyyy-MM-dd HH:mm") < ServerTimeHelper.currentTimeMillis() -> {
                    if (null != AiClassHelper.getVideoBean(bean.extra)) {
                        val videoBean: NoteBean = AiClassHelper.getVideoBean(bean.extra)
                        // A note bean with status 0 blocks replay with a toast and returns before
                        // any playback call.
                        if (videoBean.status == 0) {
                            SingleToastHelper.showCenterMessage("本节课不支持回放")
                            return
                        }
                    }
                    var classListBean = ClassListDataHelper.findDataById(recordingBean.classId)
                    // An unknown classId falls back to a default ClassListBean, so classTypeId,
                    // classChat and skuId take its default values.
                    if (null == classListBean) classListBean = ClassListBean()
                    AiClassFrameHelper.playCourseRecord(recordingBean.type == 2, recordingBean.classId,
                            recordingBean.classId, recordingBean.classScheduleCourseId.toInt(),
                            recordingBean.title, recordingBean.chapterName, recordingBean.courseName, null,
                            null, classListBean.classTypeId.toString(), classListBean.classChat == 1, bean.type, false,
                            null, bean, classListBean.skuId)
                }
                "INTERVIEW_CLASS" == bean.classType -> {
                    //面试课处理
                    if (bean.type == 2) {
                        // Interview lessons of type 2 are not played in the app; the toast points
                        // the user to the website.
                        SingleToastHelper.showCenterMessage("请到官网上课")
                        return
                    }
                    LivingVodHelperProxy.toMNChapterLiving(recordingBean.classId.toLong(), recordingBean.classScheduleCourseId!!.toInt(), bean)
                }
                else -> {
                    // Same fallback as the replay branch; classTypeId is passed as the course type
                    // string.
                    var classListBean = ClassListDataHelper.findDataById(recordingBean.classId)
                    if (null == classListBean) classListBean = ClassListBean()
                    val courseType = classListBean.classTypeId.toString()
                    AiClassFrameHelper.playCourseLiving(recordingBean.type == 2,
                            recordingBean.classId, recordingBean.classId,
                            recordingBean.classScheduleCourseId.toInt(), recordingBean.title, recordingBean.chapterName, recordingBean.courseName,
                            null, null, courseType,
                            classListBean.classChat == 1,
                            classListBean.redpackNotice,
                            bean.type, bean, classListBean.skuId)
                }
            }
        }
    }

    /**
     * Opens playback of a video-history entry through VideoTransferHelper, then records a Umeng
     * event labelled as video history.
     */
    fun jumpToPlayVideo(history: UploadBean, skuId: Int) {
        VideoTransferHelper.getInstance().gotoVideoPlay(true, true, 0, history.courseId, history.lectureId.toInt(), skuId, 2)
        UmengEvents.tjVideoEnterUmg("视频历史", null)
    }

    /**
     * Reopens a question-bank paper from its record. doUserPaperId is passed for both paper-id
     * arguments, and the menu id is looked up from the record's own skuId.
     */
    fun jumpToQbank(bean: ClassLearnTkuBean, classId: Int) {
        val courseType = ClassListDataHelper.findCourseType(classId)
        AiClassFrameHelper.toAnswerPage(bean.paperType, bean.doStatus,
                bean.doUserPaperId, bean.doUserPaperId, bean.mockId.toLong(), 1, classId, null,
                AiClassFrameHelper.getInstance().getMenuIdBySkuId(bean.skuId).toString() + "", bean.reportTime, "", courseType)
    }

    /**
     * Homework overload: it uses the fixed homework source constant, passes userPaperId twice and
     * takes skuId from the caller; -1 is passed for the mock id and report-time arguments.
     */
    fun jumpToQbank(bean: ClassLearnHWorkBean, classId: Int, skuId: Int) {
        val courseType = ClassListDataHelper.findCourseType(classId)
        AiClassFrameHelper.toAnswerPage(QbankSourceConstants.QBANK_SOURCE_JTZY, bean.status, bean.userPaperId, bean.userPaperId,
                -1, 1, classId, null, AiClassFrameHelper.getInstance().getMenuIdBySkuId(skuId).toString() + "", -1, "", courseType)

    }

    /**
     * Called from jumpToLivingRoRecordNew only with a non-null recording, which the !! below
     * relies on. Missing lecture id, playerType 0 or missing videoLength show a toast; otherwise a
     * landvideo deep-link intent is built from the package name and carries the recording's
     * progress fields.
     */
    private fun toVideoNew(lastRecordBean: VideoRecordingBean?, bean: CourseExtraInfoBean?) {
        if (bean == null || !ToolUtils.checkString(bean.courseLectureId) || bean.playerType == 0 || !ToolUtils.checkString(bean.videoLength)) {
            SingleToastHelper.showShort("数据异常")
        } else {
            var isFinish: Int
            val playerType = bean.playerType.toString() + ""
            val watchProgress = lastRecordBean!!.progress
            val lastMaxProgress = lastRecordBean.maxProgress
            val lastVideoLength = lastRecordBean.videoLength
            // counts as finished when the furthest watched point is within 5 of the end
            isFinish =
                if (lastVideoLength - lastMaxProgress <= 5) {
                    1
                } else {
                    0
                }
            val uri = Uri.parse("landvideo://" + AppHelper.context().packageName + ".duiavideo")
            val it: Intent = Intent(Intent.ACTION_VIEW, uri)
            it.putExtra("studentId", UserInfoHelper.getStudentId().toInt())
            it.putExtra("userId", UserInfoHelper.getUserId().toInt())
            it.putExtra("classId", lastRecordBean.classId)
            it.putExtra("courseId", lastRecordBean.classScheduleCourseId!!.toInt())
            it.putExtra("type", lastRecordBean.type)
            it.putExtra("courseName", lastRecordBean.courseName)
            it.putExtra("chapterName", lastRecordBean.chapterName)
            it.putExtra("lastVideoLength", lastVideoLength)
            it.putExtra("watchProgress", watchProgress)
            it.putExtra("lastMaxProgress", lastMaxProgress)
            it.putExtra("isFinish", isFinish)
            it.putExtra("lectureId", bean.courseLectureId + "")
            it.putExtra("player_type", playerType)
            // FLAG_ACTIVITY_NEW_TASK lets startActivity run from AppHelper.context() even when
            // that context is not an Activity.
            it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            AppHelper.context().startActivity(it)
        }
    }


    /**
     * Resets the question-bank sku and subject data for classBean.skuId, using the subject id and
     * name from SkuInfoHelper. It then opens the AI-source answer page with exam point ids from
     * the extra info and the params map built by ClassListDataHelper.
     */
    fun jumpToAIQBank(bean: ClassLearnHWorkBean, o: CourseExtraInfoBean, classBean: ClassListBean) {
        val courseType = ClassListDataHelper.findCourseType(classBean.classId)
        val qBankData = ClassListDataHelper.getQBankParamsMap(o, classBean, bean.currentLectureId.toString()+"")
        val tkSubjectId = SkuInfoHelper.getTkSubjectId(AppHelper.context(), classBean.skuId.toLong())
        AiClassFrameHelper.getInstance().resetTkSkuInfo(classBean.skuId)
        AiClassFrameHelper.getInstance().resetTkSubjectData(classBean.skuId, SkuInfoHelper.getTkSubjectName(AppHelper.context(), classBean.skuId.toLong(), tkSubjectId),
                tkSubjectId.toInt())
        // The cast to HashMap<String, Any> throws at runtime if getQBankParamsMap returns a map
        // that is not a HashMap.
        AiClassFrameHelper.toAnswerPage(QbankSourceConstants.QBANK_SOURCE_AI, bean.status, ClassListDataHelper.getExamPointIds(o.examPoints), bean.userPaperId,
                -1, -1, classBean.classId, qBankData as HashMap<String, Any>, null,
                -1, "", courseType)
    }

    /**
     * Same lookup as getCourseExtraInfo, but failures only toast and never navigate. Online it
     * queries currentLectureId, and the offline cache key uses the same id.
     */
    fun getQBankExtraInfo(bean: ClassLearnHWorkBean, classStudentId: Int, classTypeId: Int, classBean: ClassListBean) {
        if (NetworkUtils.isConnected()) {
            AiClassFrameHelper.getCourseExtraInfo(bean.currentLectureId.toInt(), classStudentId, classTypeId, object : MVPModelCallbacks<CourseExtraInfoBean> {
                override fun onSuccess(courseExtraInfo: CourseExtraInfoBean) {
                    jumpToAIQBank(bean, courseExtraInfo, classBean)
                }

                override fun onException(baseModel: BaseModel<*>) {
                    if (baseModel.state == -2) {
                        if (ToolUtils.checkString(baseModel.stateInfo)) {
                            SingleToastHelper.showShort(baseModel.stateInfo)
                        } else {
                            SingleToastHelper.showShort("该内容所在班级已过服务期")
                        }
                    } else {
                        SingleToastHelper.showShort("获取数据失败")
                    }
                }

                override fun onError(e: Throwable) {
                    SingleToastHelper.showShort("获取数据失败")
                }
            })
        } else {
            val url = EnvironmentUrls.apiURL() + "classes/course/extraInfo"
            val params: MutableMap<String, String> = HashMap()
            params["courseId"] = bean.currentLectureId.toInt().toString() + ""
            params["classStudentId"] = classStudentId.toString() + ""
            params["classTypeId"] = classTypeId.toString() + ""
            val key = HttpCacheUtils.newKey(url, params)
            val baseModel: BaseModel<CourseExtraInfoBean>? = Gson().fromJson(HttpCacheUtils.get(key), QBankExtraInfoToken().type)
            if (null != baseModel && null != baseModel.resInfo) {
                val extraInfo = baseModel.resInfo
                jumpToAIQBank(bean, extraInfo, classBean)
            } else {
                // The cache miss shows a centered retry prompt; no answer page opens.
                SingleToastHelper.showCenterMessage("数据获取失败，请点击重试")
            }
        }

    }


    /**
     * model and view are declared without initializers, so Kotlin needs this block to assign both
     * before the object is used.
     */
    init {
        model = StudyRecordModel()
        this.view = view
    }

    /**
     * Shared final step of both video paths. A non-empty list replaces the decorations and
     * records; a null or empty list shows emptyView when connected and errorView otherwise.
     */
    private fun conductVideoData(list: MutableList<out Any>?, skuId: Int, type: Int) {
        if (null != list && list.isNotEmpty()) {
            map.clear()
            map = model.getVideoItemDecoration<Any>(list)
            view.updateRecord(list, type, false, false)
            view.updateItemDera(map)
        } else {
            if (NetworkUtils.isConnected()) view.emptyView() else view.errorView()
        }
    }
}
