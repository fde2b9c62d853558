/*
 * Serializable option that points to a parent option and keeps its value as raw JSON text.
 */
package com.example.duia_customerService.model

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

import java.io.Serializable

data class Options(val id: Int,val fatherOptionsId:Int, val optionsType: Int, val sortNum: Int, val optionsValue: String, val dialogue: Dialogue?,var isClicked:Boolean = false) : Serializable{

    /**
     * Parses optionsValue with a new Gson on every read and caches nothing, so malformed JSON
     * throws here on each access.
     */
    val option: OptionsValue get() {
        val gson = GsonBuilder().create()
        return gson.fromJson<OptionsValue>(optionsValue, object : TypeToken<OptionsValue?>() {}.type)
    }

}
