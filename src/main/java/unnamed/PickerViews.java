/*
 * Builds pickerview dialogs with custom layouts. There is a year-month-day birthday picker that
 * reports yyyy-MM-dd strings and a single-list options picker. Loaders turn the province.json
 * asset into the three parallel province, city and area lists an options picker uses. The two
 * static fields keep the last built pickers. The submit and cancel buttons of each layout read
 * those fields when clicked, so building a new picker of the same kind makes older buttons act on
 * it. Submit calls returnData and then dismisses; cancel only dismisses.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.evdanix.duiabang.R;
import com.evdanix.duiabang.bean.JsonBean;
import com.evdanix.duiabang.mainpage.mine.personInfo.head.PersonalInfoActivity;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;

/**
 * 描述：弹窗
 */
public class PickerViews {
    private static OptionsPickerView optionsPicker;
    private static TimePickerView timePicker;

    static public TimePickerView initTimePicker(Context mContext, TimePickerListener listener) {

        // The picker opens on today's date.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so this is 23 January 1900.
        startDate.set(1900, 0, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2999, 12, 31);

        timePicker = new TimePickerView.Builder(mContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) throws ParseException {
                // The listener receives the date already formatted by getTime.
                listener.timePickerSelected(getTime(date), v);
            }
        }).setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvTitle = (TextView) v.findViewById(R.id.picker_view_title);
                TextView tvSubmit = (TextView) v.findViewById(R.id.pickerview_submmit_tv);
                TextView tvCancel = (TextView) v.findViewById(R.id.pickerview_cancle_tv);
                tvTitle.setText("选择生日");
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timePicker.returnData();
                        timePicker.dismiss();
                    }
                });
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timePicker.dismiss();
                    }
                });
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.LTGRAY)
                .setContentSize(16)
                .setTitleSize(16)
                .setDate(selectedDate)
                .setDecorView(null)
                .setOutSideCancelable(true)
                .build();
        return timePicker;
    }


    private static String getTime(Date date) {//可根据需要自行截取数据显示
        // Uses the default locale; 5 March 2000 becomes 2000-03-05.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    public static OptionsPickerView initNoLinkOptionsPicker(Context mContext, ArrayList<String> mList, OnNoLinkOptionsSelectedListener listener) {// 不联动的多级选项

        optionsPicker = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View view) {
                // The indices from the library are forwarded unchanged.
                listener.noLinkOptionsSelected(options1, option2, options3, view);
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvTitle = (TextView) v.findViewById(R.id.picker_view_title);
                TextView tvSubmit = (TextView) v.findViewById(R.id.pickerview_submmit_tv);
                TextView tvCancel = (TextView) v.findViewById(R.id.pickerview_cancle_tv);
                tvTitle.setText("选择性别");
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        optionsPicker.returnData();
                        optionsPicker.dismiss();
                    }
                });
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        optionsPicker.dismiss();
                    }
                });
            }
        })
                .setTitleSize(16)
                .setContentTextSize(14)
                .setDividerColor(Color.LTGRAY)
                .setOutSideCancelable(true)
                .build();

        // Only one list is set, so the first index refers to an entry of mList.
        optionsPicker.setPicker(mList);
        return optionsPicker;
    }


    public static void initJsonData(final Context mContext, final ArrayList<JsonBean> options1Items, final ArrayList<ArrayList<String>> options2Items, final ArrayList<ArrayList<ArrayList<String>>> options3Items, PersonalInfoActivity.JsonLoadCallback callback) {//解析数据
        // An asset that cannot be read gives an empty string; parseData then reports an error and
        // returns an empty list.
        String JsonData = new AssetJsonReader().getJson(mContext, "province.json");//获取assets目录下的json文件数据
        ArrayList<JsonBean> jsonBean = parseData(JsonData, callback);//用Gson 转成实体
        // The lists are appended to, not cleared, so a second call duplicates the entries.
        options1Items.addAll(jsonBean);
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）
            // Entry c of cityList and entry c of province_AreaList describe the same city, which
            // keeps the indices aligned across the three levels.
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String cityName = jsonBean.get(i).getCityList().get(c).getName();
                cityList.add(cityName);//添加城市
                ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表
                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    // Example: city A with areas [x, y] and city B with none give cityList [A, B]
                    // and province_AreaList [[x, y], [""]].
                    city_AreaList.add("");
                } else {
                    for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {//该城市对应地区所有数据
                        String AreaName = jsonBean.get(i).getCityList().get(c).getArea().get(d);
                        city_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }
                province_AreaList.add(city_AreaList);//添加该省所有地区数据
            }
            /**
             * 添加城市数据
             */
            options2Items.add(cityList);
            /**
             * 添加地区数据
             */
            options3Items.add(province_AreaList);
        }
        // Called even after parseData has reported an error, so a callback can see onError
        // followed by onCompleted.
        callback.onCompleted();
    }


    public static ArrayList<JsonBean> parseData(String result, PersonalInfoActivity.JsonLoadCallback callback) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                // A non-object element makes optJSONObject return null and toString then throws;
                // the catch below keeps the entries parsed so far.
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The error is reported but not rethrown, and the partial list is still returned.
            callback.onError(e);
        }
        return detail;
    }
}
