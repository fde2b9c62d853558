/*
 * Wraps one SharedPreferences file, named after the application package, in a lazily created
 * singleton offering typed save and read, removal, clearing, key lookup and a full dump. Each
 * write calls commit, which saves synchronously before returning.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdanix.specialarea.SpecialAreaHolder;

import java.util.Map;

public class PreferenceCache {

    private static PreferenceCache instance;

    private Context context;


    private SharedPreferences prefs;


    /**
     * The file name comes from SpecialAreaHolder.application, so that field must be set before the
     * first getInstance call; the given context only opens the file.
     */
    private PreferenceCache(Context context) {
        this.prefs = context.getSharedPreferences(SpecialAreaHolder.application.getPackageName(), Context.MODE_PRIVATE);
    }

    public static PreferenceCache getInstance(Context context) {

        // Only the first call's context opens the preferences; later calls just replace the stored
        // context field.
        if (instance == null) {
            instance = new PreferenceCache(context);
        }
        instance.context = context;
        return instance;
    }


    /**
     * 基本类型的保存
     */
    public void put(String key, Object object) {

        SharedPreferences.Editor edit = prefs.edit();

        // The runtime type of object picks the typed setter; any other type is stored as its
        // toString text.
        if (object instanceof String) {
            edit.putString(key, (String) object);
        } else if (object instanceof Integer) {
            edit.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            edit.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            edit.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            edit.putLong(key, (Long) object);
        } else {
            edit.putString(key, object.toString());
        }
        edit.commit();
    }


    /**
     * 基本类型的获取
     */
    public Object getSharedPreference(String key, Object object) {

        // The default value's type picks the getter, e.g. an Integer 0 reads an int with 0 as
        // fallback; if the stored value has another type, SharedPreferences throws
        // ClassCastException.
        if (object instanceof String) {

            return prefs.getString(key, (String) object);

        } else if (object instanceof Integer) {

            return prefs.getInt(key, (Integer) object);

        } else if (object instanceof Boolean) {

            return prefs.getBoolean(key, (Boolean) object);

        } else if (object instanceof Float) {
            return prefs.getFloat(key, (Float) object);

        } else if (object instanceof Long) {
            return prefs.getLong(key, (Long) object);

        } else {
            // Any other default, null included, reads a string with null as fallback.
            return prefs.getString(key,null);

        }

    }

    /**
     * 移除一个数据
     */
    public void remove(String key){
        SharedPreferences.Editor edit = prefs.edit();
        edit.remove(key);
        edit.commit();
    }

    /**
     * 清空所有数据
     */

    public void clear(){

        SharedPreferences.Editor edit = prefs.edit();
        edit.clear();
        edit.commit();

    }


    /**
     *判断是否包含 只判断key
     */

    public Boolean contain(String key){
        return  prefs.contains(key);
    }

    /**
     * 获取所有的
     */

    public Map<String,?> getAll(){
        return prefs.getAll();
    }

}
