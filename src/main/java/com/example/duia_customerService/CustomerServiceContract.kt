/*
 * Pairs the chat screen's view interface with its presenter interface: the view receives items
 * through showData and login requests through login, while the presenter parses the launch intent,
 * loads chats and exposes the state the view reads back.
 */
package com.example.duia_customerService

import android.content.Context
import android.content.Intent

import com.example.duia_customerService.base.BaseView
import com.example.duia_customerService.base.Presenter
import com.example.duia_customerService.model.ChatInfo
import com.example.duia_customerService.model.Dialogue
import com.example.duia_customerService.model.WeChatInfoBean

import io.reactivex.subjects.PublishSubject

import unnamed.DialogueOption

class CustomerServiceContract {
    interface CustomerServiceView:BaseView{
        fun showData(data:ChatInfo<Any>)
        fun login(event: DialogueOption)
        /**
         * Nullable in the interface; the activity returns itself.
         */
        fun getContent (): Context?
    }

    interface CustomerServicePresenter<V:CustomerServiceContract.CustomerServiceView>:Presenter<V>{
        fun analysisBundle(intent: Intent)
        fun getChat(entNumber: Int)
        fun showChat(dialogue: Dialogue)
        fun loginSuccess(event: DialogueOption?)
        fun disposeObservableEvent()
        /**
         * The activity pushes each option event into this subject with onNext.
         */
        fun pubShowDialogue(): PublishSubject<DialogueOption>
        fun getEntNumber():Int
        fun getScene(): String
        fun getPosition(): String
        fun getSkuId(): Int
        fun getChatId(): Int
        fun getAppId(): Int
        fun getTitle(): String?
        fun getWeChatInfo(): WeChatInfoBean?
        fun getTeacherUrl(): String?
    }
}
