/*
 * Forwards each SkuMemberInfo read and write to one static delegate shared across the process. The
 * delegate is installed by setCustomImpl, or set to the SharedPreferences-backed SpFrameInfo when
 * getInstance finds none; destory clears it. getInstance returns the delegate itself, so its
 * callers talk to the implementation directly. The forwarding methods re-read the static field on
 * each call. With no delegate, getters return fixed defaults (0, null, or true for the zx status),
 * and setters log an error and drop the value.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.Map;

/**
 * 把读写转发给当前的实现，可通过setCustomImpl替换实现
 */
public class FrameInfoProxy implements SkuMemberInfo {

    private FrameInfoProxy() {
    }

    /**
     * Volatile so that the unlocked first check in getInstance and the reads in every forwarding
     * method see a delegate written under the class lock by another thread.
     */
    private static volatile SkuMemberInfo delegate;

    /**
     * With a delegate already present, the new one replaces it only when isForce is true; with
     * none present it is installed whatever isForce says. This locks on FrameInfoProxy.class, the
     * same monitor getInstance uses, so a custom install and the default creation cannot
     * interleave.
     */
    public static synchronized void setCustomImpl(SkuMemberInfo delegate, boolean isForce) {
        if (FrameInfoProxy.delegate != null) {
            if (isForce)
                FrameInfoProxy.delegate = delegate;
        } else {
            FrameInfoProxy.delegate = delegate;
        }
    }

    /**
     * 没有设置实现时使用基于SharedPreferences的默认实现
     */
    public static SkuMemberInfo getInstance(Context context) {
        // Double-checked creation: the outer test skips the lock once a delegate exists, and the
        // inner test stops a second thread from overwriting a delegate installed while it waited.
        if (delegate == null) {
            synchronized (FrameInfoProxy.class) {
                if (delegate == null)
                    delegate = SpFrameInfo.getInstance(context);
            }
        }
        // The result is the delegate, not a proxy, so callers keep that object even after destory
        // or a forced setCustomImpl replaces the static field.
        return delegate;
    }

    /**
     * Clears without taking the lock. The next getInstance falls back to SpFrameInfo.getInstance,
     * which hands back its existing singleton, so the same stored values reappear.
     */
    public static void destory() {
        delegate = null;
    }

    @Override
    public long getSkuId() {
        // Copies the volatile field into a local so the null test and the call use the same object
        // even if destory or setCustomImpl runs in between; every forwarding method below does the
        // same.
        SkuMemberInfo delegate = FrameInfoProxy.delegate;
        if (delegate != null) {
            return delegate.getSkuId();
        }
        // Returns 0 when nothing is installed, the same value SpFrameInfo returns for a missing
        // key.
        return 0;
    }

    @Override
    public void setSkuId(long skuId) {
        SkuMemberInfo delegate = FrameInfoProxy.delegate;
        if (delegate != null) {
            delegate.setSkuId(skuId);
        } else {
            // Without a delegate the value is not kept anywhere; only this log line records the
            // call.
            Log.e("Frame", "业务层没有初始化实现");
        }
    }

    @Override
    public String getSkuName() {
        SkuMemberInfo delegate = FrameInfoProxy.delegate;
        if (delegate != null) {
            return delegate.getSkuName();
        }
        return null;
    }

    @Override
    public void setSkuName(String skuName) {
        SkuMemberInfo delegate = FrameInfoProxy.delegate;
        if (delegate != null) {
            delegate.setSkuName(skuName);
        } else {
            Log.e("Frame", "业务层没有初始化实现");
        }
    }

    @Override
    public boolean getSkuZxStatus() {
        SkuMemberInfo delegate = FrameInfoProxy.delegate;
        if (delegate != null) {
            return delegate.getSkuZxStatus();
        }
        // Defaults to true, matching the default SpFrameInfo uses when its key is absent.
        return true;
    }

    @Override
    public void setSkuZxStatus(boolean zxStatus) {
        SkuMemberInfo delegate = FrameInfoProxy.delegate;
        if (delegate != null) {
            delegate.setSkuZxStatus(zxStatus);
        } else {
            Log.e("Frame", "业务层没有初始化实现");
        }
    }


    @Override
    public long getSkuGroupId() {
        SkuMemberInfo delegate = FrameInfoProxy.delegate;
        if (delegate != null) {
            return delegate.getSkuGroupId();
        }
        return 0;
    }

    @Override
    public void setSkuGroupId(long skuGroupId) {
        SkuMemberInfo delegate = FrameInfoProxy.delegate;
        if (delegate != null) {
            delegate.setSkuGroupId(skuGroupId);
        } else {
            Log.e("Frame", "业务层没有初始化实现");
        }
    }

    @Override
    public long getSkuParentId() {
        SkuMemberInfo delegate = FrameInfoProxy.delegate;
        if (delegate != null) {
            return delegate.getSkuParentId();
        }
        return 0;
    }

    @Override
    public void setSkuParentId(long skuParentId) {
        SkuMemberInfo delegate = FrameInfoProxy.delegate;
        if (delegate != null) {
            delegate.setSkuParentId(skuParentId);
        } else {
            Log.e("Frame", "业务层没有初始化实现");
        }
    }


    @Override
    public String getSkuParentName() {
        SkuMemberInfo delegate = FrameInfoProxy.delegate;
        if (delegate != null) {
            return delegate.getSkuParentName();
        }
        return null;
    }

    @Override
    public void setSkuParentName(String skuParentName) {
        SkuMemberInfo delegate = FrameInfoProxy.delegate;
        if (delegate != null) {
            delegate.setSkuParentName(skuParentName);
        } else {
            Log.e("Frame", "业务层没有初始化实现");
        }
    }


    /**
     * Subject ids are looked up per skuId; SpFrameInfo stores one entry per sku under a key that
     * embeds the id.
     */
    @Override
    public long getSubjectId(long skuId) {
        SkuMemberInfo delegate = FrameInfoProxy.delegate;
        if (delegate != null) {
            return delegate.getSubjectId(skuId);
        }
        return 0;
    }

    @Override
    public void setSubjectId(long skuId, long subjectId) {
        SkuMemberInfo delegate = FrameInfoProxy.delegate;
        if (delegate != null) {
            delegate.setSubjectId(skuId, subjectId);
        } else {
            Log.e("Frame", "业务层没有初始化实现");
        }
    }

    @Override
    public String getSubjectName(long skuId, long subjectId) {
        SkuMemberInfo delegate = FrameInfoProxy.delegate;
        if (delegate != null) {
            return delegate.getSubjectName(skuId, subjectId);
        }
        return null;
    }

    /**
     * Names are keyed by both skuId and subjectId, so the same subject id under two skus can hold
     * different names.
     */
    @Override
    public void setSubjectName(long skuId, long subjectId, String subjectName) {
        SkuMemberInfo delegate = FrameInfoProxy.delegate;
        if (delegate != null) {
            delegate.setSubjectName(skuId, subjectId, subjectName);
        } else {
            Log.e("Frame", "业务层没有初始化实现");
        }
    }


    /**
     * Kept apart from getSubjectId. In SpFrameInfo the two use different key prefixes, so one
     * skuId can map to different ids in each.
     */
    @Override
    public long getTkSubjectId(long skuId) {
        SkuMemberInfo delegate = FrameInfoProxy.delegate;
        if (delegate != null) {
            return delegate.getTkSubjectId(skuId);
        }
        return 0;
    }

    @Override
    public void setTkSubjectId(long skuId, long tkSubjectId) {
        SkuMemberInfo delegate = FrameInfoProxy.delegate;
        if (delegate != null) {
            delegate.setTkSubjectId(skuId, tkSubjectId);
        } else {
            Log.e("Frame", "业务层没有初始化实现");
        }
    }

    @Override
    public String getTkSubjectName(long skuId, long tkSubjectId) {
        SkuMemberInfo delegate = FrameInfoProxy.delegate;
        if (delegate != null) {
            return delegate.getTkSubjectName(skuId, tkSubjectId);
        }
        return null;
    }

    @Override
    public void setTkSubjectName(long skuId, long tkSubjectId, String tkSubjectName) {
        SkuMemberInfo delegate = FrameInfoProxy.delegate;
        if (delegate != null) {
            delegate.setTkSubjectName(skuId, tkSubjectId, tkSubjectName);
        } else {
            Log.e("Frame", "业务层没有初始化实现");
        }
    }

    @Override
    public int getMemberLevel() {
        SkuMemberInfo delegate = FrameInfoProxy.delegate;
        if (delegate != null) {
            return delegate.getMemberLevel();
        }
        return 0;
    }

    @Override
    public void setMemberLevel(int memberLevel) {
        SkuMemberInfo delegate = FrameInfoProxy.delegate;
        if (delegate != null) {
            delegate.setMemberLevel(memberLevel);
        } else {
            Log.e("Frame", "业务层没有初始化实现");
        }
    }

    @Override
    public String getMemberTitle() {
        SkuMemberInfo delegate = FrameInfoProxy.delegate;
        if (delegate != null) {
            return delegate.getMemberTitle();
        }
        return null;
    }

    @Override
    public void setMemberTitle(String memberTitle) {
        SkuMemberInfo delegate = FrameInfoProxy.delegate;
        if (delegate != null) {
            delegate.setMemberTitle(memberTitle);
        } else {
            Log.e("Frame", "业务层没有初始化实现");
        }
    }

    @Override
    public String getMemberTitleNum() {
        SkuMemberInfo delegate = FrameInfoProxy.delegate;
        if (delegate != null) {
            return delegate.getMemberTitleNum();
        }
        return null;
    }

    @Override
    public void setMemberTitleNum(String memberTitleNum) {
        SkuMemberInfo delegate = FrameInfoProxy.delegate;
        if (delegate != null) {
            delegate.setMemberTitleNum(memberTitleNum);
        } else {
            Log.e("Frame", "业务层没有初始化实现");
        }
    }

    @Override
    public int getMemberExperience() {
        SkuMemberInfo delegate = FrameInfoProxy.delegate;
        if (delegate != null) {
            return delegate.getMemberExperience();
        }
        return 0;
    }

    @Override
    public void setMemberExperience(int memberExperience) {
        SkuMemberInfo delegate = FrameInfoProxy.delegate;
        if (delegate != null) {
            delegate.setMemberExperience(memberExperience);
        } else {
            Log.e("Frame", "业务层没有初始化实现");
        }
    }

    @Override
    public String getMemberTitleIcon() {
        SkuMemberInfo delegate = FrameInfoProxy.delegate;
        if (delegate != null) {
            return delegate.getMemberTitleIcon();
        }
        return null;
    }

    @Override
    public void setMemberTitleIcon(String memberTitleIcon) {
        SkuMemberInfo delegate = FrameInfoProxy.delegate;
        if (delegate != null) {
            delegate.setMemberTitleIcon(memberTitleIcon);
        } else {
            Log.e("Frame", "业务层没有初始化实现");
        }
    }

    @Override
    public String getMemberLevelIcon() {
        SkuMemberInfo delegate = FrameInfoProxy.delegate;
        if (delegate != null) {
            return delegate.getMemberLevelIcon();
        }
        return null;
    }

    @Override
    public void setMemberLevelIcon(String memberLevelIcon) {
        SkuMemberInfo delegate = FrameInfoProxy.delegate;
        if (delegate != null) {
            delegate.setMemberLevelIcon(memberLevelIcon);
        } else {
            Log.e("Frame", "业务层没有初始化实现");
        }
    }

    /**
     * The setter takes a list of maps but the getter returns one map; with SpFrameInfo the list is
     * merged into that single map on write.
     */
    @Override
    public Map<String, String> getLevelIconList() {
        SkuMemberInfo delegate = FrameInfoProxy.delegate;
        if (delegate != null) {
            return delegate.getLevelIconList();
        }
        return null;
    }

    /**
     * Passes the list on unchanged; merging, key order and null handling are left to the delegate.
     */
    @Override
    public void setLevelIconList(List<Map<String, String>> levelIconList) {
        SkuMemberInfo delegate = FrameInfoProxy.delegate;
        if (delegate != null) {
            delegate.setLevelIconList(levelIconList);
        } else {
            Log.e("Frame", "业务层没有初始化实现");
        }
    }

    /**
     * Only a getter exists here. Without a delegate it returns null, and SpFrameInfo returns null
     * as well.
     */
    @Override
    public String getCustomJson() {
        SkuMemberInfo delegate = FrameInfoProxy.delegate;
        if (delegate != null) {
            return delegate.getCustomJson();
        }
        return null;
    }
}
