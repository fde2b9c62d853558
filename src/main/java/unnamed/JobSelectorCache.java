/*
 * Holds a two-level job list, parent items each with child entries. It is loaded lazily from the
 * downloaded job file, or from the bundled job.json asset when that file is missing or will not
 * parse. Every public method first loads the list if it is still null. It then maps between ids,
 * names and list positions, or flattens the names for display. A failed parse deletes the
 * downloaded file, and the loaded list is kept in memory for later calls.
 */
package unnamed;

import com.evdanix.recruit.entity.SelectorJobEntity;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.utils.FileUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mars.xlog.Log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class JobSelectorCache {

    /**
     * volatile makes the double-checked locking in getInstance see a fully constructed instance.
     */
    private static volatile JobSelectorCache instance;

    private JobSelectorCache() {}

    public static JobSelectorCache getInstance() {
        if (instance == null) {
            synchronized (JobSelectorCache.class) {
                if (instance == null) {
                    instance = new JobSelectorCache();
                }
            }
        }
        return instance;
    }

    private List<SelectorJobEntity> jobList;

    /**
     * 获取职位数据，文件不可用时读取assets
     */
    private List<SelectorJobEntity> getJobListByFile() {
        Gson gson = new Gson();
        // Reset first so that a failed file parse followed by a failed asset read leaves the field
        // null, and the next public call tries again.
        jobList = null;

        if (FileUtils.isFileExsit(FileUtils.getJobName())) {
            try {
                jobList = gson.fromJson(FileUtils.readFile2String(FileUtils.getJobName(), null),
                        new TypeToken<List<SelectorJobEntity>>() {}.getType());
            } catch (Exception e) {
                Log.e("ReuseCoreApi", "解析getJobListByFile文件出现异常");
                FileUtils.deleteFile(FileUtils.getJobName());
                jobList = null;
            }
        }

        if (jobList == null) {
            try {
                InputStream inputStream = AppHelper.context().getAssets().open("job.json");
                int length = inputStream.available();
                byte[] buffer = new byte[length];
                inputStream.read(buffer);
                inputStream.close();
                String result = new String(buffer, "UTF-8");

                // The TypeToken carries the generic List type that Gson needs to build
                // SelectorJobEntity elements.
                jobList = gson.fromJson(result, new TypeToken<List<SelectorJobEntity>>() {}.getType());
            }catch (Exception e){
                Log.e("LG", "job assets解析map文件出现异常");
            }
        }

        return jobList;
    }

    /**
     * 通过id获取在map中的位置
     */
    public int[] getIndexById(int Pid, int Tid) {
        // Zero is both the default and a valid first position, so a Pid or Tid that is not found
        // reads as position 0.
        int[] index = { 0, 0 };
        if (jobList == null) {
            getJobListByFile();
        }

        if (jobList != null) {
            for (int i = 0; i < jobList.size(); i++) {
                SelectorJobEntity item = jobList.get(i);

                // Example: Pid matching the item at index 2, whose children hold Tid at index 3,
                // gives {2, 3}, and the loop breaks right after that item.
                if (item.getId() == Pid) {
                    index[0] = i;
                }

                List<SelectorJobEntity.JobEntity> serList = item.getDatas();
                for (int j = 0; j < serList.size(); j++) {
                    if (item.getId() == Pid && serList.get(j).getId() == Tid) {
                        index[1] = j;
                        break;
                    }
                }
                // The loop stops early only when both positions are nonzero. index[1] is where Tid
                // was found in the list of the item with Pid.
                if (index[0] != 0 && index[1] != 0) {
                    break;
                }
            }
        }

        return index;
    }

    /**
     * 通过id 获取data的名称
     */
    public String[] getDateById(int Pid, int Tid) {

        if (jobList == null) {
            getJobListByFile();
        }

        // null is returned only when neither source could be loaded.
        if (jobList == null) {
            return null;
        }

        // Either slot stays null when its id is not found; only the first item with Pid is
        // searched.
        String[] names = new String[2];
        for (SelectorJobEntity item : jobList) {
            if (item.getId() == Pid) {
                names[0] = item.getName();
                for (SelectorJobEntity.JobEntity date : item.getDatas()) {
                    if (date.getId() == Tid) {
                        names[1] = date.getName();
                        break;
                    }
                }
                break;
            }
        }

        return names;
    }

    /**
     * 通过数据获取id数据
     */
    public int[] getId(String Pname, String Tname) {
        if (jobList == null) {
            getJobListByFile();
        }

        if (jobList == null) {
            return null;
        }

        // A name that is not found leaves its id at 0; matching stops at the first parent whose
        // name equals Pname.
        int[] ids = { 0, 0 };
        for (SelectorJobEntity item : jobList) {
            if (item.getName().equals(Pname)) {
                ids[0] = item.getId();
                for (SelectorJobEntity.JobEntity date : item.getDatas()) {
                    if (date.getName().equals(Tname)) {
                        ids[1] = date.getId();
                        break;
                    }
                }
                break;
            }
        }

        return ids;
    }

    /**
     * 获取job集合
     */
    public List<Object> getStrings() {
        if (jobList == null) {
            getJobListByFile();
        }

        if (jobList == null) {
            return null;
        }

        List<String> list = new ArrayList<>();
        List<List<String>>list2=new ArrayList<>();
        for (SelectorJobEntity item : jobList) {
            list.add(item.getName());
            List<String>s=new ArrayList<>();
            for(SelectorJobEntity.JobEntity d:item.getDatas()){
                s.add(d.getName());
            }
            list2.add(s);
        }
        // The result holds two parallel lists: the parent names, then each parent's child names at
        // the same index. For example, parents A(x, y) and B(z) give [[A, B], [[x, y], [z]]].
        List<Object>d=new ArrayList<>();
        d.add(list);
        d.add(list2);
        return d;
    }
}
