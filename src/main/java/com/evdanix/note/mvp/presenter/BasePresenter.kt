package com.evdanix.note.mvp.presenter

/**
 * 笔记模块 presenter 的共同类型
 */
interface BasePresenter
