/*
 * Declares a single method that receives a CCUser and returns nothing.
 */
package unnamed;

import com.bokecc.sskt.base.bean.CCUser;

public interface UserHandListener {
  void UserHand(CCUser userInfo);
}
