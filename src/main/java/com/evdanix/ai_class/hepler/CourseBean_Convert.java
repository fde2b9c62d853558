/*
 * Turns a list of courseware entries to a JSON array string for its database column and back, with
 * Gson handling both directions.
 */
package com.evdanix.ai_class.hepler;

import com.evdanix.ai_class.entity.CoursewareDownloadEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Keeps a lesson's big-class courseware list in one text column, as JSON.
 */
public class CourseBean_Convert implements PropertyConverter<List<CoursewareDownloadEntity>, String> {
    @Override
    public List<CoursewareDownloadEntity> convertToEntityProperty(String databaseValue) {
        // A null column gives a null list rather than an empty one.
        if (databaseValue == null) return null;
        return new Gson().fromJson(databaseValue, new TypeToken<List<CoursewareDownloadEntity>>() {
        }.getType());
    }

    @Override
    public String convertToDatabaseValue(List<CoursewareDownloadEntity> entityProperty) {
        // Gson writes a null list as the text "null", which reads back as null.
        return new Gson().toJson(entityProperty);
    }
}
