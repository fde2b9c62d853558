package com.evdanix.xntongji;

import android.content.Context;

/**
 * Where a registration came from (subject, scene, position and the consultation it followed), kept for the
 * consultation statistics. Only the setter the login module calls is here (written by login; the rest belongs to
 * core).
 */
public class XnTongjiUtils {

    public static void setRegisterParams(Context context, int sku, String scene, String position, String serialNumber,
                                         String classId, String type, String courseId, int videoId, String chatId,
                                         String optionIds) {
        context.getSharedPreferences("xn_tongji", Context.MODE_PRIVATE).edit()
                .putInt("register_sku", sku)
                .putString("register_scene", scene)
                .putString("register_position", position)
                .putString("register_serial_number", serialNumber)
                .putString("register_class_id", classId)
                .putString("register_type", type)
                .putString("register_course_id", courseId)
                .putInt("register_video_id", videoId)
                .putString("register_chat_id", chatId)
                .putString("register_option_ids", optionIds)
                .apply();
    }
}
