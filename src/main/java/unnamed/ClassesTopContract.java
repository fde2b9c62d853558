/*
 * Declares the view and model interfaces for saving a top setting; the model returns a list of sku
 * ids through MVPModelCallbacks.
 */
package unnamed;

import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.List;

public interface ClassesTopContract {

   interface ClassesTopView{
       void showLoading();
       void hideLoading();
       void resetClassesTop(List<Integer> skuIds);
   }

   interface ClassesTopModel{
       void saveTop(int top,int temp, MVPModelCallbacks<List<Integer>> callbacks);
   }
}
