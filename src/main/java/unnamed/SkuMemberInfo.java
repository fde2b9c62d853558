/*
 * Contract for reading and writing the current SKU selection and member profile. It covers the SKU
 * id with its parent and group, a status flag, per-SKU subject ids and names, and member level,
 * title, experience and icons.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public interface SkuMemberInfo {
    void setSkuId(long skuId);
    long getSkuId();

    long getSkuParentId();

    void setSkuParentId(long skuParentId);

    boolean getSkuZxStatus();

    void setSkuZxStatus(boolean syncStatus);

    void setSkuName(String skuName);

    String getSkuName();

    long getSkuGroupId();

    void setSkuGroupId(long skuGroupId);

    void setSkuParentName(String skuName);

    String getSkuParentName();

    String getCustomJson();//扩展字段

    /**
     * The tk subject and the subject mappings are separate and keyed by skuId; their name lookups
     * take both the skuId and the subject id.
     */
    void setTkSubjectId(long skuId, long tkSubjectId);

    long getTkSubjectId(long skuId);//根据skuId获取科目id

    void setTkSubjectName(long skuId, long tkSubjectId, String tkSubjectName);

    String getTkSubjectName(long skuId, long tkSubjectId);

    void setSubjectId(long skuId, long subjectId);

    long getSubjectId(long skuId);//根据skuId获取科目id

    void setSubjectName(long skuId, long subjectId, String subjectName);

    String getSubjectName(long skuId, long subjectId);

    void setMemberLevel(int memberLevel);

    int getMemberLevel();

    void setMemberLevelIcon(String icon);

    String getMemberLevelIcon();

    void setMemberTitle(String memberTitle);

    String getMemberTitle();

    void setMemberTitleIcon(String memberTitleIcon);

    String getMemberTitleIcon();

    void setMemberTitleNum(String memberTitleNum);

    String getMemberTitleNum();

    void setMemberExperience(int experience);

    int getMemberExperience();

    /**
     * The setter takes a list of string maps while the getter returns a single map; the
     * implementing class decides how one becomes the other.
     */
    void setLevelIconList(List<Map<String,String>> levelIconList);

    Map<String,String> getLevelIconList();
}
