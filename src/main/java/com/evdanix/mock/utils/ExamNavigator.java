/*
 * Opens the shared answer page from mock-exam code. goExam and goReport both turn the mock type
 * and the current SKU into arguments for toAnswerPage. toAnswerPage packs these into the map that
 * QbankTransferHelper.toAnswerPage receives. The two entry points build the same call and differ
 * only in the order of their parameters.
 */
package com.evdanix.mock.utils;

import com.evdanix.frame.SkuInfoHelper;
import com.evdanix.qbank_transfer.QbankConstants;
import com.evdanix.qbank_transfer.QbankTransferHelper;
import com.evdanix.tool_core.helper.AppHelper;

import java.util.HashMap;

public class ExamNavigator {
    public static void goExam(String paperTitle, long id, int paperType, String userpaperId, long startTime, int mockType) {
        // -1 maps to 1 and every other value moves up by one, so 0 gives 1 and 2 gives 3; -1 and 0
        // therefore both send 1.
        int type = mockType == -1 ? 1 : mockType + 1;
        long skuId = SkuInfoHelper.getSkuId(AppHelper.context());
        // The SKU id is narrowed to int, and 0 is sent as "1".
        int sku = (int) skuId;
        ExamNavigator.toAnswerPage(QbankConstants.QbankSourceConstants.INSTANCE.getQBANK_SOURCE_MKDS(), paperType, paperTitle, userpaperId, id, type, -1, null, sku == 0?"1":sku+"", startTime, "", -1);
    }

    public static void goReport(String paperTitle, int paperType, String userpaperId, long id, long startTime, int mockType) {
        int type = mockType == -1 ? 1 : mockType + 1;
        long skuId = SkuInfoHelper.getSkuId(AppHelper.context());
        int sku = (int) skuId;
        ExamNavigator.toAnswerPage(QbankConstants.QbankSourceConstants.INSTANCE.getQBANK_SOURCE_MKDS(), paperType, paperTitle, userpaperId, id, type, -1, null, sku == 0?"1":sku+"", startTime, "", -1);
    }

    public static void toAnswerPage(int fromPlatform, int paperType, String paperTitle, String userpaperId, long paperId, int type, int classId, HashMap<String, Object> classInfo, String classifyId, long startTime, String paperName, int platform) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("source", fromPlatform);
        map.put("state", paperType);
        // The map keys do not follow the parameter names. paperTitle goes under "id", paperType
        // under "state", startTime under "examGameEndTime" and platform under "workClass".
        map.put("id", paperTitle);
        map.put("userPaperId", userpaperId);
        map.put("examId", paperId);
        map.put("mockType", type);
        map.put("classId", classId);
        map.put("classInfo", classInfo);
        map.put("classifyId", classifyId);
        map.put("examGameEndTime", startTime);
        map.put("paperName", paperName);
        map.put("workClass", platform);
        QbankTransferHelper.toAnswerPage(map);
    }
}
