package com.evdanix.integral_export

/**
 * Told the user's daily sign-in state: signState 0 not signed today, 1 signed (sharing the day card still earns
 * points), 2 signed and shared; integral is the user's points, totalSignNum the days signed in all.
 */
interface IntegralSignStateListener {
    fun signInfo(type: Int, signState: Int, integral: Int, totalSignNum: Int)

    fun signErroOrException(stateInfo: StateInfo, msg: String)

    enum class StateInfo {
        NOT_LOGIN, SERVER_REFUSED, NET_ERROR
    }
}
