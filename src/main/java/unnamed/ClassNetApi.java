/*
 * Interface for the class-related network calls. Each method takes its request parameters and an
 * MVPModelCallbacks that receives the result; validateClass's callback is typed to String.
 */
package unnamed;

import com.evdanix.tool_core.net.MVPModelCallbacks;

public interface ClassNetApi {
    // 获取排课课程信息
    void getScheduleCourse(int productId, int productType, int todayCourseId, int type,final MVPModelCallbacks callBacks);
    // 获取考试记录
    void getTikuRecord(int studentId, int todayCourseId, final MVPModelCallbacks callBacks);
    // 获取BBS记录
    void getBbsRecord(int studentId, int todayCourseId, final MVPModelCallbacks callBacks);
    // 获取验证过期信息
    void validateClass(int classId, int classType, int studenId, final MVPModelCallbacks<String> callBacks);
    // 获取课程状态
    void getCourseState(int studentId, int classType,final MVPModelCallbacks callBacks);
}
