/*
 * Stores SKU and member info in a private SharedPreferences file behind one process-wide instance.
 * Most single-valued fields are cached in memory: a getter reads prefs only while its field holds
 * the empty value (0 or null), and a setter writes prefs with apply and updates the field. The zx
 * status and the per-sku subject entries are not cached; they are read from prefs on each call and
 * written with commit. Every access checks prefs for null and falls back to the default when it is
 * missing.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 基于SharedPreferences的默认实现
 */
public class SpFrameInfo implements SkuMemberInfo {

    /**
     * Shared by getInstance and the setters, which write through instance instead of this; both
     * refer to the same object.
     */
    private static SpFrameInfo instance;

    /**
     * Assigned once by initSp during creation; the null checks below return defaults if it is
     * missing.
     */
    private SharedPreferences prefs;

    private long skuId;

    private String skuName;

    private long skuGroupId;

    private long skuParentId;

    private String skuParentName;

    private int memberLevel;

    private String memberTitle;

    private int memberExperience;

    private String memberTitleNum;

    private String memberTitleIcon;

    private Map<String, String> levelIconList;

    private String memberLevelIcon;

    private SpFrameInfo() {
    }

    /**
     * The context is used only by the call that creates the instance; later calls ignore their
     * argument and return the existing object.
     */
    public static SpFrameInfo getInstance(Context context) {
        if (instance == null) {
            synchronized (SpFrameInfo.class) {
                if (instance == null) {
                    instance = new SpFrameInfo();
                    instance.initSp(context);
                }
            }
        }
        return instance;
    }

    private void initSp(Context context) {
        // Every key below lives in this one private file, so changing the file name would lose all
        // stored values.
        prefs = context.getSharedPreferences("duia_info_config", Context.MODE_PRIVATE);
    }

    @Override
    public long getSkuId() {
        // 0 doubles as "not loaded", so a stored 0 is read from prefs again on every call.
        if (skuId == 0 && prefs != null) {
            skuId = prefs.getLong("duia_info_sku_id", 0);
        }
        return skuId;
    }

    @Override
    public void setSkuId(long skuId) {
        // Compares against the current value (read from prefs while the cache is 0), so an
        // unchanged value skips the disk write.
        if (getSkuId() == skuId) {
            return;
        }
        if (prefs != null) {
            prefs.edit().putLong("duia_info_sku_id", skuId).apply();
            // instance is this same singleton, so this updates the cached field just written to
            // prefs. Example: with cache 0 and stored 7, setSkuId(0) loads 7, sees a difference
            // and writes 0, and the next getter re-reads that 0.
            instance.skuId = skuId;
        }

    }

    @Override
    public String getSkuName() {
        if (skuName == null && prefs != null) {
            skuName = prefs.getString("duia_info_sku_name", null);
        }
        return skuName;
    }

    /**
     * There is no equality check here, so each call writes. Passing null removes the key, since
     * SharedPreferences treats a null string that way, and the cache returns to null.
     */
    @Override
    public void setSkuName(String skuName) {
        if (prefs != null) {
            prefs.edit().putString("duia_info_sku_name", skuName).apply();
            instance.skuName = skuName;
        }
    }

    @Override
    public boolean getSkuZxStatus() {
        // Not cached; returns true when the key has never been written.
        if (prefs != null) {
            return prefs.getBoolean("duia_info_sku_zx", true);
        }
        return true;
    }

    @Override
    public void setSkuZxStatus(boolean zxStatus) {
        if (prefs != null) {
            // commit writes synchronously on the calling thread, unlike the apply used for the
            // cached fields.
            prefs.edit().putBoolean("duia_info_sku_zx", zxStatus).commit();
        }
    }


    @Override
    public long getSkuGroupId() {
        if (skuGroupId == 0 && prefs != null) {
            skuGroupId = prefs.getLong("duia_info_sku_group_id", 0);
        }
        return skuGroupId;
    }

    @Override
    public void setSkuGroupId(long skuGroupId) {
        // Same pattern as setSkuId: the getter loads the stored value first, so a call with the
        // value already stored returns without writing.
        if (getSkuGroupId() == skuGroupId) {
            return;
        }
        if (prefs != null) {
            prefs.edit().putLong("duia_info_sku_group_id", skuGroupId).apply();
            instance.skuGroupId = skuGroupId;
        }

    }

    @Override
    public long getSkuParentId() {
        if (skuParentId == 0 && prefs != null) {
            skuParentId = prefs.getLong("duia_info_sku_parent_id", 0);
        }
        return skuParentId;
    }

    @Override
    public void setSkuParentId(long skuParentId) {
        if (getSkuParentId() == skuParentId) {
            return;
        }
        if (prefs != null) {
            prefs.edit().putLong("duia_info_sku_parent_id", skuParentId).apply();
            instance.skuParentId = skuParentId;
        }

    }


    @Override
    public String getSkuParentName() {
        if (skuParentName == null && prefs != null) {
            skuParentName = prefs.getString("duia_info_sku_parent_name", null);
        }
        return skuParentName;
    }

    @Override
    public void setSkuParentName(String skuParentName) {
        if (prefs != null) {
            prefs.edit().putString("duia_info_sku_parent_name", skuParentName).apply();
            instance.skuParentName = skuParentName;
        }
    }

    @Override
    public long getTkSubjectId(long skuId) {
        if (prefs != null) {
            // One entry per sku: skuId 12 reads key "duia_info_tk_subject_id_12", or 0 if it is
            // absent.
            return prefs.getLong("duia_info_tk_subject_id_" + skuId, 0);
        }
        return 0L;
    }

    @Override
    public void setTkSubjectId(long skuId, long tkSubjectId) {
        if (prefs != null) {
            prefs.edit().putLong("duia_info_tk_subject_id_" + skuId, tkSubjectId).commit();
        }
    }

    @Override
    public String getTkSubjectName(long skuId, long tkSubjectId) {
        if (prefs != null) {
            // Keyed by both ids: skuId 12 and tkSubjectId 34 read
            // "duia_info_tk_subject_name_12_34".
            return prefs.getString("duia_info_tk_subject_name_" + skuId + "_" + tkSubjectId, null);
        }
        return null;
    }

    @Override
    public void setTkSubjectName(long skuId, long tkSubjectId, String tkSubjectName) {
        if (prefs != null) {
            prefs.edit().putString("duia_info_tk_subject_name_" + skuId + "_" + tkSubjectId, tkSubjectName).commit();
        }
    }

    @Override
    public int getMemberLevel() {
        if (memberLevel == 0 && prefs != null) {
            memberLevel = prefs.getInt("duia_info_member_level", 0);
        }
        return memberLevel;
    }

    @Override
    public void setMemberLevel(int memberLevel) {
        if (getMemberLevel() == memberLevel) {
            return;
        }
        if (prefs != null) {
            prefs.edit().putInt("duia_info_member_level", memberLevel).apply();
            instance.memberLevel = memberLevel;
        }

    }

    @Override
    public String getMemberTitle() {
        if (memberTitle == null && prefs != null) {
            memberTitle = prefs.getString("duia_info_member_title", null);
        }
        return memberTitle;
    }

    @Override
    public void setMemberTitle(String memberTitle) {
        if (prefs != null) {
            prefs.edit().putString("duia_info_member_title", memberTitle).apply();
            instance.memberTitle = memberTitle;
        }
    }

    @Override
    public String getMemberTitleNum() {
        if (memberTitleNum == null && prefs != null) {
            memberTitleNum = prefs.getString("duia_info_member_title_num", null);
        }
        return memberTitleNum;
    }

    @Override
    public void setMemberTitleNum(String memberTitleNum) {
        if (prefs != null) {
            prefs.edit().putString("duia_info_member_title_num", memberTitleNum).apply();
            instance.memberTitleNum = memberTitleNum;
        }
    }

    @Override
    public int getMemberExperience() {
        if (memberExperience == 0 && prefs != null) {
            memberExperience = prefs.getInt("duia_info_member_experience", 0);
        }
        return memberExperience;
    }

    @Override
    public void setMemberExperience(int memberExperience) {
        if (getMemberExperience() == memberExperience) {
            return;
        }
        if (prefs != null) {
            prefs.edit().putInt("duia_info_member_experience", memberExperience).apply();
            instance.memberExperience = memberExperience;
        }
    }

    @Override
    public String getMemberTitleIcon() {
        if (memberTitleIcon == null && prefs != null) {
            memberTitleIcon = prefs.getString("duia_info_member_title_icon", null);
        }
        return memberTitleIcon;
    }

    @Override
    public void setMemberTitleIcon(String memberTitleIcon) {
        if (prefs != null) {
            prefs.edit().putString("duia_info_member_title_icon", memberTitleIcon).apply();
            instance.memberTitleIcon = memberTitleIcon;
        }
    }

    @Override
    public String getMemberLevelIcon() {
        if (memberLevelIcon == null && prefs != null) {
            memberLevelIcon = prefs.getString("duia_info_member_level_icon", null);
        }
        return memberLevelIcon;
    }

    @Override
    public void setMemberLevelIcon(String memberLevelIcon) {
        if (prefs != null) {
            prefs.edit().putString("duia_info_member_level_icon", memberLevelIcon).apply();
            instance.memberLevelIcon = memberLevelIcon;
        }

    }

    @Override
    public Map<String, String> getLevelIconList() {
        // With no stored string, Gson returns null for null input, so the field stays null and the
        // next call tries again.
        if (levelIconList == null && prefs != null) {
            String levelIconListJson = prefs.getString("duia_info_member_level_icon_list", null);
            // The TypeToken subclass carries the Map<String, String> type, which a plain Map.class
            // could not give Gson.
            levelIconList = new Gson().fromJson(levelIconListJson, new TypeToken<Map<String, String>>() {
            }.getType());
        }

        return levelIconList;
    }

    @Override
    public void setLevelIconList(List<Map<String, String>> levelIconLists) {
        if (prefs != null) {
            Map<String, String> map = new HashMap<>();
            // A null or empty list still stores "{}" and caches an empty map, so the getter then
            // returns an empty map instead of null.
            if (levelIconLists != null && levelIconLists.size() > 0) {
                for (Map<String, String> innerMap : levelIconLists) {
                    // Later maps override earlier keys: [{"1":"a"},{"1":"b","2":"c"}] becomes
                    // {"1":"b","2":"c"}.
                    map.putAll(innerMap);
                }
            }
            prefs.edit().putString("duia_info_member_level_icon_list", new Gson().toJson(map)).apply();
            // The cache holds the same map that was serialized, so the getter skips parsing after
            // a set.
            instance.levelIconList = map;
        }
    }

    @Override
    public long getSubjectId(long skuId) {
        if (prefs != null) {
            // Uses a separate prefix from the tk subject ids, so both can be stored for one sku:
            // skuId 12 reads "duia_info_subject_id_12".
            return prefs.getLong("duia_info_subject_id_" + skuId, 0);
        }
        return 0L;
    }

    @Override
    public void setSubjectId(long skuId, long subjectId) {
        if (prefs != null) {
            prefs.edit().putLong("duia_info_subject_id_" + skuId, subjectId).commit();
        }
    }

    @Override
    public String getSubjectName(long skuId, long subjectId) {
        if (prefs != null) {
            // skuId 12 and subjectId 5 read "duia_info_subject_name_12_5", which is null when
            // absent.
            return prefs.getString("duia_info_subject_name_" + skuId + "_" + subjectId, null);
        }
        return null;
    }

    @Override
    public void setSubjectName(long skuId, long subjectId, String subjectName) {
        if (prefs != null) {
            prefs.edit().putString("duia_info_subject_name_" + skuId + "_" + subjectId, subjectName).commit();
        }
    }

    @Override
    public String getCustomJson() {
        // Always null; nothing custom is stored in this file.
        return null;
    }
}
