package com.example.duia_customerService.base

/**
 * 功能:基础接口，实现MVP
 */
interface BaseView {

}
