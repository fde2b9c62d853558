package com.evdanix.ai_class.hepler;

import com.evdanix.ai_class.entity.VideoRecordingBean;
import com.evdanix.tool_core.utils.ToolUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Takes watch records handed over as JSON (by the app's older video module) into the class records on the device.
 */
public class ImportDataHelper {

    /** Stores each record of the JSON list, one per class, lesson and student, as the player's own records are. */
    public static void RecordDataImport(String json) {
        List<VideoRecordingBean> records = new Gson().fromJson(json, new TypeToken<List<VideoRecordingBean>>() {
        }.getType());
        if (!ToolUtils.checkList(records)) return;
        for (VideoRecordingBean record : records) {
            record.setId(null);
            CourseRecordHelper.getInstance().insertRecordToDB(record);
        }
    }
}
