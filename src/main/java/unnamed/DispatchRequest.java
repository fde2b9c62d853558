/*
 * Posts the user id to the dispatch endpoint and turns the reply into a CCCityListSet: the
 * top-level area code and location, plus one CCCityInteractBean per entry of the data array.
 * Because data is an array, BaseRequest3.parseResponse passes the whole reply to onParserBody, so
 * parseCityList reads area_code, loc and data from the same object. The result reaches the
 * caller's callback through onRequestSuccess.
 */
package unnamed;

import com.bokecc.sskt.base.bean.CCCityInteractBean;
import com.bokecc.sskt.base.bean.CCCityListSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DispatchRequest extends BaseRequest3 implements HttpRequestListener{

    public DispatchRequest(String userId,RequestResultCallback<CCCityListSet> callback) {
        super(callback);
        Map<String, Object> params = new HashMap<>();
        params.put("userid",userId);
        onPost(ApiConfig.baseUrl + "/api/dispatch",params,this);
    }

    @Override
    public Object onParserBody(JSONObject body) throws Exception {
        return parseCityList(body);
    }

    /**
     * getJSONArray throws JSONException when data is missing or not an array, which fails the
     * parse. Per-entry fields use opt getters, so a missing string becomes empty and a missing
     * number becomes 0.
     */
    public CCCityListSet parseCityList(JSONObject body) throws JSONException {
        CCCityListSet citySet=new CCCityListSet();
        citySet.setareacode(body.optString("area_code"));
        citySet.setloc(body.optString("loc"));
        ArrayList<CCCityInteractBean> cityList=new ArrayList<>();
        JSONArray array=body.getJSONArray("data");
        // Entries keep the array's order, and an empty array yields an empty list.
        for (int i=0;i<array.length();i++) {
            JSONObject obj=array.getJSONObject(i);
            CCCityInteractBean city=new CCCityInteractBean();
            city.setdataareacode(obj.optString("area_code"));
            city.setdataloc(obj.optString("loc"));
            city.setDomain(obj.optString("domain"));
            city.setIs_abroad(obj.optInt("is_abroad"));
            city.setLevel(obj.optInt("level"));
            city.setId(obj.optInt("id"));
            city.setLoc_short(obj.optString("loc_short"));
            city.setLoc_en(obj.optString("loc_en"));
            city.setDetect_url(obj.optString("detect_url"));
            cityList.add(city);
        }
        citySet.setLiveListSet(cityList);
        return citySet;
    }


    @Override
    public void onRequestSuccess(Object data) {
        callback.onSuccess(data);
    }

    @Override
    public void onRequestFailed(int errorCode, String errorMsg) {
        callback.onFailure(errorCode,errorMsg);
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public boolean onHandleCode(int code, String errorMsg, Object data) {
        return false;
    }
}
