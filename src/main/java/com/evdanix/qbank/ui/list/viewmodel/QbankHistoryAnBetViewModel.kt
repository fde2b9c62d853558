/*
 * Loads exam paper lists and their city filters through PapersApi and publishes the results
 * through LiveData for the screen to observe. Both requests receive callbacks keyed on status: 2
 * means loading, 1 means a response with data, and 0 means failure. getPapersCities passes its
 * cities to getCityCodeList. That method prepends an entry with cityCode -1 and marks the city
 * saved in SPUtils under a key built from subId and type. getPaperByPosition finds a paper in
 * refreshed data by id, and clickPull animates an arrow view.
 */
package com.evdanix.qbank.ui.list.viewmodel

import android.animation.ObjectAnimator
import android.util.Log
import android.view.View

import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.list.PapersEntity
import com.evdanix.qbank.bean.list.TerrainEntity
import com.evdanix.qbank.net.ResponseCallback
import com.evdanix.qbank.net.ApiResponse

import unnamed.PapersApi

class QbankHistoryAnBetViewModel:QbankBaseViewModel() {
    var historyModel = PapersApi()
    var papersListLiveData = MutableLiveData<PapersEntity>()
    var cityListLiveData = MutableLiveData<List<TerrainEntity>>()
    /**
     * Set to true when the empty or error view is shown, and to false when a paper list has been
     * published.
     */
    var viewShowLiveData = MutableLiveData<Boolean>()

    /**
     * A cityCode below 0, such as the -1 of the prepended entry, is left out of the request.
     * isVisBefore gates only the loading view and the null-papers empty view. The failure branch
     * shows its view regardless.
     */
    fun getPapersList(subId: Long, type: Int, cityCode: Int, pageSize: Int, pageNum: Int,isVisBefore:Boolean) {
        val map = HashMap<String, Any>()
        map["subId"] = subId
        map["type"] = type
        if (cityCode > -1) {
            map["cityCode"] = cityCode
        }
        map["pageSize"] = pageSize
        map["pageNum"] = pageNum
        historyModel.getPapersList(map, object : ResponseCallback<PapersEntity>() {
            override fun onResponse(it: ApiResponse<PapersEntity>?) {
                when(it?.getStatus()){
                    2 ->{
                        if (isVisBefore){
                            showLoadingProgress()
                        }
                    }
                    1 ->{
                        hideLoadingProgress()
                        val data: PapersEntity = it!!.data
                        // When papers is null and isVisBefore is false, the progress is hidden but
                        // neither LiveData changes.
                        if (data.papers == null){
                            if (isVisBefore){
                                viewShowLiveData.value = true
                                showEmptyView()
                            }
                        }else{
                            viewShowLiveData.value = false
                            papersListLiveData.value = it.data
                        }
                    }
                    0 ->{
                        hideLoadingProgress()
                        viewShowLiveData.value = true
                        // On failure, NetworkUtils.isConnected() decides between the empty view
                        // and the network error view.
                        if (NetworkUtils.isConnected()){
                            showEmptyView()
                        }else{
                            showNetErrorView()
                        }

                    }
                }
            }
        })
    }


    /**
     * Only status 1 acts. Loading and failure leave cityListLiveData as it was.
     */
    fun getPapersCities(subId: Long,type: Int) {
        val map = HashMap<String, Any>()
        map["subId"] = subId
        map["type"] = type
        historyModel.getPapersCities(map, object : ResponseCallback<PapersEntity>() {
            override fun onResponse(it: ApiResponse<PapersEntity>?) {
                when(it?.getStatus()){
                    2 ->{

                    }
                    1 ->{
                        val data: PapersEntity = it!!.data
                        getCityCodeList(data.cities as ArrayList<TerrainEntity>, subId, type)
                    }
                    0 ->{

                    }
                }
            }
        })
    }

    /**
     * Matches by id rather than by index. For example, if oldData[2].id is 7 and newData holds id
     * 7 at index 0, newData[0] is returned. lastPosition must be a valid index into oldData, and
     * the method returns null when no id matches.
     */
    fun getPaperByPosition(lastPosition: Int,oldData: List<PapersEntity.Papers>,newData:List<PapersEntity.Papers>):PapersEntity.Papers?{
        var paper:PapersEntity.Papers
        //在新数据中查找与旧数据 lastPosition 处 id 相同的试卷
        for (i in 0 until newData.size) {
            if (newData[i].id == oldData[lastPosition].id) {
                paper = newData[i]
                Log.e("papersObserver", "pa id:" + paper.lastDoStatus + " name:" + paper.name
                    + " i:" + i)
                return paper
            }
        }
        return null
    }

    fun getCityCodeList(list:ArrayList<TerrainEntity>,subId: Long,type: Int) {
        // Type 3 reads the key subId + "historyterrain" and type 5 reads subId + "betterrain", so
        // subId 12 with type 3 gives "12historyterrain". The default is the same label as the
        // prepended entry, so with no saved choice that entry is the one selected.
        val cityName = when(type){
            3 ->{
                SPUtils.getInstance("qbank-setting").getString("$subId" + "historyterrain", "全部")
            }
            5 ->{
                SPUtils.getInstance("qbank-setting").getString("$subId" + "betterrain", "全部")
            }
            else ->{
                ""
            }
        }
        Log.e("getCityCodeList", "cityName:$cityName")
        val terrainEntity = TerrainEntity()
        terrainEntity.cityCode = -1
        terrainEntity.cityName = "全部"
        // This mutates the caller's list by inserting the cityCode -1 entry at index 0.
        list.add(0, terrainEntity)
        // Only the first entry whose name matches is marked. isSelect on the other entries is not
        // touched.
        for (entity in list) {
            if (cityName == entity.cityName) {
                entity.isSelect = true
                break
            }
        }
        cityListLiveData.value = list

    }

    /**
     * true rotates from 0 to 180 degrees and false from 180 to 360, each over 300 ms. The false
     * path therefore ends in the same orientation as 0.
     */
    fun clickPull(view: View, status: Boolean) {
        if (status) {
            //向上扭转
            val animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 180f)
            animator.duration = 300
            animator.start()
        } else {
            //向下扭转
            val animator = ObjectAnimator.ofFloat(view, "rotation", 180f, 360f)
            animator.duration = 300
            animator.start()
        }
    }


}
