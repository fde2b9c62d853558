/*
 * Holds a two-level job list, where each parent entry has child entries, in one lazily loaded
 * singleton, and answers lookups between ids, names and list positions. The list is read from the
 * file at FileUtils.getJobName() when that file exists and parses; otherwise it comes from the
 * bundled job.json asset. A file that fails to parse is deleted, so later loads go to the asset.
 * Each public query loads the list on first use, reuses it afterwards, and returns null or default
 * values when neither source yields data.
 */
package com.evdanix.tool_core.helper;

import com.evdanix.tool_core.entity.SelectorJobEntity;
import com.evdanix.tool_core.utils.FileUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mars.xlog.Log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * function: 职业选择数据
 */
public class JobSelectorRepository {
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile JobSelectorRepository instance;
    /**
     * Null until the first load, and it stays null if both sources fail, which makes each later
     * query try loading again.
     */
    private List<SelectorJobEntity> jobs;

    private JobSelectorRepository() {
    }

    public static JobSelectorRepository getInstance() {
        if (instance == null) {
            synchronized (JobSelectorRepository.class) {
                if (instance == null) {
                    instance = new JobSelectorRepository();
                }
            }
        }
        return instance;
    }


    /**
     * Resets jobs, then fills it from the file or, failing that, from the asset. getDateByAssets
     * writes the field directly, which is why the field is returned afterwards.
     */
    private List<SelectorJobEntity> getJobListByFile() {
        Gson gson = new Gson();
        jobs = null;
        if (FileUtils.isFileExsit(FileUtils.getJobName())) {
            try {
                jobs = gson.fromJson(FileUtils.readFile2String(FileUtils.getJobName(), null), new TypeToken<List<SelectorJobEntity>>() {
                }.getType());
            } catch (Exception e) {
                Log.e("ReuseCoreApi", "解析getJobListByFile文件出现异常");
                // Deleting the unparsable file makes later loads skip it and go straight to the
                // asset.
                FileUtils.deleteFile(FileUtils.getJobName());
                jobs = null;
            }

        }
        if (jobs == null) {
            //文件不存在  或者文件解析异常
            getDateByAssets();
        }
        return jobs;
    }


    /**
     * @param id      当前职业ID
     * @param childId id 二级
     * @return
     */

    public int[] getIndexById(int id, int childId) {
        // Defaults to {0, 0}, which is also the result when nothing matches, so a miss looks the
        // same as a match at position 0.
        int[] indexs = new int[]{0, 0};
        if (jobs == null) {
            getJobListByFile();
        }
        int size = jobs == null ? 0 : jobs.size();
        if (jobs != null) {
            for (int i = 0; i < size; i++) {
                SelectorJobEntity jobEntity = jobs.get(i);
                // indexs[0] records the parent position, and the inner loop only matches children
                // of that same parent.
                if (jobEntity.getId() == id) {
                    indexs[0] = i;
                }
                List<SelectorJobEntity.JobEntity> datas = jobEntity.getDatas();
                for (int j = 0; j < datas.size(); j++) {

                    if (jobEntity.getId() == id && datas.get(j).getId() == childId) {
                        indexs[1] = j;
                        break;
                    }
                }
                // The early return needs both positions to be nonzero, so a match at position 0 on
                // either level keeps the scan going. For example, a parent at 2 with its child at
                // 0 returns {2, 0} only after the last entry.
                if (indexs[0] != 0 && indexs[1] != 0) {
                    return indexs;
                }
            }
        }

        return indexs;
    }

    /**
     * 获取职业名字
     *
     * @param id      一级id
     * @param childId 二级id
     * @return
     */
    public String[] getDateById(int id, int childId) {
        if (jobs == null) {
            getJobListByFile();
        }
        if (jobs == null) {
            return null;
        }
        // Element 0 gets the parent name and element 1 the child name; either stays null when
        // nothing matches. Only the first parent with the given id is searched for the child.
        String[] strs = new String[2];
        for (SelectorJobEntity select : jobs) {
            if (select.getId() == id) {
                strs[0] = select.getName();
                for (SelectorJobEntity.JobEntity jobEntity : select.getDatas()) {
                    if (jobEntity.getId() == childId) {
                        strs[1] = jobEntity.getName();
                        break;
                    }
                }
                break;
            }

        }
        return strs;
    }

    public int[] getId(String name, String childName) {
        if (jobs == null) {
            getJobListByFile();
        }
        if (jobs == null) {
            return null;
        }
        // Returns {0, 0} on a miss. Names are compared exactly with equals, and only the first
        // parent with a matching name is searched for the child.
        int[] id = new int[]{0, 0};
        for (SelectorJobEntity select : jobs) {
            if (select.getName().equals(name)) {
                id[0] = select.getId();
                for (SelectorJobEntity.JobEntity jobEntity : select.getDatas()) {
                    if (jobEntity.getName().equals(childName)) {
                        id[1] = jobEntity.getId();
                        break;
                    }
                }
                break;
            }

        }
        return id;
    }

    /**
     * 根据文件 或者assets 返回一个完整的数据
     *
     * @return
     */
    public List<Object> getStrings() {
        if (jobs == null) {
            getJobListByFile();
        }
        if (jobs == null) {
            return null;
        }
        // Builds a two-element list: element 0 holds the parent names, and element 1 holds a list
        // of child-name lists at the same positions, so child.get(i) has the children of
        // one.get(i).
        List<String> one = new ArrayList<>();
        List<List<String>> child = new ArrayList<>();
        for (SelectorJobEntity select : jobs) {
            one.add(select.getName());
            List<String> strings = new ArrayList<>();
            for (SelectorJobEntity.JobEntity jobEntity : select.getDatas()) {
                strings.add(jobEntity.getName());
            }
            child.add(strings);
        }
        List<Object> lists = new ArrayList<>();
        lists.add(one);
        lists.add(child);
        return lists;
    }


    /**
     * 本地assets 来获取数据
     */
    public void getDateByAssets() {
        InputStream inputStream = null;
        byte[] buffer = null;
        try {
            Gson gson = new Gson();
            // Reads the whole asset in one read call into a buffer sized by available(). On any
            // error jobs keeps its previous value, which is null when called from
            // getJobListByFile.
            inputStream = AppHelper.context().getAssets().open("job.json");
            int size = inputStream.available();
            // 读取流
            buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            String json = new String(buffer, "UTF-8");
            jobs = gson.fromJson(json, new TypeToken<List<SelectorJobEntity>>() {
            }.getType());
        } catch (Exception e) {
            Log.e("LG", "assets解析map文件出现异常");
        }
    }
}
