/*
 * Data holder for one share configuration's fields; as a data class it gets value-based equals,
 * hashCode, copy and toString.
 */
package unnamed

data class CommandShareInfo(var id:Int,
                      var appId:Int,
                      var skuId:Int,
                      var shareTypeId:Int,
                      var txTitle:String,
                      var txContent:String,var txLink:String
                      ,var txUrl:String,var weiboLink:String,var weiboContent:String,var shareTypeName:String,var userOriLink:Int)
