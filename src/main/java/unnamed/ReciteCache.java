/*
 * Process-wide, lazily created singleton that holds one list of recite details between screens;
 * setRecites replaces the list and clear drops it.
 */
package unnamed;

import com.evdanix.qbank.bean.recite.ReciteDetailVo;

import java.util.List;

/**
 * 保存数据的缓存类
 */
public class ReciteCache {
    private static ReciteCache instance;
    private List<ReciteDetailVo> recites;

    private ReciteCache(){}

    public static ReciteCache getInstance() {
        if (instance == null) {
            instance = new ReciteCache();
        }
        return instance;
    }

    /**
     * Returns null both before any list is set and after clear.
     */
    public List<ReciteDetailVo> getRecites() {
        if (recites != null) {
            return recites;
        }
        return null;
    }

    public void setRecites(List<ReciteDetailVo> recites) {
        this.recites = recites;
    }

    public void clear() {
        recites = null;
    }
}
