/*
 * Reports whether JpushTagBinder.bindTag set its tags or gave up.
 */
package com.evdanix.duiabang.push

interface TagBindCallback{
    fun onSuccsess()
    fun onFailure()
}
