package com.example.duia_customerService.network.crm

import unnamed.CrmApiClient
import unnamed.CrmApiService

/**
 * Hands CrmTracker the CRM service its consultation and register records go to.
 */
object CourseFragmentAdapter {
    @JvmStatic
    fun getHttp(): CrmApiService = CrmApiClient.makeRequest()
}
