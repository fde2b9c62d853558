/*
 * Singleton exposing a fixed key string and its default value "0" through read-only getters.
 */
package unnamed

object DianTaiTopicConfig{
    private var DIANTAITOPICID = "diantaitopicid"
    private var DIANTAITOPICIDDEFAULT = "0"
    fun getDIANTAITOPICID():String{
        return DIANTAITOPICID
    }
    fun getDIANTAITOPICIDDEFAULT():String{
        return DIANTAITOPICIDDEFAULT
    }


}
