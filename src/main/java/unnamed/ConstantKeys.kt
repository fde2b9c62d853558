/*
 * Holds fixed string keys shared across the app.
 */
package unnamed

object ConstantKeys {

    val SKUDETAIL = "skudetail"
    val USERINFOTRANSECE = "usertransfered"
    val STARSJIFENG = "starsJifen"
    //等级排名提示
    val STARSRANK = "starsRankNotify"
    val LAXIANGGUAN = "laxgNotify"
    val DEFAULT_SKUINFO: String = ""
}
