/*
 * Builds picker dialogs with one, two or three WheelView columns for fields titled sex, place,
 * several year-month or year-month-day dates, degree, expected job, salary, course basics and a
 * recommend choice. Each confirmed text goes to a DialogDataCallback together with an int code.
 * Each show method loads its list data from fixed lists, DateUtils, a city JSON file or asset,
 * MapJsonRepository or JobSelectorRepository, and inserts a placeholder at position 0. It then
 * derives starting positions from the caller's defaults and wires the wheel listeners and the
 * cancel and confirm buttons. Wheel positions live in static index fields: show methods set them
 * on open, listeners update them while the user scrolls, and the confirm handler reads them back,
 * except in showTodayDialog, which reads the wheels' own selection. In every dialog a first wheel
 * left at position 0 is reported to the callback as null.
 */
package com.evdanix.tool_core.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evdanix.tool_core.R;
import com.evdanix.tool_core.api.ReuseCoreApi;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.entity.CityJson;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.tool_core.utils.FileUtils;
import com.evdanix.tool_core.utils.ToolUtils;
import com.evdanix.tool_core.view.wheelview.BottomFullDialog;
import com.evdanix.tool_core.view.wheelview.WheelView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mars.xlog.Log;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.DialogDataCallback;

/**
 * Instances hold no fields of their own; every index is static, so positions outlive a dialog
 * until a show method or resetIndex overwrites them.
 */
public class PickerDialogs {

    /**
     * Each index is a position in one wheel's list, where 0 is normally the inserted placeholder;
     * it is written when its dialog opens and on every scroll, and read by the confirm button.
     * Being static, one value is shared by all dialogs of the same kind, so opening a second one
     * overwrites the first one's positions.
     */
    private static int sexIndex = 0;//性别
    private static int yearIndex = 0;//年份
    private static int monthIndex = 0;//月份
    private static int provinceIndex = 0;//省份
    private static int cityIndex = 0;//城市
    private static int jobIndex = 0;//期望职位
    private static int jobSubIndex = 0;//期望二级职位
    private static int mainIndex = 0;
    private static int subIndex = 0;
    private static int basicsIndex = 0;//课程基础
    private static int recommendIndex = 0;//是否需要推荐简历
    private static int degreeIndex = 0;//学历
    private static int todayYearIndex = 0;//当前年份
    private static int todayMonthIndex = 0;//当前月份
    /**
     * Also set to -1 while showTodayDialog's year wheel stands on its until-now entry; that -1 is
     * the position handed to the one-item blank month list.
     */
    private static int todayDialogMonthIndex = 0;//当前月份（至今）
    private static int moneyIndex = 0;//期望薪资
    private static int threeYearIndex = 0;//当前年份
    private static int threeMonthIndex = 0; //当前月份
    private static int threeDayIndex = 0; //当前日期

    /**
     * Declared volatile so that, under the Java memory model, a thread that sees a non-null
     * reference in getInstance's unlocked check also sees the fully constructed object.
     */
    private volatile static PickerDialogs instance;

    /**
     * Private, so getInstance is the only way to obtain an object.
     */
    private PickerDialogs() {
    }

    /**
     * 重置所有index
     */
    public static void resetIndex() {
        // Sets every index field back to 0. Each show method also assigns the indices it uses
        // before building its wheels, so opening a dialog does not depend on a prior reset.
        threeDayIndex = 0;
        threeMonthIndex = 0;
        threeYearIndex = 0;
        moneyIndex = 0;
        todayDialogMonthIndex = 0;
        degreeIndex = 0;
        recommendIndex = 0;
        basicsIndex = 0;
        subIndex = 0;
        mainIndex = 0;
        jobSubIndex = 0;
        jobIndex = 0;
        cityIndex = 0;
        provinceIndex = 0;
        todayMonthIndex = 0;
        todayYearIndex = 0;
        monthIndex = 0;
        yearIndex = 0;
        sexIndex = 0;
    }

    /**
     * Double-checked locking: the first null check skips the class lock once the object exists,
     * and the second, under the lock, stops two threads that both saw null from creating two
     * objects.
     */
    public static PickerDialogs getInstance() {
        if (instance == null) {
            synchronized (PickerDialogs.class) {
                if (instance == null) {
                    instance = new PickerDialogs();
                }
            }
        }
        return instance;
    }

    /**
     * 性别数据
     */
    public static List<String> getSexDate() {
        // Returns a new list on each call. The order is fixed and showSexDialog depends on it: 0
        // is the placeholder, 1 is "女" and 2 is "男".
        List<String> sexList = new ArrayList<>();
        sexList.add("请选择");
        sexList.add("女");
        sexList.add("男");
        return sexList;
    }

    /**
     * 性别dialog
     */
    public void showSexDialog(Context context,String defaultSex,final DialogDataCallback callback) {
        // The dialog is bound to the caller's context, while the layout is inflated through
        // AppHelper.context(); every show method here splits the two the same way.
        final BottomFullDialog dialog = new BottomFullDialog(context, R.style.TcSelectChapterDialog);
        View view = LayoutInflater.from(AppHelper.context()).inflate(R.layout.tc_dialog_picker_single_two, null);
        TextView tv_dialog_title = view.findViewById(R.id.tv_dialog_title);
        tv_dialog_title.setText("性别");
        final WheelView move_wheel_first = view.findViewById(R.id.wheel_first);
        final List<String> sexDate = PickerDialogs.getSexDate();
        // Any default accepted by checkString other than "男" selects position 1, so both "女" and
        // an unrecognised text open on "女". A rejected default opens on the placeholder.
        if(ToolUtils.checkString(defaultSex)){
            sexIndex = defaultSex.equals("男") ? 2 :1;
        }else {
            sexIndex = 0;
        }
        move_wheel_first.setItems(sexDate,sexIndex);
        // The listener only records the position; nothing reaches the callback until the confirm
        // button is tapped.
        move_wheel_first.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int selectAdress, String item) {
                sexIndex = selectAdress;
            }
        });
        View iv_cancel = view.findViewById(R.id.iv_cancel);
        View iv_sure = view.findViewById(R.id.iv_sure);
        BindingClickHelper.setOnClickListener(iv_cancel, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View view) {
                // Cancel dismisses without calling the callback.
                dialog.dismiss();
            }
        });
        BindingClickHelper.setOnClickListener(iv_sure, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View view) {
                // Position 0 is turned into null so the caller can tell "no choice" from a real
                // value; 12041 is passed along as this dialog's code.
                String selectString = sexDate.get(sexIndex);
                selectString = sexIndex == 0 ? null : selectString;
                callback.getDialogDate(selectString, 12041);
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }


    /**
     * 获取城市json，本地文件没有时读取assets
     */
    private static List<CityJson> getCityJson() {
        // Prefers a local JSON file named by FileUtils.getCityJsonName(). If that file is missing,
        // fails to parse as a list of CityJson, or parses to null, the bundled asset city.json is
        // read instead. Returns null when both fail, because the asset branch swallows every
        // exception.
        Gson gson = new Gson();
        List<CityJson> cityJsonList = null;
        String name = FileUtils.getCityJsonName();
        if (FileUtils.isFileExsit(name)) {
            String fileString = FileUtils.readFile2String(FileUtils.getCityJsonName(), null);
            // The anonymous TypeToken subclass keeps the generic type List<CityJson> at runtime,
            // which Gson needs because List's element type is erased.
            Type type = new TypeToken<List<CityJson>>() {}.getType();
            try {
                // A malformed file is treated like a missing one: the result is nulled, which
                // triggers the asset fallback below.
                cityJsonList = gson.fromJson(fileString, type);
            } catch (Exception e) {
                cityJsonList = null;
            }
        }
        if (cityJsonList == null) {
            try {
                InputStream is = AppHelper.context().getAssets().open("city.json");
                // The buffer is sized from available() and filled by a single read(), then decoded
                // as UTF-8 before parsing.
                int length = is.available();
                byte[] buffer = new byte[length];
                is.read(buffer);
                is.close();
                String json = new String(buffer, "UTF-8");
                Type type = new TypeToken<List<CityJson>>() {}.getType();
                cityJsonList = gson.fromJson(json, type);
            } catch (Exception e) {

            }
        }
        return cityJsonList;
    }

    /**
     * 获取城市数据
     */
    public static List<Object> getCityDate() {
        // Flattens the city JSON into two parallel lists: element 0 is a List<String> of province
        // names, and element 1 is a List<List<String>> whose entry i holds the cities of province
        // i. Each call parses again and builds new lists, so a caller may insert placeholders
        // without affecting later calls. Returns null when there is no data.
        List<CityJson> cityJsonList = getCityJson();
        if (cityJsonList == null || cityJsonList.size() == 0) {
            return null;
        }
        List<List<String>> cityList = new ArrayList<>();
        List<String> provinceList = new ArrayList<>();
        for (CityJson cityJson : cityJsonList) {
            provinceList.add(cityJson.getProvince());
            List<String> cities = new ArrayList<>();
            // The loop keeps the city order of the JSON; each province needs a non-null cities
            // list for the inner loop to run.
            List<CityJson.CitiesBean> citiesBeans = cityJson.getCities();
            for (CityJson.CitiesBean bean : citiesBeans) {
                cities.add(bean.getCity());
            }
            cityList.add(cities);
        }
        List<Object> list = new ArrayList<>();
        list.add(provinceList);
        list.add(cityList);
        return list;
    }

    /**
     * 根据省份和城市名返回所对应id
     */
    public static String[] getCityIdDate(String province,String city){
        // Maps a province and a city name to their ids as [provinceId, cityId]. Only the first
        // province whose name equals the argument is used, and the city is searched only among
        // that province's cities. An element stays null when nothing matches, so a known province
        // with an unknown city gives [provinceId, null]. Missing data returns null instead of an
        // array.
        List<CityJson> cityJsonList = getCityJson();
        if (cityJsonList == null || cityJsonList.size() == 0) {
            return null;
        }
        String [] idStrings = new String[2];
        for (CityJson cityJson : cityJsonList) {
            if(cityJson.getProvince().equals(province)){
                idStrings[0] = cityJson.getId();
                List<CityJson.CitiesBean> citiesBeans = cityJson.getCities();
                for (CityJson.CitiesBean bean : citiesBeans) {
                    if(bean.getCity().equals(city)){
                        idStrings[1] = bean.getId();
                        break;
                    }
                }
                // Stops after the first matching province, whether or not one of its cities
                // matched.
                break;
            }
        }
        return idStrings;
    }

    /**
     * 城市dialog
     */
    public void showCityDialog(Context context,String defaultCity,final DialogDataCallback callback) {
        final BottomFullDialog dialog = new BottomFullDialog(context, R.style.TcSelectChapterDialog);
        View view = LayoutInflater.from(AppHelper.context()).inflate(R.layout.tc_dialog_picker_double, null);
        TextView tv_dialog_title = view.findViewById(R.id.tv_dialog_title);
        final Context finalContext = context;
        tv_dialog_title.setText(finalContext.getString(R.string.tc_resume_info_place));
        final WheelView move_wheel_first = view.findViewById(R.id.wheel_first);
        final WheelView move_wheel_second = view.findViewById(R.id.wheel_second);
        // Without city data the method returns before showing anything, and the callback is never
        // called.
        final List<Object> cityDate = PickerDialogs.getCityDate();
        if(cityDate == null){
            return;
        }
        // The unchecked casts rely on the two-element layout built by getCityDate.
        final List<String> provinceDate = (List<String>) cityDate.get(0);
        final List<List<String>> citiesDate = (List<List<String>>) cityDate.get(1);
        // Inserting "省/市" at 0 shifts every province by one, so a one-item list is inserted at 0
        // of the city lists as well. That keeps the two lists parallel, so
        // citiesDate.get(provinceIndex) still returns the cities of the province on the first
        // wheel. salaryDate is that one-item list holding the "市" placeholder.
        provinceDate.add(0,"省/市");
        final List<String> salaryDate = new ArrayList<>();
        salaryDate.add("市");
        citiesDate.add(0,salaryDate);
        if(ToolUtils.checkString(defaultCity)){
            // defaultCity is a province and a city joined by one space. An unknown province or a
            // missing city part opens the wheels on the placeholder. The city is looked up only
            // inside the province's list; one not in it opens on the province's first city.
            String[] strings = defaultCity.split(" ");
            provinceIndex = provinceDate.indexOf(strings[0]);
            if (provinceIndex < 0 || strings.length < 2) {
                provinceIndex = 0;
                cityIndex = 0;
            } else {
                cityIndex = Math.max(0, citiesDate.get(provinceIndex).indexOf(strings[1]));
            }

        }else {
            provinceIndex = 0;
            cityIndex = 0;
        }
        // The second wheel is loaded with the city list of provinceIndex, so that index must be
        // settled before this point.
        move_wheel_first.setItems(provinceDate,provinceIndex);
        move_wheel_second.setItems(citiesDate.get(provinceIndex),cityIndex);
        move_wheel_first.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int selectAdress, String item) {
                // A new province resets the city to its first entry and swaps the second wheel's
                // list; an old cityIndex could point past the end of a shorter list.
                provinceIndex = selectAdress;
                cityIndex = 0;
                move_wheel_second.setItems(citiesDate.get(provinceIndex), 0);
            }
        });
        move_wheel_second.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int selectCity, String item) {
                // While the placeholder province is shown, scrolling its single "市" entry is
                // ignored, leaving cityIndex at 0.
                if(provinceIndex == 0){
                    return;
                }
                cityIndex = selectCity;
            }
        });
        View iv_cancel = view.findViewById(R.id.iv_cancel);
        View iv_sure = view.findViewById(R.id.iv_sure);
        BindingClickHelper.setOnClickListener(iv_cancel, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        BindingClickHelper.setOnClickListener(iv_sure, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View view) {
                // The text is province, one space, then city, the same shape the defaultCity split
                // expects when the dialog is reopened with it. With the placeholder province null
                // is sent instead, with 12048 as this dialog's code.
                String selectString = provinceDate.get(provinceIndex) + " " + citiesDate.get(provinceIndex).get(cityIndex);
                selectString = provinceIndex == 0 ? null : selectString;
                callback.getDialogDate(selectString, 12048);
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 时间dialog，带两个年月的更改
     */
    public void showTimeTwoDialog(Context context,String defaultYear,String defaultMonth,final int type,final DialogDataCallback callback) {
        // type chooses both the title and the year list: 16145 uses DateUtils.getTodayYear(),
        // 16144 uses DateUtils.getTimeYear() and 16147 uses DateUtils.getTimeYear(4). For 16146
        // and any other value, yearDate stays the empty list created here.
        final BottomFullDialog dialog = new BottomFullDialog(context, R.style.TcSelectChapterDialog);
        View view = LayoutInflater.from(AppHelper.context()).inflate(R.layout.tc_dialog_picker_double, null);
        final WheelView wheel_first = view.findViewById(R.id.wheel_first);
        final WheelView wheel_second = (WheelView) view.findViewById(R.id.wheel_second);
        String title = "";
        List<String> yearDate = new ArrayList<>();
        switch (type){
            case 16145:
                title = "在职时间-起";
                yearDate = DateUtils.getTodayYear();
                break;
            case 16146:
                title = "在职时间-止";
                break;
            case 16144:
                final Context finalContext1 = context;
                title = finalContext1.getString(R.string.tc_resume_info_age);
                yearDate = DateUtils.getTimeYear();
                break;
            case 16147:
                Context finalContext = context;
                title = finalContext.getString(R.string.tc_resume_edu_time);
                yearDate = DateUtils.getTimeYear(4);
                break;
        }
        TextView tv_dialog_title = view.findViewById(R.id.tv_dialog_title);
        tv_dialog_title.setText(title);
        // An empty year list ends the method once the title is set, without showing the dialog or
        // calling the callback.
        if(yearDate.size() == 0){
            return;
        }
        // Position 0 becomes the "年" placeholder, so real years start at position 1.
        yearDate.add(0,"年");
        final List<String> monthAll = DateUtils.getTimeMonthAll();
        // monthOnly holds only the "月" placeholder and stands in for the month list while no year
        // is chosen.
        final List<String> monthOnly = new ArrayList<>();
        monthOnly.add("月");
        // With a default year, the month wheel gets the full month list at the default month's
        // position, or at 0 when there is no default month. Without a default year, both wheels
        // open on placeholders.
        if(ToolUtils.checkString(defaultYear)){
            yearIndex = yearDate.indexOf(defaultYear);
            if(ToolUtils.checkString(defaultMonth)){
                monthIndex = monthAll.indexOf(defaultMonth);
            }else {
                monthIndex = 0;
            }
            wheel_second.setItems(monthAll,monthIndex);
        }else {
            yearIndex = 0;
            monthIndex = 0;
            wheel_second.setItems(monthOnly,0);
        }
        wheel_first.setItems(yearDate,yearIndex);
        // Choosing the placeholder year swaps in monthOnly and resets monthIndex to 0. Choosing a
        // real year restores the full list at the stored month position, so a month picked before
        // a year change is kept.
        wheel_first.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int selectAdress, String item) {
                yearIndex = selectAdress;
                if(yearIndex == 0){
                    wheel_second.setItems(monthOnly, 0);
                    monthIndex = 0;
                }else {
                    wheel_second.setItems(monthAll, monthIndex);
                }
            }
        });
        wheel_second.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int selectAdress, String item) {
                // Month scrolls are ignored while no year is chosen, keeping monthIndex at 0.
                if(yearIndex == 0){
                    return;
                }
                monthIndex = selectAdress;
            }
        });
        View iv_cancel = view.findViewById(R.id.iv_cancel);
        View iv_sure = view.findViewById(R.id.iv_sure);
        BindingClickHelper.setOnClickListener(iv_cancel, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // yearDate is reassigned inside the switch, so it is not effectively final; the anonymous
        // confirm handler captures this final copy instead.
        final List<String> finalYearDate1 = yearDate;
        BindingClickHelper.setOnClickListener(iv_sure, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View view) {
                // Joins the year text and the month text with "-", using the stored positions. The
                // code 12049 is sent whatever type was passed in.
                String selectString = finalYearDate1.get(yearIndex) + "-" + monthAll.get(monthIndex);
                selectString = yearIndex == 0 ? null : selectString;
                callback.getDialogDate(selectString, 12049);
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }


    /**
     * 时间dialog，自定义年月滚轮标题
     */
    public void showTimeNowDialog(Context context,String defaultYear, String defaultMonth, String title,final int type, final DialogDataCallback callback) {
        // The title comes from the caller and type is handed back unchanged to the callback, so
        // one method can serve several date fields.
        final BottomFullDialog dialog = new BottomFullDialog(context, R.style.TcSelectChapterDialog);
        View view = LayoutInflater.from(AppHelper.context()).inflate(R.layout.tc_dialog_picker_double, null);
        TextView tv_dialog_title = view.findViewById(R.id.tv_dialog_title);
        tv_dialog_title.setText(title);
        final WheelView wheel_first = (WheelView) view.findViewById(R.id.wheel_first);
        final WheelView wheel_second = (WheelView) view.findViewById(R.id.wheel_second);
        // Years come from DateUtils.getTodayYear() with "年" inserted at 0.
        final List<String> yearDate = DateUtils.getTodayYear();
        yearDate.add(0,"年");
        final List<String> monthOnly = new ArrayList<>();
        monthOnly.add("月");
        if(ToolUtils.checkString(defaultYear)){
            todayYearIndex = yearDate.indexOf(defaultYear);
            List<String> monthAll;
            // Position 1, the first year after the placeholder, uses DateUtils.getTimeMonth();
            // every other year uses getTimeMonthAll(). getMonthClamped applies the same rule, so
            // this list matches the one the listener and the confirm handler rebuild later.
            if(todayYearIndex == 1){
                monthAll = DateUtils.getTimeMonth();
            }else {
                monthAll = DateUtils.getTimeMonthAll();
            }
            if(ToolUtils.checkString(defaultMonth)){
                todayMonthIndex = monthAll.indexOf(defaultMonth);
            }else {
                todayMonthIndex = 0;
            }
            wheel_second.setItems(monthAll,todayMonthIndex);
        }else {
            todayYearIndex = 0;
            todayMonthIndex = 0;
            wheel_second.setItems(monthOnly,0);
        }
        wheel_first.setItems(yearDate,todayYearIndex);
        wheel_first.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int selectAdress, String item) {
                todayYearIndex = selectAdress;
                // Going back to the placeholder year resets the month to 0 and shows only "月".
                if(todayYearIndex == 0){
                    todayMonthIndex = 0;
                    wheel_second.setItems(monthOnly, 0);
                }else {
                    // Java evaluates arguments left to right, so the clamp inside getMonthClamped runs
                    // before todayMonthIndex is read as the position. For example, an index of 11
                    // against a 5-entry list becomes 4.
                    wheel_second.setItems(getMonthClamped(todayYearIndex == 1), todayMonthIndex);
                }
            }
        });
        wheel_second.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int selectAdress, String item) {
                // Month scrolls are ignored while the placeholder year is selected.
                if(todayYearIndex == 0){
                    return;
                }
                todayMonthIndex = selectAdress;
            }
        });
        View iv_cancel = view.findViewById(R.id.iv_cancel);
        View iv_sure = view.findViewById(R.id.iv_sure);
        BindingClickHelper.setOnClickListener(iv_cancel, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        BindingClickHelper.setOnClickListener(iv_sure, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View view) {
                // The month list is rebuilt through getMonthClamped for the chosen year, so the text
                // matches the list the wheel is showing and the position is clamped to it first.
                String selectString = yearDate.get(todayYearIndex) + "-" + getMonthClamped(todayYearIndex == 1).get(todayMonthIndex);
                selectString = todayYearIndex == 0 ? null : selectString;
                // The caller's type is passed through rather than a fixed code.
                callback.getDialogDate(selectString, type);
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Serves showTodayDialog. For isNow it returns DateUtils.getTimeMonth() and lowers
     * todayDialogMonthIndex to that list's last position if the index points past the end; for
     * example, 9 against a 6-entry list becomes 5. Otherwise it returns the full month list and
     * leaves the index alone. Only the upper bound is checked, so the -1 left by the until-now
     * mode passes through unchanged.
     */
    private static List<String> getMonth(boolean isNow){
        List<String> monthAll;
        if(isNow){
            monthAll = DateUtils.getTimeMonth();
           if(todayDialogMonthIndex > monthAll.size() - 1){
               todayDialogMonthIndex = monthAll.size() - 1;
           }
        }else {
            monthAll = DateUtils.getTimeMonthAll();
        }
        return monthAll;
    }

    /**
     * Applies the same rule as getMonth, but to todayMonthIndex, the month position of
     * showTimeNowDialog. Fetching the list therefore also changes that static field.
     */
    private static List<String> getMonthClamped(boolean isNow){
        List<String> monthAll;
        if(isNow){
            monthAll = DateUtils.getTimeMonth();
            if(todayMonthIndex > monthAll.size() - 1){
                todayMonthIndex = monthAll.size() - 1;
            }
        }else {
            monthAll = DateUtils.getTimeMonthAll();
        }
        return monthAll;
    }

    /**
     * 时间dialog，自定义标题，主要用于在职时间
     */
    public void showTodayDialog(Context context,String defaultYear, String defaultMonth, String title, boolean isUntilNow, final DialogDataCallback callback) {
        // The year wheel carries two fixed entries before the years: "年" at 0 and "至今" at 1. Real
        // years start at 2, so position 2 here plays the part that position 1 plays in
        // showTimeNowDialog. The year position is not kept in a static field; the listeners and
        // the confirm handler read wheel_first directly.
        final BottomFullDialog dialog = new BottomFullDialog(context, R.style.TcSelectChapterDialog);
        final View view = LayoutInflater.from(AppHelper.context()).inflate(R.layout.tc_dialog_picker_double, null);
        TextView tv_dialog_title = view.findViewById(R.id.tv_dialog_title);
        tv_dialog_title.setText(title);
        final WheelView wheel_first = (WheelView) view.findViewById(R.id.wheel_first);
        final WheelView wheel_second = (WheelView) view.findViewById(R.id.wheel_second);
        List<String> todayYearDate = DateUtils.getTodayYear();
        todayYearDate.add(0,"年");
        todayYearDate.add(1,"至今");
        final List<String> monthOnly = new ArrayList<>();
        monthOnly.add("月");
        int firstDefaultPosition = 0;
        // isUntilNow overrides any defaults: the year wheel opens on "至今" and the month wheel on a
        // one-item blank list at position -1.
        if(isUntilNow){
            todayDialogMonthIndex = -1;
            List<String> today = new ArrayList<>();
            today.add(" ");
            wheel_second.setItems(today, todayDialogMonthIndex);
            firstDefaultPosition = 1;
        }else if(ToolUtils.checkString(defaultYear)){
            firstDefaultPosition = todayYearDate.indexOf(defaultYear);
            List<String> monthAll;
            // Position 2, the first real year, takes DateUtils.getTimeMonth(); later years take
            // the full month list, matching getMonth.
            if(firstDefaultPosition == 2){
                monthAll = DateUtils.getTimeMonth();
            }else {
                monthAll = DateUtils.getTimeMonthAll();
            }
            if(ToolUtils.checkString(defaultMonth)){
                todayDialogMonthIndex = monthAll.indexOf(defaultMonth);
            }else {
                todayDialogMonthIndex = 0;
            }
            wheel_second.setItems(monthAll,todayDialogMonthIndex);
        }else {
            todayDialogMonthIndex = 0;
            wheel_second.setItems(monthOnly,0);
        }
        wheel_first.setItems(todayYearDate,firstDefaultPosition);
        wheel_first.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int selectAdress, String item) {
                // Position 1 is "至今", which has no month, so the month wheel shows one blank entry
                // and the index becomes -1.
                if(selectAdress == 1){
                    todayDialogMonthIndex = -1;
                    List<String> today = new ArrayList<>();
                    today.add(" ");
                    wheel_second.setItems(today, todayDialogMonthIndex);
                }else if(selectAdress == 0){
                    wheel_second.setItems(monthOnly, 0);
                }else {
                    // getMonth runs before todayDialogMonthIndex is read as the second argument,
                    // so the position passed in is already clamped to the returned list.
                    wheel_second.setItems(getMonth(selectAdress == 2), todayDialogMonthIndex);
                }
            }
        });
        wheel_second.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int selectAdress, String item) {
                // Month scrolls are ignored only while the year wheel is on its placeholder; with
                // "至今" selected they are still recorded.
                if(wheel_first.getSelectedPosition() == 0){
                    return;
                }
                todayDialogMonthIndex = selectAdress;
            }
        });
        View iv_cancel = view.findViewById(R.id.iv_cancel);
        View iv_sure = view.findViewById(R.id.iv_sure);
        BindingClickHelper.setOnClickListener(iv_cancel, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        BindingClickHelper.setOnClickListener(iv_sure, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View v) {
                String selectString;
                // The result is built from the wheels' selected texts, not from the static index:
                // null for the placeholder, the literal "至今" for the until-now entry, otherwise
                // the year text, "-" and the month text. The code is always 16146, whatever title
                // was given.
                if(wheel_first.getSelectedPosition() == 0){
                    selectString = null;
                }else if(wheel_first.getSelectedItem().equals("至今")){
                    selectString = "至今";
                }else {
                    selectString = wheel_first.getSelectedItem() + "-" + wheel_second.getSelectedItem();
                }
                callback.getDialogDate(selectString, 16146);
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 学历dialog
     */
    public void showDegreeDialog(Context context,String defaultDegree, final DialogDataCallback callback) {
        final BottomFullDialog dialog = new BottomFullDialog(context, R.style.TcSelectChapterDialog);
        View view = LayoutInflater.from(AppHelper.context()).inflate(R.layout.tc_dialog_picker_single_five, null);
        TextView tv_dialog_title = view.findViewById(R.id.tv_dialog_title);
        tv_dialog_title.setText("学历");
        final WheelView move_wheel_first = view.findViewById(R.id.wheel_first);
        // Loads the degree entries from MapJsonRepository under key 12033. When checkList rejects
        // the result, the repository is refilled from assets and asked again. The method then
        // overwrites the map-JSON version saved in ClassPreferences and calls
        // ReuseCoreApi.getMapJson().
        List<String> stringList = MapJsonRepository.getInstance().getStrings(12033);
        if (!ToolUtils.checkList(stringList)) {
            Log.e("LG", "简历教育数据没拿到");
            MapJsonRepository.getInstance().getDateByAssets();
            stringList = MapJsonRepository.getInstance().getStrings(12033);
            ClassPreferences.setMApJsonVersion(AppHelper.context(),"");
            ReuseCoreApi.getMapJson();
        }
        // The placeholder goes into the list the repository returned, so position 0 means no
        // choice and every real entry shifts up by one.
        stringList.add(0,"请选择");
        if(ToolUtils.checkString(defaultDegree)){
            degreeIndex = stringList.indexOf(defaultDegree);
        }else {
            degreeIndex = 0;
        }
        move_wheel_first.setItems(stringList,degreeIndex);
        // stringList may be reassigned above, so the confirm handler captures this final copy.
        final List<String> finalStringList = stringList;
        move_wheel_first.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int selectAdress, String item) {
                degreeIndex = selectAdress;
            }
        });
        View iv_cancel = view.findViewById(R.id.iv_cancel);
        View iv_sure = view.findViewById(R.id.iv_sure);
        BindingClickHelper.setOnClickListener(iv_cancel, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        BindingClickHelper.setOnClickListener(iv_sure, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View view) {
                String selectString = finalStringList.get(degreeIndex);
                selectString = degreeIndex == 0 ? null : selectString;
                // The code sent back, 12033, is the same key that loaded the list.
                callback.getDialogDate(selectString, 12033);
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 职位dialog
     */
    public void showJobDialog(Context context,int [] defaultJob,final DialogDataCallback callback,String defaultJobName) {
        final BottomFullDialog dialog = new BottomFullDialog(context, R.style.TcSelectChapterDialog);
        final View view = LayoutInflater.from(AppHelper.context()).inflate(R.layout.tc_dialog_picker_double, null);
        final Context finalContext = context;
        TextView tv_dialog_title = view.findViewById(R.id.tv_dialog_title);
        tv_dialog_title.setText(finalContext.getString(R.string.tc_resume_purpose_job));
        final WheelView wheel_first = view.findViewById(R.id.wheel_first);
        final WheelView wheel_second = view.findViewById(R.id.wheel_second);
        // The two casts below expect two parallel lists, like getCityDate's: element 0 holds the
        // first-level names, and element 1 holds one list of second-level names per first-level
        // entry. A null result ends the method without showing the dialog.
        final List<Object> strings = JobSelectorRepository.getInstance().getStrings();
        if(strings == null){
            return;
        }
        final List<String> firstJob = (List<String>) strings.get(0);
        // Placeholders go in at position 0 of both lists so they stay parallel: "求职方向" on the
        // first wheel and a one-item "职位" list for the second.
        firstJob.add(0,"求职方向");
        final List<List<String>> secondJob = (List<List<String>>) strings.get(1);
        final List<String> emptyJob = new ArrayList<>();
        emptyJob.add("职位");
        secondJob.add(0,emptyJob);
        // A default is applied only when defaultJob holds at least two ids and checkString accepts
        // defaultJobName. getIndexById yields positions in the lists from before the placeholders,
        // so the first is shifted by one. The second is used as is, because the sublists
        // themselves gained no placeholder. For example, positions [2, 3] open the wheels at 3 and
        // 3.
        if(defaultJob != null && defaultJob.length > 1){
            int [] jobIndexs = JobSelectorRepository.getInstance().getIndexById(defaultJob[0], defaultJob[1]);
            if(ToolUtils.checkString(defaultJobName)){
                jobIndex = jobIndexs[0] + 1;
                jobSubIndex = jobIndexs[1];
            }else {
                jobIndex = 0;
                jobSubIndex = 0;
            }
        }else {
            jobIndex = 0;
            jobSubIndex = 0;
        }
        wheel_first.setItems(firstJob,jobIndex);
        wheel_second.setItems(secondJob.get(jobIndex),jobSubIndex);
        wheel_first.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int selectAdress, String item) {
                // A new first-level choice resets the second wheel to its first entry, which keeps
                // jobSubIndex within the new sublist.
                jobIndex = selectAdress;
                jobSubIndex = 0;
                wheel_second.setItems(secondJob.get(jobIndex), 0);
            }
        });
        wheel_second.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int selectAdress, String item) {
                // Second-wheel scrolls are ignored while the placeholder is selected.
                if(jobIndex == 0){
                    return;
                }
                jobSubIndex = selectAdress;
            }
        });
        View iv_cancel = view.findViewById(R.id.iv_cancel);
        View iv_sure = view.findViewById(R.id.iv_sure);
        BindingClickHelper.setOnClickListener(iv_cancel, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        BindingClickHelper.setOnClickListener(iv_sure, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View view) {
                // The text is the first-level name, "-", then the second-level name; null is sent
                // on the placeholder, with code 12051.
                String selectString = firstJob.get(jobIndex) + "-" + secondJob.get(jobIndex).get(jobSubIndex);
                selectString = jobIndex == 0 ? null : selectString;
                callback.getDialogDate(selectString, 12051);
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 期望薪资dialog
     */
    public void showMoneyDialog(Context context,String defaultMoney, final DialogDataCallback callback) {
        final BottomFullDialog dialog = new BottomFullDialog(context, R.style.TcSelectChapterDialog);
        View view = LayoutInflater.from(AppHelper.context()).inflate(R.layout.tc_dialog_picker_single_five, null);
        TextView tv_dialog_title = view.findViewById(R.id.tv_dialog_title);
        final Context finalContext = context;
        tv_dialog_title.setText(finalContext.getString(R.string.tc_resume_purpose_money));
        final WheelView move_wheel_first = view.findViewById(R.id.wheel_first);
        // Follows the same loading and recovery path as showDegreeDialog, under key 12034, with
        // the placeholder inserted at 0 afterwards.
        List<String> stringList = MapJsonRepository.getInstance().getStrings(12034);
        if (!ToolUtils.checkList(stringList)) {
            Log.e("LG", "简历薪资数据没拿到");
            MapJsonRepository.getInstance().getDateByAssets();
            stringList = MapJsonRepository.getInstance().getStrings(12034);
            ClassPreferences.setMApJsonVersion(AppHelper.context(),"");
            ReuseCoreApi.getMapJson();
        }
        stringList.add(0,"请选择");
        if(ToolUtils.checkString(defaultMoney)){
            moneyIndex = stringList.indexOf(defaultMoney);
        }else {
            moneyIndex = 0;
        }
        move_wheel_first.setItems(stringList,moneyIndex);
        final List<String> finalStringList = stringList;
        move_wheel_first.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int selectAdress, String item) {
                moneyIndex = selectAdress;
            }
        });
        View iv_cancel = view.findViewById(R.id.iv_cancel);
        View iv_sure = view.findViewById(R.id.iv_sure);
        BindingClickHelper.setOnClickListener(iv_cancel, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        BindingClickHelper.setOnClickListener(iv_sure, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View view) {
                String selectString = finalStringList.get(moneyIndex);
                selectString = moneyIndex == 0 ? null : selectString;
                // Sent with 12034, the key the list was loaded from.
                callback.getDialogDate(selectString, 12034);
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Builds the day list for a year and month through DateUtils. If threeDayIndex exceeds that
     * month's length, it is pulled down to the last day; for example, index 30 (day 31) in a
     * 30-day month becomes 29. The clamp runs before the caller reads threeDayIndex as the wheel
     * position, because arguments are evaluated left to right.
     */
    private static List<String> getDay(int year, int month) {
        int days = DateUtils.getDaysByYearMonth(year, month);
        List<String> dates = DateUtils.getDayAll(days);
        if(threeDayIndex + 1 > days){
            threeDayIndex = days - 1;
        }
        return dates;
    }

    /**
     * Pads to two digits: 5 gives "05", 12 gives "12".
     */
    private static String getFormtString(int day){
        return day < 10 ? "0" + day : day + "";
    }


    /**
     * 时间dialog，带3个年月日的更改,主要针对年龄日期
     */
    public void showTimeThreeDialog(Context context,String defaultYear, String defaultMonth,String defaultDay, final DialogDataCallback callback) {
        // Shows three wheels: years from DateUtils.getTimeYear() with "年" at 0, the full month
        // list, and a day list rebuilt on every year or month change so its length follows the
        // month.
        final BottomFullDialog dialog = new BottomFullDialog(context, R.style.TcSelectChapterDialog);
        final View view = LayoutInflater.from(AppHelper.context()).inflate(R.layout.tc_dialog_picker_three, null);
        TextView tv_dialog_title = (TextView) view.findViewById(R.id.tv_dialog_title);
        final Context finalContext = context;
        tv_dialog_title.setText(finalContext.getString(R.string.tc_resume_info_age));
        final WheelView wheel_first = view.findViewById(R.id.wheel_first);
        final WheelView wheel_second = view.findViewById(R.id.wheel_second);
        final WheelView wheel_three = view.findViewById(R.id.wheel_three);
        final List<String> yearDate = DateUtils.getTimeYear();
        yearDate.add(0,"年");
        final List<String> monthOnly = new ArrayList<>();
        monthOnly.add("月");
        final List<String> dayOnly = new ArrayList<>();
        dayOnly.add("日");
        final List<String> monthAll = DateUtils.getTimeMonthAll();
        // With a default year, the month wheel opens on the default month's position, or on the
        // first month when there is none.
        if(ToolUtils.checkString(defaultYear)){
            threeYearIndex = yearDate.indexOf(defaultYear);
            if(ToolUtils.checkString(defaultMonth)){
                threeMonthIndex = monthAll.indexOf(defaultMonth);
            }else {
                threeMonthIndex = 0;
            }
            wheel_second.setItems(monthAll,threeMonthIndex);
            // The day count takes defaultYear as a number and the month as its position plus one.
            // A defaultYear that is not an integer makes Integer.valueOf throw
            // NumberFormatException.
            int days = DateUtils.getDaysByYearMonth(Integer.valueOf(defaultYear), threeMonthIndex + 1);
            final List<String> days1 = DateUtils.getDayAll(days);
            if(ToolUtils.checkString(defaultDay)){
                threeDayIndex = days1.indexOf(defaultDay);
            }else {
                threeDayIndex = 0;
            }
            wheel_three.setItems(days1,threeDayIndex);
        }else {
            // Without a default year, all three wheels open on placeholders.
            threeYearIndex = 0;
            threeMonthIndex = 0;
            threeDayIndex = 0;
            wheel_second.setItems(monthOnly,0);
            wheel_three.setItems(dayOnly,0);
        }
        wheel_first.setItems(yearDate,threeYearIndex);
        final List<String> finalYearDate = yearDate;
        wheel_first.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int selectAdress, String item) {
                threeYearIndex = selectAdress;
                if(threeYearIndex == 0){
                    threeMonthIndex = 0;
                    threeDayIndex = 0;
                    wheel_second.setItems(monthOnly,0);
                    wheel_three.setItems(dayOnly,0);
                }else {
                    wheel_second.setItems(monthAll, threeMonthIndex);
                    // Both year and month are parsed from their texts here, so the month texts
                    // must be integers such as "02". The month position is kept from before the
                    // year change.
                    wheel_three.setItems(getDay(Integer.valueOf(finalYearDate.get(threeYearIndex)), Integer.valueOf(monthAll.get(threeMonthIndex))), threeDayIndex);
                }
            }
        });
        wheel_second.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int selectAdress, String item) {
                if(threeYearIndex == 0){
                    return;
                }
                threeMonthIndex = selectAdress;
                // A new month rebuilds the days, and getDay lowers the day index first if the new
                // month is shorter.
                wheel_three.setItems(getDay(Integer.valueOf(finalYearDate.get(threeYearIndex)), Integer.valueOf(monthAll.get(threeMonthIndex))),threeDayIndex);
            }
        });
        wheel_three.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int selectAdress, String item) {
                // Day scrolls are ignored while no year is chosen.
                if(threeYearIndex == 0){
                    return;
                }
                threeDayIndex = selectAdress;
            }
        });
        View iv_cancel = view.findViewById(R.id.iv_cancel);
        View iv_sure = view.findViewById(R.id.iv_sure);
        BindingClickHelper.setOnClickListener(iv_cancel, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        BindingClickHelper.setOnClickListener(iv_sure, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View view) {
                // The day text comes from the index plus one rather than from the list; for
                // example, position 4 gives getFormtString(5), "05". The result reads
                // year-month-day, or null on the placeholder year, and is sent with 12050.
                String selectString = finalYearDate.get(threeYearIndex) + "-" + monthAll.get(threeMonthIndex) + "-" + getFormtString(threeDayIndex + 1);
                selectString = threeYearIndex == 0 ? null : selectString;
                callback.getDialogDate(selectString, 12050);
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }


    /**
     * 课程基础dialog
     */
    public void showBasicsDialog(Context context,String defaultBasics,final DialogDataCallback callback) {
        final BottomFullDialog dialog = new BottomFullDialog(context, R.style.TcSelectChapterDialog);
        View view = LayoutInflater.from(AppHelper.context()).inflate(R.layout.tc_dialog_picker_single_two, null);
        TextView tv_dialog_title = (TextView) view.findViewById(R.id.tv_dialog_title);
        tv_dialog_title.setText("课程基础");
        final WheelView move_wheel_first = (WheelView) view.findViewById(R.id.wheel_first);
        // Follows the same loading and recovery path as showDegreeDialog, under key 12040.
        List<String> stringList = MapJsonRepository.getInstance().getStrings(12040);
        if (!ToolUtils.checkList(stringList)) {
            Log.e("LG", "班级学籍卡片，BASICS数据没拿到");
            MapJsonRepository.getInstance().getDateByAssets();
            stringList = MapJsonRepository.getInstance().getStrings(12040);
            ClassPreferences.setMApJsonVersion(AppHelper.context(),"");
            ReuseCoreApi.getMapJson();
        }
        stringList.add(0,"请选择");
        if(ToolUtils.checkString(defaultBasics)){
            basicsIndex = stringList.indexOf(defaultBasics);
        }else {
            basicsIndex = 0;
        }
        move_wheel_first.setItems(stringList,basicsIndex);
        final List<String> finalStringList = stringList;
        move_wheel_first.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int selectAdress, String item) {
                basicsIndex = selectAdress;
            }
        });
        View iv_cancel = view.findViewById(R.id.iv_cancel);
        View iv_sure = view.findViewById(R.id.iv_sure);
        BindingClickHelper.setOnClickListener(iv_cancel, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        BindingClickHelper.setOnClickListener(iv_sure, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View view) {
                String selectString = finalStringList.get(basicsIndex);
                selectString = basicsIndex == 0 ? null : selectString;
                // Sent with 12040, the key the list was loaded from.
                callback.getDialogDate(selectString, 12040);
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 推荐简历dialog
     */
    public void showRecommendDialog(Context context,String defaultRecommend,final DialogDataCallback callback) {
        final BottomFullDialog dialog = new BottomFullDialog(context, R.style.TcSelectChapterDialog);
        View view = LayoutInflater.from(AppHelper.context()).inflate(R.layout.tc_dialog_picker_single_two, null);
        TextView tv_dialog_title = (TextView) view.findViewById(R.id.tv_dialog_title);
        final Context finalContext = context;
        tv_dialog_title.setText(finalContext.getString(R.string.tc_roll_recommend));
        final WheelView move_wheel_first = view.findViewById(R.id.wheel_first);
        // A fixed list of three entries: the placeholder, "需要" and "不需要".
        final List<String> stringList = new ArrayList<>();
        stringList.add(0,"请选择");
        stringList.add("需要");
        stringList.add("不需要");
        if(ToolUtils.checkString(defaultRecommend)){
            recommendIndex = stringList.indexOf(defaultRecommend);
        }else {
            recommendIndex = 0;
        }
        move_wheel_first.setItems(stringList,recommendIndex);
        move_wheel_first.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int selectAdress, String item) {
                recommendIndex = selectAdress;
            }
        });
        View iv_cancel = view.findViewById(R.id.iv_cancel);
        View iv_sure = view.findViewById(R.id.iv_sure);
        BindingClickHelper.setOnClickListener(iv_cancel, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        BindingClickHelper.setOnClickListener(iv_sure, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View view) {
                String selectString = stringList.get(recommendIndex);
                selectString = recommendIndex == 0 ? null : selectString;
                // Sent with 12052; unlike the repository-backed dialogs, this code does not match
                // any key used to load data.
                callback.getDialogDate(selectString, 12052);
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }
}
