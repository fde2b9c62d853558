package unnamed

/**
 * @Description 方法名+view(需要操作的view) 比如显示加载进度条 noteshowProgressDialig  显示加载进度条消失 notedissProgressDialig
 **/
interface BaseNoteView {
    fun showMessage(message: String)
    fun showNetError()
    /**
     * Each show call pairs with its dis call: progress here, empty view below.
     */
    fun noteshowProgressDialig()
    fun notedissProgressDialig()

    fun noteShowEmpty()
    fun disEmpty()

}
