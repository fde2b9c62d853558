/*
 * Recursive helpers over a tree of TestingPointsEntity, walked through getChildPoints. Two of them
 * set or clear the export flag on every node at any depth. One collects the ids of flagged nodes
 * into a string, and one checks whether a single level is fully flagged. A null or empty list is
 * treated as nothing to do.
 */
package com.evdanix.qbank.utils;

import com.evdanix.qbank.bean.points.TestingPointsEntity;

import java.util.ArrayList;

@SuppressWarnings("all")
public class TestingPointsUtils {
    /**
     * 递归遍历勾选
     */
    public static void iterationDataToChoice(ArrayList<TestingPointsEntity> data){
        // A null or empty list ends the recursion; each parent is flagged before its children,
        // depth first.
        if (data!=null&&data.size()>0){
            for (TestingPointsEntity item:data){
                item.setExportPdfState(true);
                if (item.getChildPoints()!=null&&item.getChildPoints().size()>0){
                    iterationDataToChoice(item.getChildPoints());
                }
            }
        }
    }
    /**
     * 递归遍历取消勾选
     */
    public static void iterationDataToUnChoice(ArrayList<TestingPointsEntity> data){
        if (data!=null&&data.size()>0){
            for (TestingPointsEntity item:data){
                item.setExportPdfState(false);
                if (item.getChildPoints()!=null&&item.getChildPoints().size()>0){
                    iterationDataToUnChoice(item.getChildPoints());
                }
            }
        }
    }

    /**
     * 测试点本地已勾选的列表递归返回string
     */
    public static String getExportPdfParamString(ArrayList<TestingPointsEntity> data){
        StringBuffer stringBuffer = new StringBuffer();
        // Ids come out in pre-order, each followed by a comma. Flagged ids 3 and then 7 give
        // "3,7,", and with nothing flagged the result is an empty string.
        getExportPdfParamIteration(stringBuffer,data);
        return stringBuffer.toString();
    }
    public static void getExportPdfParamIteration(StringBuffer stringBuffer, ArrayList<TestingPointsEntity> data){
        if (data!=null&&data.size()>0){
            for (TestingPointsEntity item:data){
                if (item.isExportPdfState()) {
                    // A flagged parent does not stop the descent, so after iterationDataToChoice a
                    // parent and all its descendants are each listed.
                    stringBuffer.append(item.getId()+",");
                }
                if (item.getChildPoints()!=null&&item.getChildPoints().size()>0){
                    getExportPdfParamIteration(stringBuffer,item.getChildPoints());
                }
            }
        }
    }
    /**
     * 遍历是否全部勾选（仅本层）
     */
    public static boolean iterationDataWhetherChoiceAll(ArrayList<TestingPointsEntity> data){
        // Checks only the given level, not children. A null or empty list returns true.
        if (data!=null&&data.size()>0){
            for (TestingPointsEntity item:data){
                if (!item.isExportPdfState()){
                    return false;
                }
            }
        }
        return true;
    }
}
