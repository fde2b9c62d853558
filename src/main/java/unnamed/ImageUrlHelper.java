/*
 * Returns the test image host for "test" and one other host for every other environment, "rdtest"
 * included.
 */
package unnamed;

public class ImageUrlHelper {


    public static String getImgUrl() {
        if(AreaConfig.getInstance().getApiEnv().equals("test")){
            return "http://tu.test.example/";
        }else if(AreaConfig.getInstance().getApiEnv().equals("rdtest")){
        }
        return "http://tu.example/";
    }
}
