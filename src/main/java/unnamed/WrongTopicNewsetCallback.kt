/*
 * Converts a WrongTopicNewsetEntity list response into the ApiResponse<PaperEntity> form that
 * paper loading expects, and forwards it to the wrapped callback once per response. A null
 * resource or an unknown status forwards the initial status 2 "LOADING" response unchanged.
 */
package unnamed

import com.evdanix.qbank.bean.answer.PaperEntity
import com.evdanix.qbank.bean.answer.TitleTypeEntity
import com.evdanix.qbank.bean.answer.WrongTopicNewsetEntity
import com.evdanix.qbank.net.ApiResponse
import com.evdanix.qbank.net.ResponseCallback

class WrongTopicNewsetCallback (private val callback: ResponseCallback<PaperEntity>): ResponseCallback<WrongTopicNewsetEntity>(){
    override fun onResponse(resource: ApiResponse<WrongTopicNewsetEntity>?) {
        val apiResponse:ApiResponse<PaperEntity> = ApiResponse(2,"LOADING")
        // status: 2 loading, 1 success, 0 error
        when (resource?.status) {
            1 -> {
                apiResponse.status = 1
                apiResponse.message = "SUCCESS"
                // A success response with null data throws at the !!. For example, titleCount 30
                // with 10 titles gives totalCount 30 and one title group of 10. With no titles,
                // titleTypes stays as PaperEntity sets it.
                val e = PaperEntity()
                e.totalCount = resource.data!!.titleCount
                if (!resource.data!!.titles.isNullOrEmpty()) {
                    val titleTypeEntity = TitleTypeEntity()
                    titleTypeEntity.titles = resource.data!!.titles
                    val list = mutableListOf<TitleTypeEntity>()
                    list.add(titleTypeEntity)
                    e.titleTypes = list
                }
                apiResponse.data = e
            }
            0 -> {
                apiResponse.data = null
                apiResponse.status = 0
                apiResponse.message = resource.message
                apiResponse.failureCode = resource.failureCode
            }
            2 -> apiResponse.data = null
        }
        callback.onResponse(apiResponse)
    }
}
