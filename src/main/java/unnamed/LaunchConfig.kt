package unnamed

object LaunchConfig {

    /**
     * scheme 跳转路径使用的 scheme
     */
    var SCHEME_LAUNCH: String = "launch"
        private set
    /**
     * 通知跳转用的 key
     */
    var IS_NOTIFY_GO_APP: String = "isNotifyGoWelcomeActivity"
        private set
}
