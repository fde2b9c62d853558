/*
 * Contract for presenters bound to a BaseView: attach with a view, later detach.
 */
package com.example.duia_customerService.base

interface Presenter<V :BaseView>{

    fun onAttach(view: V)

    fun onDetach()

}
