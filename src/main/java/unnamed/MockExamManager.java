/*
 * Holds one shared MockExamManager that turns the build environment code from AppInfoHelper into
 * base URLs for the mock-exam API, picture and AI services. It also keeps a MockCallBack supplied
 * by the host app and opens the mock-exam screens through explicit Intents. init must run before
 * code that reads getMockCallBack(). destroy drops both the callback and the instance, so the next
 * getInstance() builds a fresh manager with no callback.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.evdanix.frame.AppInfoHelper;
import com.evdanix.mock.view.MockExamActivity;
import com.evdanix.mock.view.MockExamOrderActivity;
import com.evdanix.mock.view.MockOnGoingListActivity;

public class MockExamManager {

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    private volatile static MockExamManager instance = null;
    private MockExamManager(){

    }
    /**
     * Checks once without locking, then again inside the class lock, so only one thread creates
     * the instance when several race on the first call.
     */
    public static MockExamManager getInstance() {
        if (instance == null) {
            synchronized (MockExamManager.class) {
                if (instance == null) {
                    instance = new MockExamManager();
                }
            }
        }
        return instance;
    }

    /**
     * After this call, getInstance() returns a new manager whose callback stays null until init or
     * setMockCallBack runs again.
     */
    public static void destroy(){
        if (instance==null)return;
        if (instance.mockCallBack!=null){
            instance.mockCallBack = null;
        }
        instance = null;
    }

    /**
     * Two specific codes map to "test" and "rdtest", and every other code yields "release". For
     * example, 127474 gives "test", which makes getMockHost return the test API host.
     */
    public String getApi_env() {
        int environment = AppInfoHelper.getEnvironment();
        if (environment == 127474) {
            return "test";
        }
        if (environment == 193010) {
            return "rdtest";
        }
        return "release";
    }

    private MockCallBack mockCallBack;
    public MockCallBack getMockCallBack() {
        return mockCallBack;
    }
    public void setMockCallBack(MockCallBack mockCallBack) {
        this.mockCallBack = mockCallBack;
    }
    /**
     * getInstance() fills instance, so the setter acts on the shared manager. Calling init again
     * replaces the earlier callback.
     */
    public static void init(MockCallBack mockCallBack) {
        if(instance==null){
            MockExamManager.getInstance();
        }
        instance.setMockCallBack(mockCallBack);
    }

    /**
     * Any environment other than test or rdtest, release included, falls through to the last
     * return, so the final URL is the default for each host getter.
     */
    public String getMockHost() {
        if (getApi_env().equals("test")) {
            return "http://ketang.api.test.example/";
        }
        if (getApi_env().equals("rdtest")) {
            return "http://ketang.api.rd.example/";
        }
        if (getApi_env().equals("release")) {

        }
        return "https://ketang.api.example/";

    }

    public String getPicHost() {
        if (getApi_env().equals("test")) {
            return "http://tu.test.example";
        }
        if (getApi_env().equals("rdtest")) {
            return "http://tu.rd.example";
        }
        if (getApi_env().equals("release")) {

        }
        return "http://tu.example";
    }

    public String getAIHost() {
        if (getApi_env().equals("test")) {
            return "http://ai.api.test.example/";
        }
        if (getApi_env().equals("rdtest")) {
            return "http://ai.api.rd.example/";
        }
        if (getApi_env().equals("release")) {

        }
        return "https://ai.api.example/";
    }

    /**
     * 跳转到进行中的模考列表
     */
    public void jumpToOnGoingMockList(Context context, int mockType, int skuId) {
        Intent intent = new Intent(context, MockOnGoingListActivity.class);
        intent.putExtra("mockType", mockType);
        intent.putExtra("skuId", skuId);
        context.startActivity(intent);
    }


    /**
     * 跳转到模考大赛
     */
    public void jumpToMockExamOrder(Context context, int mockType, int skuId) {
        Intent intent = new Intent(context, MockExamOrderActivity.class);
        intent.putExtra("mockType", mockType);
        intent.putExtra("skuId", skuId);
        context.startActivity(intent);
    }

    /**
     * 跳转到模考大赛，openMockId 为 0 时不传
     */
    public void jumpToMockExamOrder(Context context,int mockType,int openMockId,int skuId){
        Intent intent = new Intent(context,MockExamOrderActivity.class);
        intent.putExtra("mockType",mockType);
        if (openMockId!=0){
            intent.putExtra("openMockId",openMockId);
        }
        intent.putExtra("skuId",skuId);
        context.startActivity(intent);
    }

    /**
     * 跳转到历史record列表页
     */
    public void jumpToMockExamHistory(Context context, int mockType, int skuId) {
        // Opens the same activity as jumpToMockExamList. This one sends mockType and no classId,
        // while that one sends classId and no mockType.
        Intent intent = new Intent(context, MockExamActivity.class);
        intent.putExtra("mockType", mockType);
        intent.putExtra("skuId", skuId);
        context.startActivity(intent);
    }

    /**
     * 跳转到当期模考
     */
    public void jumpToMockExamList(Context context, int skuId,  int classId) {
        Intent intent = new Intent(context, MockExamActivity.class);
        intent.putExtra("skuId", skuId);
        intent.putExtra("classId", classId);
        context.startActivity(intent);

    }
}
