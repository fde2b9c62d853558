/*
 * Keeps the option lists that MapJsonEntity exposes, such as getEdu and getSalary, in one lazily
 * loaded singleton, and translates between their codes and display text. The data comes from the
 * file at getMapJsonName, the same path JsonDownloader writes, when it exists and parses;
 * otherwise it comes from the bundled edu.json asset. A file that fails to parse is deleted.
 * getDateList picks a list by a numeric type, and every lookup goes through it, so each lookup
 * loads the data on first use.
 */
package com.evdanix.tool_core.helper;

import com.evdanix.tool_core.entity.MapJsonEntity;
import com.evdanix.tool_core.utils.FileUtils;
import com.evdanix.tool_core.utils.ToolUtils;
import com.google.gson.Gson;
import com.tencent.mars.xlog.Log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MapJsonRepository {
    private static volatile MapJsonRepository instance;
    /**
     * Null until the first load, and it stays null if both sources fail, so each later lookup
     * retries loading.
     */
    private MapJsonEntity mapJson;

    private MapJsonRepository() {
    }

    public static MapJsonRepository getInstance() {
        if (instance == null) {
            synchronized (MapJsonRepository.class) {
                if (instance == null) {
                    instance = new MapJsonRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Fills mapJson from the file, or from the asset when the file is missing or unparsable;
     * getDateByAssets sets the field itself.
     */
    private MapJsonEntity getMapJson() {
        Gson gson = new Gson();
        if (FileUtils.isFileExsit(FileUtils.getMapJsonName())) {
            try {
                mapJson = gson.fromJson(FileUtils.readFile2String(FileUtils.getMapJsonName(), null), MapJsonEntity.class);
            } catch (Exception e) {
                Log.e("LG", "本地解析map文件出现异常");
                FileUtils.deleteFile(FileUtils.getMapJsonName());
                mapJson=null;
            }

        }
        if (mapJson == null) {
            //文件不存在  或者文件解析异常
            getDateByAssets();
        }
        return mapJson;
    }

    /**
     * 本地assets 来获取数据
     */
    public void getDateByAssets() {
        InputStream inputStream = null;
        byte[] buffer = null;
        try {
            Gson gson = new Gson();
            // Reads the whole asset in one read call into a buffer sized by available(). On error
            // mapJson keeps its previous value.
            inputStream = AppHelper.context().getAssets().open("edu.json");
            int size = inputStream.available();
            // 读取流
            buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            String json = new String(buffer, "UTF-8");
            mapJson = gson.fromJson(json, MapJsonEntity.class);
        } catch (Exception e) {
            Log.e("LG", "assets解析map文件出现异常");
        }
    }

    /**
     * 根据标志去到对应的数据
     *
     * @param type 标志位
     * @return
     */
    public List<MapJsonEntity.Bean> getDateList(int type) {
        if (mapJson == null) {
            getMapJson();
        }
        if (mapJson != null) {
            // Each code from 12033 to 12040 selects one list; any other type returns null, as does
            // a failed load.
            switch (type) {
                case 12033:
                        return  mapJson.getEdu();
                case 12034:
                    return mapJson.getSalary();
                case 12035:
                    return mapJson.getComSize();
                case 12036:
                    return mapJson.getDevLevel();
                case 12037:
                    return mapJson.getWorkLife();
                case 12038:
                    return mapJson.getWorkStatus();
                case 12039:
                    return mapJson.getMarriageStatus();
                case 12040:
                    return mapJson.getBasics();
            }
        }
        return null;
    }

    /**
     * 根据后台的数据 去到code
     *
     * @param s    要去到的数据
     * @param type 哪一个字段
     * @return
     */
    public int getDate(String s, int type) {
        // Returns the code of the first entry whose content equals s exactly. It returns -1 when
        // ToolUtils.checkString rejects s, when ToolUtils.checkList rejects the list, or when
        // nothing matches.
        if (ToolUtils.checkString(s)) {
            List<MapJsonEntity.Bean> list = getDateList(type);
            if (ToolUtils.checkList(list))
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getContent().equals(s)) {
                        return list.get(i).getCode();
                    }
                }
        }
        //-1  没去到对应的数据
        return -1;
    }

    /**
     * 根据code
     *
     * @return
     */
    public String getDate(int s, int type) {
        // Reverse lookup: returns the content of the first entry with code s, or an empty string
        // when none matches or ToolUtils.checkList rejects the list.
        List<MapJsonEntity.Bean> list = getDateList(type);
        if (ToolUtils.checkList(list))
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getCode() == s) {
                    return list.get(i).getContent();
                }
            }
        return "";
    }

    /**
     * 获取对应字段的全部内容
     *
     * @param type 哪一个字段
     * @return
     */
    public List<String> getStrings(int type) {
        // Returns a new list each time, which is empty when the type is unknown, the data could
        // not be loaded, or ToolUtils.checkList rejects the list.
        List<String> strings = new ArrayList<>();
        List<MapJsonEntity.Bean> list = getDateList(type);
        if (ToolUtils.checkList(list)) {
            for (MapJsonEntity.Bean bean : list) {
                strings.add(bean.getContent());
            }
        }
        return strings;
    }
}
