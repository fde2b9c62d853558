/*
 * The module calls out through this one interface for every host-side action, so an implementation
 * must cover all fourteen methods; five of them return values the module acts on.
 */
package unnamed;

import com.evdanix.mock.entity.MockPdfRecordBean;
import com.evdanix.mock.entity.MockPdfUploadEntity;

/**
 * What the mock-exam module asks of the host app (set through MockExamManager.init): goods page,
 * WeChat sharing, AI-class record and live playback, PDF reading progress, statistics.
 */
public interface MockCallBack {

    void jumpToGoodsList();

    boolean isWXAppInstalled();

    void shareWeChat(int shareType, int openMockId);

    /**
     * Takes a file path rather than the share type and id that shareWeChat takes.
     */
    void shareMoment(String excelPath);

    void toMockRecord(String classCode, String classId, int className, long courseId, int skuId, String courseTitle,
                      String teacherName, String teacherPic, String teacherTitle, String subjectName, String userName,
                      int source, String platform, String courseLength, int isMotify);

    void delRecord(String classCode, int className, int skuId, String courseTitle, String teacherName);

    /**
     * Shares the leading class, course and teacher fields with toMockRecord, adds videoid and
     * classStatus, lacks platform and courseLength, and puts isMotify before source, so positional
     * calls must be checked.
     */
    void toMockLiving(String classCode, String classId, int className, long courseId, int skuId, String courseTitle,
                      String teacherName, String teacherPic, String teacherTitle, int videoid, String subjectName,
                      String userName, int classStatus, int isMotify, int source);

    void uploadRecord(MockPdfUploadEntity entity, String token, String name);

    /**
     * Returns synchronously, so the host has to answer without a callback.
     */
    MockPdfRecordBean getPdfRecord(int classId, int stuId, int scheduleId);

    boolean hasClassBySku(long skuId);

    void trackLookOnlineMaterialAdd(int classId, int isFinish, String title, int pageNum, String url);

    void resetTkSkuInfo();

    boolean isShowBaoBan();

    boolean hideShareDialog();
}
