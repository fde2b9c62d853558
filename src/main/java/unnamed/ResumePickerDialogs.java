/*
 * Builds and shows the wheel-picker dialogs used to fill in resume and class-record fields: sex,
 * place, year-month spans, dates that may be "至今", degree, expected job and salary, a full
 * year-month-day date, and several single-choice status fields. Each show method inflates a
 * layout, fills one to three WheelViews with lists whose index 0 is a placeholder, seeds the
 * selection from the caller's current text, and records the wheel positions in static int fields
 * as the user scrolls. When the confirm view is clicked, the method builds the result text from
 * those indices, or uses null if the first wheel is still on its placeholder, passes it with a
 * fixed code to WheelDialogCallBack.getDialogDate, and then dismisses the dialog. The index fields
 * are static, so every dialog and every caller of the singleton shares them. For that reason each
 * show method sets its own indices before showing. In the two-level pickers, the first wheel's
 * listener rebuilds the second wheel.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evdanix.recruit.R;
import com.evdanix.recruit.api.ReuseRecruitApi;
import com.evdanix.recruit.api.WheelDialogCallBack;
import com.evdanix.recruit.entity.CityJson;
import com.evdanix.recruit.view.wheelview.PickerDialog;
import com.evdanix.recruit.view.wheelview.WheelView;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ClassPreferences;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.tool_core.utils.FileUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mars.xlog.Log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import pay.freelogin.CommonUtils;

public class ResumePickerDialogs {
    /**
     * Private, so the only instance is the one created by getInstance.
     */
    private ResumePickerDialogs() {
    }

    /**
     * Marked volatile so that the double-checked locking in getInstance never hands another thread
     * a reference to a partly built instance.
     */
    private static volatile ResumePickerDialogs instance;

    /**
     * Puts every static selection index back to 0. This affects only the remembered positions; the
     * singleton itself is left alone.
     */
    public static void resetIndex() {
        provinceIndex = 0;
        cityIndex = 0;
        sexIndex = 0;
        threeYearIndex = 0;
        threeMonthIndex = 0;
        dayIndex = 0;
        twoYearIndex = 0;
        twoMonthIndex = 0;
        //工作状态
        workStatusIndex = 0;
        //婚姻
        marryIndex = 0;
        //最高学历
        basicsIndex = 0;
        //是否可以推荐
        recommendIndex = 0;

        //学历
        degreeIndex = 0;
        //期望岗位
        jobCategoryIndex = 0;
        jobPositionIndex = 0;
        //期望薪资
        moneyIndex = 0;

        nowMonthIndex = 0;
        nowYearIndex = 0;
        todayMonthIndex = 0;
    }

    public static ResumePickerDialogs getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (ResumePickerDialogs.class) {
                if (instance == null) {
                    instance = new ResumePickerDialogs();
                }
            }
        }
        return instance;
    }

    /**
     * 性别
     */
    private static int sexIndex = 0;

    /**
     * Returns a new list on each call. Index 0 is the placeholder, 1 is "女" and 2 is "男", and
     * showSexDialog maps text to index by these fixed positions.
     */
    public static List<String> getSexDate() {
        List<String> list = new ArrayList<>();
        list.add("请选择");
        list.add("女");
        list.add("男");
        return list;
    }

    public void showSexDialog(Context context, final String curText, final WheelDialogCallBack dialogCallBack) {
        final PickerDialog dialog = new PickerDialog(context, R.style.SelectChapterDialog);
        View view = LayoutInflater.from(AppHelper.context()).inflate(R.layout.recruit_dialog_picker_single_two, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_dialog_title);
        tv_title.setText("性别");
        final WheelView wheel_first = (WheelView) view.findViewById(R.id.wheel_first);
        final List<String> list = getSexDate();
        // When curText passes the check, "男" selects index 2 and any other accepted text selects
        // index 1. Otherwise the wheel opens on the placeholder at index 0.
        if (CommonUtils.checkString(curText)) {
            sexIndex = curText.equals("男") ? 2 : 1;
        } else {
            sexIndex = 0;
        }
        wheel_first.setItems(list, sexIndex);
        // The listener only records the position; the confirm handler reads sexIndex when the
        // click happens.
        wheel_first.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i, String s) {
                sexIndex = i;
            }
        });
        View img_cancel = view.findViewById(R.id.iv_cancel);
        View img_sure = view.findViewById(R.id.iv_sure);
        BindingClickHelper.setOnClickListener(img_cancel, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View childView) {
                dialog.dismiss();
            }
        });
        BindingClickHelper.setOnClickListener(img_sure, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View view) {
                // The placeholder position is turned into null so the callback cannot tell an
                // unchosen value apart from a real one by its text. 12041 marks the result as
                // coming from this dialog.
                String text = list.get(sexIndex);
                if (sexIndex == 0) text = null;
                dialogCallBack.getDialogDate(text, 12041);
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();

    }

    /**
     * 第一个省索引
     * 第二个市索引
     */
    private static int provinceIndex = 0;
    private static int cityIndex = 0;

    /**
     * The file named by FileUtils.getCityJsonName() takes priority. If that file is absent or
     * fails to parse, the bundled "city.json" asset is read instead. An exception during the asset
     * read leaves the result null. The data is read and parsed again on every call, because
     * nothing is cached here.
     */
    private static List<CityJson> getCityJson() {
        Gson gson = new Gson();
        List<CityJson> dataBeanList = null;
        if (FileUtils.isFileExsit(FileUtils.getCityJsonName())) {
            String json = FileUtils.readFile2String(FileUtils.getCityJsonName(), null);
            try {
                dataBeanList = gson.fromJson(json, new TypeToken<List<CityJson>>() {
                }.getType());
            } catch (Exception e) {
                dataBeanList = null;
            }
        }
        // dataBeanList is still null here either when the file is missing or when parsing it threw
        // an exception. Both cases lead to the asset fallback.
        if (dataBeanList == null) {
            String json;
            try {
                AssetManager assetManager = AppHelper.context().getAssets();
                InputStream inputStream = assetManager.open("city.json");
                byte[] buffer = new byte[inputStream.available()];
                inputStream.read(buffer);
                inputStream.close();
                // The asset bytes are decoded as UTF-8 before Gson parses them into a list of
                // CityJson.
                json = new String(buffer, "UTF-8");
                dataBeanList = gson.fromJson(json, new TypeToken<List<CityJson>>() {
                }.getType());
            } catch (Exception e) {

            }
        }
        return dataBeanList;
    }

    /**
     * Returns a two-element list. Element 0 holds the province names and element 1 holds one list
     * of city names per province, in the same order, so listCity.get(p) holds the cities of
     * listProvince.get(p). Returns null when there is no city data. The lists are new on each
     * call, so callers may insert placeholders into them.
     */
    public static List<Object> getCityDate() {
        List<CityJson> dataBeanList;
        dataBeanList = getCityJson();
        if (dataBeanList == null || dataBeanList.size() == 0) return null;
        List<String> listProvince = new ArrayList<>();
        List<List<String>> listCity = new ArrayList<>();
        for (CityJson provinceBean : dataBeanList) {
            listProvince.add(provinceBean.getProvince());
            List<String> cityList = new ArrayList<>();
            for (CityJson.CitiesBean cityBean : provinceBean.getCities()) {
                cityList.add(cityBean.getCity());
            }
            listCity.add(cityList);
        }
        List<Object> listResult = new ArrayList<>();
        listResult.add(listProvince);
        listResult.add(listCity);
        return listResult;
    }

    /**
     * Finds the ids for a province name and a city name by exact match. ids[0] is set once the
     * province matches. ids[1] is set only if the city is found inside that province. Any element
     * that is not found stays null, so a known province with an unknown city gives {provinceId,
     * null}. The whole method returns null only when no city data is available.
     */
    public static String[] getCityIdDate(String province, String city) {
        List<CityJson> dataBeanList = getCityJson();
        if (dataBeanList == null || dataBeanList.size() == 0) return null;
        String[] ids = new String[2];
        cityLoop:
        for (CityJson provinceBean : dataBeanList) {
            if (provinceBean.getProvince().equals(province)) {
                ids[0] = provinceBean.getId();
                for (CityJson.CitiesBean cityBean : provinceBean.getCities()) {
                    if (cityBean.getCity().equals(city)) {
                        ids[1] = cityBean.getId();
                        // The labelled break leaves both loops as soon as the city is found.
                        break cityLoop;
                    }
                }
                // Stops after the first matching province even if none of its cities matched.
                // Provinces with the same name later in the list are never searched.
                break;
            }
        }
        return ids;
    }

    /**
     * Returns without showing anything when getCityDate finds no data.
     */
    public void showCityDialog(Context context, final String curCityText, final WheelDialogCallBack dialogCallBack) {
        final PickerDialog dialog = new PickerDialog(context, R.style.SelectChapterDialog);
        View view = LayoutInflater.from(AppHelper.context()).inflate(R.layout.recruit_dialog_picker_double, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_dialog_title);
        tv_title.setText(context.getString(R.string.resume_info_place));
        WheelView wheel_first = (WheelView) view.findViewById(R.id.wheel_first);
        final WheelView wheel_second = (WheelView) view.findViewById(R.id.wheel_second);
        List<Object> listResult = getCityDate();
        if (listResult == null) return;
        final List<String> listProvince = (List<String>) listResult.get(0);
        final List<List<String>> listCity = (List<List<String>>) listResult.get(1);
        // "省/市" is added as the first province and ["市"] as its city list. This keeps the two
        // lists aligned, so the province at data index 0 now sits at index 1 and its cities are at
        // listCity.get(1).
        listProvince.add(0, "省/市");
        List<String> list = new ArrayList<>();
        list.add("市");
        listCity.add(0, list);
        if (CommonUtils.checkString(curCityText)) {
            // curCityText is "province city" separated by one space, the same form the confirm
            // button builds. The city is searched only inside the matched province's list; one not
            // in it opens on the province's first city.
            String[] splits = curCityText.split(" ");
            provinceIndex = listProvince.indexOf(splits[0]);
            if (provinceIndex < 0 || splits.length < 2) {
                provinceIndex = 0;
                cityIndex = 0;
            } else {
                // A city that is not found gives indexOf -1, and Math.max turns that into 0, the
                // province's first city.
                cityIndex = Math.max(0, listCity.get(provinceIndex).indexOf(splits[1]));
            }
        } else {
            provinceIndex = 0;
            cityIndex = 0;
        }
        wheel_first.setItems(listProvince, provinceIndex);
        // The second wheel starts with the city list of the seeded province, so a restored
        // "province city" shows both parts.
        wheel_second.setItems(listCity.get(provinceIndex), cityIndex);

        wheel_first.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i, String s) {
                // Choosing a different province always resets the city to that province's first
                // entry and swaps in its city list.
                provinceIndex = i;
                cityIndex = 0;
                wheel_second.setItems(listCity.get(i), cityIndex);
            }
        });
        wheel_second.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i, String s) {
                // City moves are ignored while the placeholder province is selected, so cityIndex
                // stays 0 for its single "市" item.
                if (provinceIndex != 0) cityIndex = i;
            }
        });
        View img_cancel = view.findViewById(R.id.iv_cancel);
        View img_sure = view.findViewById(R.id.iv_sure);
        BindingClickHelper.setOnClickListener(img_cancel, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View childView) {
                dialog.dismiss();
            }
        });
        BindingClickHelper.setOnClickListener(img_sure, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View view) {
                // Joins the names with one space, the same form that is split when the dialog is
                // reopened. A placeholder province gives null, and 12048 marks a place result.
                String text = listProvince.get(provinceIndex) + " " + listCity.get(provinceIndex).get(cityIndex);
                if (provinceIndex == 0) text = null;
                dialogCallBack.getDialogDate(text, 12048);
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 2段时间选择
     */
    private static int twoYearIndex = 0;
    private static int twoMonthIndex = 0;

    /**
     * @param type 类型
     */
    public void showTimeTwoDialog(Context context, final String startDate, final String endTiem, int type, final WheelDialogCallBack dialogCallBack) {
        final PickerDialog dialog = new PickerDialog(context, R.style.SelectChapterDialog);
        View view = LayoutInflater.from(AppHelper.context()).inflate(R.layout.recruit_dialog_picker_double, null);
        WheelView wheel_first = (WheelView) view.findViewById(R.id.wheel_first);
        final WheelView wheel_second = (WheelView) view.findViewById(R.id.wheel_second);
        String title = "";
        List<String> listYearFirst = new ArrayList<>();
        switch (type) {
            case 16144://年龄
                title = context.getString(R.string.resume_info_age);
                listYearFirst = DateUtils.getTimeYear();
                break;
            case 16145://在职时间开始
                title = "在职时间-起";
                listYearFirst = DateUtils.getTodayYear();
                break;
            case 16146://在职时间结束
                title = "在职时间-止";
                break;
            case 16147://学历时间
                title = context.getString(R.string.resume_edu_time);
                listYearFirst = DateUtils.getTimeYear(4);
                break;
        }
        TextView tv_title = (TextView) view.findViewById(R.id.tv_dialog_title);
        tv_title.setText(title);
        final List<String> listYear = listYearFirst;
        // The empty-year case is detected before the placeholder is added, since after that the
        // size would never be 0.
        if (listYear.size() == 0) return;
        // With "年" at index 0, a year at position k of the DateUtils list sits at k + 1, and index
        // 0 means nothing has been chosen.
        listYear.add(0, "年");
        // The month list has no placeholder, so twoMonthIndex 0 is its first month. listTemp
        // provides the single "月" item shown while no year is chosen.
        final List<String> listMonth = DateUtils.getTimeMonthAll();
        List<String> listTemp = new ArrayList<>();
        listTemp.add("月");
        // startDate is looked up in the year list and endTiem in the month list. With no start
        // date, both wheels open on placeholders.
        if (CommonUtils.checkString(startDate)) {
            twoYearIndex = listYear.indexOf(startDate);
            if (CommonUtils.checkString(endTiem)) {
                twoMonthIndex = listMonth.indexOf(endTiem);
            } else {
                twoMonthIndex = 0;
            }
            wheel_second.setItems(listMonth, twoMonthIndex);
        } else {
            twoYearIndex = 0;
            twoMonthIndex = 0;
            wheel_second.setItems(listTemp, 0);
        }
        wheel_first.setItems(listYear, twoYearIndex);
        wheel_first.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i, String s) {
                twoYearIndex = i;
                // Moving the year back to the placeholder replaces the months with "月" and resets
                // the month. Choosing a real year restores the full month list at the last
                // recorded month.
                if (twoYearIndex == 0) {
                    wheel_second.setItems(listTemp, 0);
                    twoMonthIndex = 0;
                } else {
                    wheel_second.setItems(listMonth, twoMonthIndex);
                }
            }
        });
        wheel_second.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i, String s) {
                // Month moves count only after a real year is chosen; while "月" is shown the index
                // stays 0.
                if (twoYearIndex != 0) twoMonthIndex = i;
            }
        });
        View img_cancel = view.findViewById(R.id.iv_cancel);
        View img_sure = view.findViewById(R.id.iv_sure);
        BindingClickHelper.setOnClickListener(img_cancel, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View childView) {
                dialog.dismiss();
            }
        });
        BindingClickHelper.setOnClickListener(img_sure, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View view) {
                // Produces "year-month" from the two list entries, or null while the year is the
                // placeholder, and reports it under 12049 whatever type was passed in.
                String text = listYear.get(twoYearIndex) + "-" + listMonth.get(twoMonthIndex);
                if (twoYearIndex == 0) text = null;
                dialogCallBack.getDialogDate(text, 12049);
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 至今时间选择
     */
    private static int nowYearIndex = 0;
    private static int nowMonthIndex = 0;

    /**
     * Works like showTimeTwoDialog, but the years come from DateUtils.getTodayYear. The first real
     * year, at index 1, gets the DateUtils.getTimeMonth list, while every other year gets
     * getTimeMonthAll. The title and the callback code are both supplied by the caller.
     */
    public void showTimeNowDialog(Context context, final String startDate, final String endTiem, final String title, final int type, final WheelDialogCallBack dialogCallBack) {
        final PickerDialog dialog = new PickerDialog(context, R.style.SelectChapterDialog);
        View view = LayoutInflater.from(AppHelper.context()).inflate(R.layout.recruit_dialog_picker_double, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_dialog_title);
        tv_title.setText(title);
        WheelView wheel_first = (WheelView) view.findViewById(R.id.wheel_first);
        final WheelView wheel_second = (WheelView) view.findViewById(R.id.wheel_second);
        final List<String> listYear = DateUtils.getTodayYear();
        listYear.add(0, "年");
        final List<String> list1 = new ArrayList<>();
        list1.add("月");
        if (CommonUtils.checkString(startDate)) {
            nowYearIndex = listYear.indexOf(startDate);
            // The month list used for seeding depends on the seeded year: index 1 uses
            // getTimeMonth and any other index uses the full list.
            List<String> listMonth = nowYearIndex == 1 ? DateUtils.getTimeMonth() : DateUtils.getTimeMonthAll();
            if (CommonUtils.checkString(endTiem)) {
                nowMonthIndex = listMonth.indexOf(endTiem);
            } else {
                nowMonthIndex = 0;
            }
            wheel_second.setItems(listMonth, nowMonthIndex);
        } else {
            nowYearIndex = 0;
            nowMonthIndex = 0;
            wheel_second.setItems(list1, 0);
        }
        wheel_first.setItems(listYear, nowYearIndex);
        wheel_first.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i, String s) {
                nowYearIndex = i;
                if (nowYearIndex == 0) {
                    nowMonthIndex = 0;
                    wheel_second.setItems(list1, 0);
                } else {
                    // getMonth2 clamps nowMonthIndex to the last entry of the shorter list before
                    // it is used as the start position. For example, index 10 with a four-entry
                    // list becomes 3.
                    wheel_second.setItems(getMonth2(nowYearIndex == 1), nowMonthIndex);
                }
            }
        });
        wheel_second.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i, String s) {
                // Month moves are recorded only while a real year is selected.
                if (nowYearIndex != 0) nowMonthIndex = i;
            }
        });
        View img_cancel = view.findViewById(R.id.iv_cancel);
        View img_sure = view.findViewById(R.id.iv_sure);
        BindingClickHelper.setOnClickListener(img_cancel, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View childView) {
                dialog.dismiss();
            }
        });
        BindingClickHelper.setOnClickListener(img_sure, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View view) {
                // The month list is rebuilt through getMonth2 for the chosen year, so the text
                // comes from the same list the wheel shows. The month index is clamped again
                // before the get.
                String text = listYear.get(nowYearIndex) + "-" + getMonth2(nowYearIndex == 1).get(nowMonthIndex);
                if (nowYearIndex == 0) text = null;
                dialogCallBack.getDialogDate(text, type);
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Month position for showTodayDialog. It is set to -1 whenever "至今" is chosen and then paired
     * with a single blank item.
     */
    private static int todayMonthIndex = 0;

    /**
     * Returns DateUtils.getTimeMonth when isNow is true, clamping todayMonthIndex to that list's
     * last index; otherwise returns the full month list. Only showTodayDialog's index is adjusted.
     */
    private static List<String> getMonth(boolean isNow) {
        List<String> listMonth;
        if (isNow) {
            listMonth = DateUtils.getTimeMonth();
            if (todayMonthIndex > listMonth.size() - 1) todayMonthIndex = listMonth.size() - 1;
        } else {
            listMonth = DateUtils.getTimeMonthAll();
        }
        return listMonth;
    }

    /**
     * Same as getMonth, but it clamps nowMonthIndex, the index that showTimeNowDialog uses.
     */
    private static List<String> getMonth2(boolean isNow) {
        List<String> listMonth;
        if (isNow) {
            listMonth = DateUtils.getTimeMonth();
            if (nowMonthIndex > listMonth.size() - 1) nowMonthIndex = listMonth.size() - 1;
        } else {
            listMonth = DateUtils.getTimeMonthAll();
        }
        return listMonth;
    }

    /**
     * 至今/现在
     * limit 为 true 时默认选中"至今"
     */
    public void showTodayDialog(Context context, String year, String month, String title, final boolean limit, final WheelDialogCallBack dialogCallBack) {
        final PickerDialog dialog = new PickerDialog(context, R.style.SelectChapterDialog);
        View view = LayoutInflater.from(AppHelper.context()).inflate(R.layout.recruit_dialog_picker_double, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_dialog_title);
        tv_title.setText(title);
        final WheelView wheel_first = (WheelView) view.findViewById(R.id.wheel_first);
        final WheelView wheel_second = (WheelView) view.findViewById(R.id.wheel_second);
        final List<String> listYear = DateUtils.getTodayYear();
        int startIndex = 0;
        listYear.add(0, "年");
        listYear.add(1, "至今");
        final List<String> listMonth = new ArrayList<>();
        listMonth.add("月");
        // With limit set, the year wheel opens on "至今" and the month wheel shows one blank item,
        // whatever year and month were passed in.
        if (limit) {
            todayMonthIndex = -1;
            startIndex = 1;
            List<String> listBlank = new ArrayList<>();
            listBlank.add(" ");
            wheel_second.setItems(listBlank, todayMonthIndex);
        } else {
            if (CommonUtils.checkString(year)) {
                startIndex = listYear.indexOf(year);
                // Index 2 is the first real year after the two fixed entries, so it is paired with
                // the getTimeMonth list, as in the listener.
                List<String> l = startIndex == 2 ? DateUtils.getTimeMonth() : DateUtils.getTimeMonthAll();
                if (CommonUtils.checkString(month)) {
                    todayMonthIndex = l.indexOf(month);
                } else {
                    todayMonthIndex = 0;
                }
                wheel_second.setItems(l, todayMonthIndex);
            } else {
                todayMonthIndex = 0;
                wheel_second.setItems(listMonth, 0);
            }
        }

        wheel_first.setItems(listYear, startIndex);
        wheel_first.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i, String s) {
                // Picking "至今" hides the months behind a blank item, and picking the "年"
                // placeholder shows "月". Any real year restores a month list through getMonth,
                // which clamps the index when index 2 is picked.
                if (i == 1) {
                    todayMonthIndex = -1;
                    List<String> listBlank = new ArrayList<>();
                    listBlank.add(" ");
                    wheel_second.setItems(listBlank, todayMonthIndex);
                } else {
                    if (i == 0) {
                        wheel_second.setItems(listMonth, 0);
                    } else {
                        wheel_second.setItems(getMonth(i == 2), todayMonthIndex);
                    }
                }
            }
        });
        wheel_second.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i, String s) {
                // The position of the year wheel is read directly rather than from a stored index.
                // Month moves are recorded whenever the year is not the placeholder, including
                // while the blank "至今" item is shown.
                if (wheel_first.getSelectedPosition() != 0) todayMonthIndex = i;
            }
        });
        View img_cancel = view.findViewById(R.id.iv_cancel);
        View img_sure = view.findViewById(R.id.iv_sure);
        BindingClickHelper.setOnClickListener(img_cancel, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View childView) {
                dialog.dismiss();
            }
        });
        BindingClickHelper.setOnClickListener(img_sure, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View view) {
                // Unlike the other dialogs, this handler reads the wheels' selected position and
                // item instead of the static indices. The result is null for the placeholder,
                // "至今", or "year-month", and it is always reported under 16146.
                String text = "至今";
                if (wheel_first.getSelectedPosition() == 0) {
                    text = null;
                } else {
                    if (!wheel_first.getSelectedItem().equals("至今")) {
                        text = wheel_first.getSelectedItem() + "-" + wheel_second.getSelectedItem();
                    }
                }
                dialogCallBack.getDialogDate(text, 16146);
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 学历
     */
    private static int degreeIndex = 0;

    /**
     * The degree list is read from EduDataCache under key 12033. If CommonUtils.checkList rejects
     * it, the method logs an error, reloads the cache from assets, reads the list again,
     * overwrites the saved map-JSON version and requests the map JSON again through
     * ReuseRecruitApi. It then shows whatever list it has.
     */
    public void showDegreeDialog(Context context, final String curText, final WheelDialogCallBack dialogCallBack) {
        final PickerDialog dialog = new PickerDialog(context, R.style.SelectChapterDialog);
        View view = LayoutInflater.from(AppHelper.context()).inflate(R.layout.recruit_dialog_picker_single_five, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_dialog_title);
        tv_title.setText("学历");
        final WheelView wheel_first = (WheelView) view.findViewById(R.id.wheel_first);
        List<String> list = EduDataCache.getInstance().getStrings(12033);
        if (!CommonUtils.checkList(list)) {
            Log.e("LG", "简历教育数据没拿到");
            //再次想办法获取，请后台接口，或者运行asset的文件
            EduDataCache.getInstance().getDateByAssets();
            list = EduDataCache.getInstance().getStrings(12033);
            ClassPreferences.setMApJsonVersion(AppHelper.context(), "");
            ReuseRecruitApi.getMapJson();
        }
        // The placeholder is inserted at index 0 so that the confirm handler can treat index 0 as
        // no choice. Matching curText with indexOf therefore already accounts for the extra entry.
        list.add(0, "请选择");
        if (CommonUtils.checkString(curText)) {
            degreeIndex = list.indexOf(curText);
        } else {
            degreeIndex = 0;
        }
        wheel_first.setItems(list, degreeIndex);
        wheel_first.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i, String s) {
                degreeIndex = i;
            }
        });
        View img_cancel = view.findViewById(R.id.iv_cancel);
        View img_sure = view.findViewById(R.id.iv_sure);
        BindingClickHelper.setOnClickListener(img_cancel, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View childView) {
                dialog.dismiss();
            }
        });
        // A final alias is needed because list may have been reassigned above, and the anonymous
        // listener can only capture a final or effectively final variable.
        final List<String> selectList = list;
        BindingClickHelper.setOnClickListener(img_sure, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View view) {
                String text = selectList.get(degreeIndex);
                if (degreeIndex == 0) text = null;
                // Reports the entry at the wheel position, or null for the placeholder, under
                // 12033, the same key the list was read from.
                dialogCallBack.getDialogDate(text, 12033);
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 期望岗位
     * 第一个分类索引 第二个职位索引
     */
    private static int jobCategoryIndex = 0;
    private static int jobPositionIndex = 0;

    /**
     * Categories and positions come from JobSelectorCache as two aligned lists, handled the same
     * way as the city data. idsPost holds a category id and a position id, which are converted to
     * data indices. The selection is restored only when isClear passes checkString; otherwise the
     * dialog opens on the placeholder.
     */
    public void showJobDialog(Context context, int[] idsPost, WheelDialogCallBack dialogCallBack, String isClear) {
        final PickerDialog dialog = new PickerDialog(context, R.style.SelectChapterDialog);
        View view = LayoutInflater.from(AppHelper.context()).inflate(R.layout.recruit_dialog_picker_double, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_dialog_title);
        tv_title.setText(context.getString(R.string.resume_purpose_job));
        WheelView wheel_first = (WheelView) view.findViewById(R.id.wheel_first);
        final WheelView wheel_second = (WheelView) view.findViewById(R.id.wheel_second);
        List<Object> listResult = JobSelectorCache.getInstance().getStrings();
        if (listResult == null) return;
        final List<String> listCategory = (List<String>) listResult.get(0);
        listCategory.add(0, "求职方向");
        // Only the category list gets a placeholder, plus a matching ["职位"] list at index 0 of the
        // positions. The real position lists have no placeholder, so the position index from
        // getIndexById is used as is.
        final List<List<String>> listPosition = (List<List<String>>) listResult.get(1);
        List<String> list = new ArrayList<>();
        list.add("职位");
        listPosition.add(0, list);
        if (idsPost != null && idsPost.length > 1) {
            // getIndexById returns positions within the cached data, without placeholders. That is
            // why only the category index is shifted by one below.
            int[] indexPost = JobSelectorCache.getInstance().getIndexById(idsPost[0], idsPost[1]);
            if (CommonUtils.checkString(isClear)) {
                //加1的道理：在分类标签添加了选项
                jobCategoryIndex = indexPost[0] + 1;
                jobPositionIndex = indexPost[1];
            } else {
                jobCategoryIndex = 0;
                jobPositionIndex = 0;
            }
        } else {
            jobCategoryIndex = 0;
            jobPositionIndex = 0;
        }
        wheel_first.setItems(listCategory, jobCategoryIndex);
        wheel_second.setItems(listPosition.get(jobCategoryIndex), jobPositionIndex);
        wheel_first.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i, String s) {
                // Changing the category resets the position to the first entry and swaps in that
                // category's positions.
                jobCategoryIndex = i;
                jobPositionIndex = 0;
                wheel_second.setItems(listPosition.get(i), jobPositionIndex);
            }
        });
        wheel_second.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i, String s) {
                // Position moves are ignored while the placeholder category is selected.
                if (jobCategoryIndex != 0) jobPositionIndex = i;
            }
        });
        View img_cancel = view.findViewById(R.id.iv_cancel);
        View img_sure = view.findViewById(R.id.iv_sure);
        BindingClickHelper.setOnClickListener(img_cancel, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View childView) {
                dialog.dismiss();
            }
        });
        BindingClickHelper.setOnClickListener(img_sure, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View view) {
                // Produces "category-position" from the aligned lists, or null for the placeholder
                // category, reported under 12051.
                String text = listCategory.get(jobCategoryIndex) + "-" + listPosition.get(jobCategoryIndex).get(jobPositionIndex);
                if (jobCategoryIndex == 0) text = null;
                dialogCallBack.getDialogDate(text, 12051);
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 期望薪资
     */
    private static int moneyIndex = 0;

    /**
     * Uses the same load-and-fallback steps as showDegreeDialog, with salary data under key 12034.
     * The result is reported under that same key.
     */
    public void showMoneyDialog(Context context, final String curText, final WheelDialogCallBack dialogCallBack) {
        final PickerDialog dialog = new PickerDialog(context, R.style.SelectChapterDialog);
        View view = LayoutInflater.from(AppHelper.context()).inflate(R.layout.recruit_dialog_picker_single_five, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_dialog_title);
        tv_title.setText(context.getString(R.string.resume_purpose_money));
        WheelView wheel_first = (WheelView) view.findViewById(R.id.wheel_first);
        List<String> list = EduDataCache.getInstance().getStrings(12034);
        if (!CommonUtils.checkList(list)) {
            Log.e("LG", "简历薪资数据没拿到");
            //再次想办法获取，请后台接口，或者运行asset的文件
            EduDataCache.getInstance().getDateByAssets();
            list = EduDataCache.getInstance().getStrings(12034);
            ClassPreferences.setMApJsonVersion(AppHelper.context(), "");
            ReuseRecruitApi.getMapJson();
        }
        // The placeholder at index 0 shifts every cached entry down by one, and curText is matched
        // against the shifted list.
        list.add(0, "请选择");
        if (CommonUtils.checkString(curText)) {
            moneyIndex = list.indexOf(curText);
        } else {
            moneyIndex = 0;
        }
        wheel_first.setItems(list, moneyIndex);
        wheel_first.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i, String s) {
                moneyIndex = i;
            }
        });
        View img_cancel = view.findViewById(R.id.iv_cancel);
        View img_sure = view.findViewById(R.id.iv_sure);
        BindingClickHelper.setOnClickListener(img_cancel, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View childView) {
                dialog.dismiss();
            }
        });
        final List<String> selectList = list;
        BindingClickHelper.setOnClickListener(img_sure, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View view) {
                String text = selectList.get(moneyIndex);
                if (moneyIndex == 0) text = null;
                dialogCallBack.getDialogDate(text, 12034);
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }



    /**
     * 年-月-日 三段时间选择
     */
    private static int threeYearIndex = 0;
    private static int threeMonthIndex = 0;
    private static int dayIndex = 0;

    /**
     * Asks DateUtils for the number of days in the month and builds the day list from it. dayIndex
     * is clamped to the last day, so the 31st (index 30) becomes index 29 in a 30-day month.
     * Callers pass the clamped dayIndex as the wheel's start position.
     */
    private static List<String> getDay(int year, int month) {
        int days = DateUtils.getDaysByYearMonth(year, month);
        List<String> listDay = DateUtils.getDayAll(days);
        if ((dayIndex + 1) > days) {
            dayIndex = days - 1;
        }
        return listDay;
    }

    /**
     * Zero-pads a day to two digits: 5 becomes "05" and 12 stays "12".
     */
    private static String getFormtString(int day) {
        if (day < 10) return "0" + day;
        else return "" + day;
    }

    /**
     * The three wheels hold year, month and day. Year and month each carry a placeholder, while
     * the day list is rebuilt whenever the year or month changes so that it always matches the
     * month length. The confirm text is "year-month-dd" under 12050, with the day taken from
     * dayIndex + 1 rather than from the day wheel's text.
     */
    public void showTimeThreeDialog(Context context, final String startDate, final String endTiem, String endDay, final WheelDialogCallBack dialogCallBack) {
        final PickerDialog dialog = new PickerDialog(context, R.style.SelectChapterDialog);
        View view = LayoutInflater.from(AppHelper.context()).inflate(R.layout.recruit_dialog_picker_three, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_dialog_title);
        tv_title.setText(context.getString(R.string.resume_info_age));
        WheelView wheel_first = (WheelView) view.findViewById(R.id.wheel_first);
        final WheelView wheel_second = (WheelView) view.findViewById(R.id.wheel_second);
        final WheelView wheel_three = (WheelView) view.findViewById(R.id.wheel_three);
        final List<String> listYear = DateUtils.getTimeYear();
        listYear.add(0, "年");
        final List<String> listMonth = new ArrayList<>();
        listMonth.add("月");
        final List<String> listDay = new ArrayList<>();
        listDay.add("日");
        // This numeric month list has no placeholder, and its entries are parsed with
        // Integer.valueOf when the day count is worked out.
        final List<String> list = DateUtils.getTimeMonthAll();
        if (CommonUtils.checkString(startDate)) {
            threeYearIndex = listYear.indexOf(startDate);
            if (CommonUtils.checkString(endTiem)) {
                threeMonthIndex = list.indexOf(endTiem);
            } else {
                threeMonthIndex = 0;
            }
            wheel_second.setItems(list, threeMonthIndex);
            // The seeded month number is derived as threeMonthIndex + 1, which assumes entry k of
            // the month list is month k + 1. startDate must parse as an integer year here.
            List<String> stringList = DateUtils.getDayAll(DateUtils.getDaysByYearMonth(Integer.valueOf(startDate), (threeMonthIndex + 1)));
            if (CommonUtils.checkString(endDay)) {
                dayIndex = stringList.indexOf(endDay);
            } else {
                dayIndex = 0;
            }
            wheel_three.setItems(stringList, dayIndex);
        } else {
            threeYearIndex = 0;
            threeMonthIndex = 0;
            dayIndex = 0;
            wheel_second.setItems(listMonth, 0);
            wheel_three.setItems(listDay, 0);
        }
        wheel_first.setItems(listYear, threeYearIndex);
        wheel_first.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i, String s) {
                // Returning to the year placeholder resets both month and day and shows their
                // placeholders. A real year restores the month list and rebuilds the days for that
                // year and month.
                threeYearIndex = i;
                if (threeYearIndex == 0) {
                    threeMonthIndex = 0;
                    dayIndex = 0;
                    wheel_second.setItems(listMonth, 0);
                    wheel_three.setItems(listDay, 0);
                } else {
                    wheel_second.setItems(list, threeMonthIndex);
                    // getDay runs before setItems reads dayIndex, so the start position is already
                    // clamped for the new month length.
                    wheel_three.setItems(getDay(Integer.valueOf(listYear.get(threeYearIndex)), Integer.valueOf(list.get(threeMonthIndex))), dayIndex);
                }
            }
        });
        wheel_second.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i, String s) {
                // A month change rebuilds the day list for the selected year. For example, moving
                // from January 31 to February resets the day to the last day of February.
                if (threeYearIndex != 0) {
                    threeMonthIndex = i;
                    wheel_three.setItems(getDay(Integer.valueOf(listYear.get(threeYearIndex)), Integer.valueOf(list.get(threeMonthIndex))), dayIndex);
                }
            }
        });
        wheel_three.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i, String s) {
                if (threeYearIndex != 0) dayIndex = i;
            }
        });
        View img_cancel = view.findViewById(R.id.iv_cancel);
        View img_sure = view.findViewById(R.id.iv_sure);
        BindingClickHelper.setOnClickListener(img_cancel, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View childView) {
                dialog.dismiss();
            }
        });
        BindingClickHelper.setOnClickListener(img_sure, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View view) {
                // The day part is dayIndex + 1 with zero padding, so position 4 gives "05". Null
                // is sent while the year is the placeholder.
                String text = listYear.get(threeYearIndex) + "-" + list.get(threeMonthIndex) + "-" + getFormtString((dayIndex + 1));
                if (threeYearIndex == 0) text = null;
                dialogCallBack.getDialogDate(text, 12050);
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 班级学籍卡片，工作状态
     */
    private static int workStatusIndex = 0;

    /**
     * Uses the same load-and-fallback steps as showDegreeDialog, with work-status data under key
     * 12038. The result is reported under that same key.
     */
    public void showJobStateDialog(Context context, final String curText, final WheelDialogCallBack dialogCallBack) {
        final PickerDialog dialog = new PickerDialog(context, R.style.SelectChapterDialog);
        View view = LayoutInflater.from(AppHelper.context()).inflate(R.layout.recruit_dialog_picker_single_three, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_dialog_title);
        tv_title.setText(context.getString(R.string.roll_job));
        WheelView wheel_first = (WheelView) view.findViewById(R.id.wheel_first);
        List<String> list = EduDataCache.getInstance().getStrings(12038);
        if (!CommonUtils.checkList(list)) {
            Log.e("LG", "班级学籍卡片，WORKSTATUS数据没拿到");
            //再次想办法获取，请后台接口，或者运行asset的文件
            EduDataCache.getInstance().getDateByAssets();
            list = EduDataCache.getInstance().getStrings(12038);
            ClassPreferences.setMApJsonVersion(AppHelper.context(), "");
            ReuseRecruitApi.getMapJson();
        }
        // Placeholder at index 0; the confirm handler maps that position to null.
        list.add(0, "请选择");
        if (CommonUtils.checkString(curText)) {
            workStatusIndex = list.indexOf(curText);
        } else {
            workStatusIndex = 0;
        }
        wheel_first.setItems(list, workStatusIndex);
        wheel_first.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i, String s) {
                workStatusIndex = i;
            }
        });
        View img_cancel = view.findViewById(R.id.iv_cancel);
        View img_sure = view.findViewById(R.id.iv_sure);
        BindingClickHelper.setOnClickListener(img_cancel, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View childView) {
                dialog.dismiss();
            }
        });
        final List<String> selectList = list;
        BindingClickHelper.setOnClickListener(img_sure, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View view) {
                String text = selectList.get(workStatusIndex);
                if (workStatusIndex == 0) text = null;
                dialogCallBack.getDialogDate(text, 12038);
                dialog.dismiss();
            }
        });


        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 班级学籍卡片，婚姻状态
     */
    private static int marryIndex = 0;

    /**
     * Uses the same load-and-fallback steps, with marriage-status data under key 12039 and the
     * result reported under that key.
     */
    public void showMarryDialog(Context context, final String curText, final WheelDialogCallBack dialogCallBack) {
        final PickerDialog dialog = new PickerDialog(context, R.style.SelectChapterDialog);
        View view = LayoutInflater.from(AppHelper.context()).inflate(R.layout.recruit_dialog_picker_single_three, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_dialog_title);
        tv_title.setText(context.getString(R.string.roll_marry));
        WheelView wheel_first = (WheelView) view.findViewById(R.id.wheel_first);
        List<String> list = EduDataCache.getInstance().getStrings(12039);
        if (!CommonUtils.checkList(list)) {
            Log.e("LG", "班级学籍卡片，MARRIAGESTATUS数据没拿到");
            //再次想办法获取，请后台接口，或者运行asset的文件
            EduDataCache.getInstance().getDateByAssets();
            list = EduDataCache.getInstance().getStrings(12039);
            ClassPreferences.setMApJsonVersion(AppHelper.context(), "");
            ReuseRecruitApi.getMapJson();
        }
        // Placeholder at index 0; the confirm handler maps that position to null.
        list.add(0, "请选择");
        if (CommonUtils.checkString(curText)) {
            marryIndex = list.indexOf(curText);
        } else {
            marryIndex = 0;
        }
        wheel_first.setItems(list, marryIndex);
        wheel_first.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i, String s) {
                marryIndex = i;
            }
        });
        View img_cancel = view.findViewById(R.id.iv_cancel);
        View img_sure = view.findViewById(R.id.iv_sure);
        BindingClickHelper.setOnClickListener(img_cancel, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View childView) {
                dialog.dismiss();
            }
        });
        final List<String> selectList = list;
        BindingClickHelper.setOnClickListener(img_sure, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View view) {
                String text = selectList.get(marryIndex);
                if (marryIndex == 0) text = null;
                dialogCallBack.getDialogDate(text, 12039);
                dialog.dismiss();
            }
        });


        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 班级学籍卡片，最高学历
     */
    private static int basicsIndex = 0;

    /**
     * Uses the same load-and-fallback steps, with highest-education data under key 12040 and the
     * result reported under that key.
     */
    public void showBasicsDialog(Context context, final String curText, final WheelDialogCallBack dialogCallBack) {
        final PickerDialog dialog = new PickerDialog(context, R.style.SelectChapterDialog);
        View view = LayoutInflater.from(AppHelper.context()).inflate(R.layout.recruit_dialog_picker_single_two, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_dialog_title);
        tv_title.setText(context.getString(R.string.roll_basics));
        WheelView wheel_first = (WheelView) view.findViewById(R.id.wheel_first);
        List<String> list = EduDataCache.getInstance().getStrings(12040);
        if (!CommonUtils.checkList(list)) {
            Log.e("LG", "班级学籍卡片，BASICS数据没拿到");
            //再次想办法获取，请后台接口，或者运行asset的文件
            EduDataCache.getInstance().getDateByAssets();
            list = EduDataCache.getInstance().getStrings(12040);
            ClassPreferences.setMApJsonVersion(AppHelper.context(), "");
            ReuseRecruitApi.getMapJson();
        }
        // Placeholder at index 0; the confirm handler maps that position to null.
        list.add(0, "请选择");
        if (CommonUtils.checkString(curText)) {
            basicsIndex = list.indexOf(curText);
        } else {
            basicsIndex = 0;
        }
        wheel_first.setItems(list, basicsIndex);
        wheel_first.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i, String s) {
                basicsIndex = i;
            }
        });
        View img_cancel = view.findViewById(R.id.iv_cancel);
        View img_sure = view.findViewById(R.id.iv_sure);
        BindingClickHelper.setOnClickListener(img_cancel, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View childView) {
                dialog.dismiss();
            }
        });
        final List<String> selectList = list;
        BindingClickHelper.setOnClickListener(img_sure, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View view) {
                String text = selectList.get(basicsIndex);
                if (basicsIndex == 0) text = null;
                dialogCallBack.getDialogDate(text, 12040);
                dialog.dismiss();
            }
        });


        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 班级学籍卡片，是否可以推荐
     */
    private static int recommendIndex = 0;

    /**
     * Uses a fixed three-entry list instead of cached data. The current text is matched against it
     * by exact string, and the choice is reported under 12052.
     */
    public void showRecommendDialog(Context context, final String curText, final WheelDialogCallBack dialogCallBack) {
        final PickerDialog dialog = new PickerDialog(context, R.style.SelectChapterDialog);
        View view = LayoutInflater.from(AppHelper.context()).inflate(R.layout.recruit_dialog_picker_single_two, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_dialog_title);
        tv_title.setText(context.getString(R.string.roll_recommend));
        WheelView wheel_first = (WheelView) view.findViewById(R.id.wheel_first);
        final List<String> list = new ArrayList<>();
        list.add(0, "请选择");
        list.add("需要");
        list.add("不需要");
        if (CommonUtils.checkString(curText)) {
            recommendIndex = list.indexOf(curText);
        } else {
            recommendIndex = 0;
        }
        wheel_first.setItems(list, recommendIndex);
        wheel_first.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i, String s) {
                recommendIndex = i;
            }
        });
        View img_cancel = view.findViewById(R.id.iv_cancel);
        View img_sure = view.findViewById(R.id.iv_sure);
        BindingClickHelper.setOnClickListener(img_cancel, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View childView) {
                dialog.dismiss();
            }
        });
        BindingClickHelper.setOnClickListener(img_sure, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View view) {
                // Index 1 gives "需要", index 2 gives "不需要", and the placeholder gives null.
                String text = list.get(recommendIndex);
                if (recommendIndex == 0) text = null;
                dialogCallBack.getDialogDate(text, 12052);
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

}
