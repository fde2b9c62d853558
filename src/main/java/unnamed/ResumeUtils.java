/*
 * Static helpers for resume form data: filtering checked training classes, converting gender
 * between code and label, and passing strings and lists through.
 */
package unnamed;

import com.evdanix.recruit.entity.ResumeTrainExperienceBean;
import com.evdanix.tool_core.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

public class ResumeUtils {

    /**
     * 获取选中的所有毕业班
     *
     * @param trainExperiencList
     */
    public static List<ResumeTrainExperienceBean> getCheckedClass(List<ResumeTrainExperienceBean> trainExperiencList) {

        // When checkList rejects the input the result is null, not an empty list. Otherwise it is
        // a new list of the entries whose getCheck() is true, in input order.
        if (ToolUtils.checkList(trainExperiencList)) {
            List<ResumeTrainExperienceBean> classes = new ArrayList<>();

            for (ResumeTrainExperienceBean experienceBean : trainExperiencList) {
                if (experienceBean.getCheck()) {
                    classes.add(experienceBean);
                }
            }
            return classes;
        }


        return null;
    }


    /**
     * 性别数值和名称转换
     *
     * @param sex
     * @param sexName
     */
    public static Object changeSexType(int sex, String sexName) {

        // A name accepted by checkString is turned into a code, and otherwise the code is turned
        // into a label. "男" gives 1 and every other name gives 2, while code 2 gives "女" and any
        // other code, such as 0, gives "男".
        if (ToolUtils.checkString(sexName)) {
            if (sexName.equals("男")) {
                return 1;
            } else {
                return 2;
            }
        } else {
            if (sex == 2) {
                return "女";
            } else {
                return "男";
            }
        }
    }

    public static List<String> getSexDate() {

        // Index 0 is "女" and index 1 is "男", so a picker index is not the same as the sex code
        // used by changeSexType.
        List<String> sexList = new ArrayList<>();
        sexList.add("女");
        sexList.add("男");

        return sexList;
    }

    public static List<ResumeTrainExperienceBean> getAllFinishClass(List<ResumeTrainExperienceBean> localClasses) {

        // The same list instance is returned, not a copy.
        return localClasses;
    }


    /**
     * 非空时原样返回，否则返回null
     */
    public static String replaceBrToN(String str) {

        if (ToolUtils.checkString(str)) {
            return str;
        } else {
            return null;
        }

    }

    /**
     * 非空时原样返回，否则返回null
     */
    public static String replaceNToBr(String str) {

        if (ToolUtils.checkString(str)) {
            return str;
        } else {
            return null;
        }

    }

}
