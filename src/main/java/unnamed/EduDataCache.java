/*
 * Serves lookup lists of codes and display texts, parsed once into a cached map entity that stays
 * in memory. The first query loads the downloaded map file if one exists and parses; a file that
 * fails to parse is deleted, and the bundled edu.json asset is used instead. Each public lookup
 * goes through getDateList, which picks one list by an integer key. The other lookups then match
 * by text or by code over that list.
 */
package unnamed;

import com.evdanix.recruit.entity.MapJsonEntity;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.utils.FileUtils;
import com.evdanix.tool_core.utils.ToolUtils;
import com.google.gson.Gson;
import com.tencent.mars.xlog.Log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class EduDataCache {

    /**
     * volatile makes the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    private static volatile EduDataCache instance;

    private EduDataCache() {}

    public static EduDataCache getInstance() {
        if (instance == null) {
            synchronized (EduDataCache.class) {
                if (instance == null) {
                    instance = new EduDataCache();
                }
            }
        }
        return instance;
    }

    /**
     * Stays null until a load succeeds, so each lookup tries the load again while both sources
     * fail.
     */
    private MapJsonEntity mapJson;

    /**
     * Any parse error deletes the file, so the next load goes straight to the assets; the returned
     * field may still be null.
     */
    private MapJsonEntity getMapJson() {
        Gson gson = new Gson();

        if (FileUtils.isFileExsit(FileUtils.getMapJsonName())) {
            try {
                mapJson = gson.fromJson(FileUtils.readFile2String(FileUtils.getMapJsonName(), null), MapJsonEntity.class);
            } catch (Exception e) {
                Log.e("LG", "本地解析map文件出现异常");
                FileUtils.deleteFile(FileUtils.getMapJsonName());
                mapJson = null;
            }
        }

        if (mapJson == null) {
            getDateByAssets();
        }

        return mapJson;
    }

    /**
     * Reads the whole asset into one buffer sized by available() and decodes it as UTF-8; on
     * failure mapJson keeps its previous value.
     */
    public void getDateByAssets() {
        try {
            Gson gson = new Gson();
            InputStream inputStream = AppHelper.context().getAssets().open("edu.json");
            int length = inputStream.available();
            byte[] buffer = new byte[length];
            inputStream.read(buffer);
            inputStream.close();
            String result = new String(buffer, "UTF-8");

            mapJson = gson.fromJson(result, MapJsonEntity.class);
        } catch (Exception e) {
            Log.e("LG", "assets解析map文件出现异常");
        }
    }

    /**
     * Returns null when no data could be loaded or when the key matches none of the eight cases.
     */
    public List<MapJsonEntity.Bean> getDateList(int occ) {
        if (mapJson == null) {
            getMapJson();
        }

        if (mapJson != null) {
            switch (occ) {
                case 12033:
                    return mapJson.getEdu();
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
    /**通过名字 找到文字对应的code码*/
    public int getDate(String data, int occ) {
        if (!ToolUtils.checkString(data)) {
            return -1;
        }

        // Also returns -1 when data fails ToolUtils.checkString or nothing matches; the first
        // entry with equal text wins.
        List<MapJsonEntity.Bean> dates = getDateList(occ);
        if (ToolUtils.checkList(dates)) {

            for (int i = 0; i < dates.size(); i++) {
                if (dates.get(i).getContent().equals(data)) {
                    return dates.get(i).getCode();
                }
            }
        }

        return -1;
    }

    /**
     * 通过code码找到对应的名字
     */
    public String getDate(int item, int occ) {

        // An unmatched code, a missing list or an empty list yields an empty string rather than
        // null.
        List<MapJsonEntity.Bean> dates = getDateList(occ);
        if (ToolUtils.checkList(dates)) {

            for (int i = 0; i < dates.size(); i++) {
                if (dates.get(i).getCode() == item) {
                    return dates.get(i).getContent();
                }

            }
        }
        return "";
    }
    /**找到集合的名字*/
    public List<String> getStrings(int occ) {
        // The result is never null: with no data it is empty, otherwise it holds the texts in list
        // order.
        List<String> strings = new ArrayList<String>();

        List<MapJsonEntity.Bean> datas = getDateList(occ);

        if (ToolUtils.checkList(datas)) {
            for (MapJsonEntity.Bean item : datas) {
                strings.add(item.getContent());
            }
        }

        return strings;
    }
}
