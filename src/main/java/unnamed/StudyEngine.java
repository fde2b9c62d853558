/*
 * Callback contract that turns a context and sku into a string; AreaConfig holds one
 * implementation.
 */
package unnamed;

import android.content.Context;

/**
 * 类描述：获取当前学习信息
 */

public interface StudyEngine {

      String requqestCurrentStudy( Context context,int sku);

}
