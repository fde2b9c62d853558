/*
 * Finds fragments created by ViewPager adapters and reports whether a DialogFragment has been
 * shown. The first helper rebuilds the tag "android:switcher:<container id>:<index>" and looks it
 * up in the given manager. The second asks a FragmentStatePagerAdapter for the item at that
 * position. The instance method climbs a dialog's class hierarchy to DialogFragment and reads its
 * private mShownByMe field by reflection, returning false if the field is missing or inaccessible.
 */
package com.evdanix.library.duia_utils;

import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.tencent.mars.xlog.Log;

import java.lang.reflect.Field;

public class FragmentUtil {


    /**
     * 通过 "android:switcher:" 标签获取 ViewPager 中 FragmentPagerAdapter 生成的Fragment
     * @param fragmentManager fragments manager，使用getChildFragmentManager()
     * @param container 需要定位的 Fragment 所在的ViewPager
     * @param index ViewPager 中某一个 Page 的index，用来定位 Fragment
     * @return fragment instance
     */
    public static Fragment gerFragmentByTag(FragmentManager fragmentManager, ViewGroup container, int index) {
        // Returns null when no fragment was added under this exact container id and index.
        String tag = "android:switcher:" + container.getId() + ":" + index;
        Fragment fragmentByTag = fragmentManager.findFragmentByTag(tag);
        return fragmentByTag;
    }

    /**
     * 通过 FragmentStatePagerAdapter.instantiateItem 获取指定位置的 Fragment
     */
    public static Fragment getVpFragmentStatePagerAdapterFragmentByIndex(FragmentStatePagerAdapter adapter,ViewGroup container,int index) {
        Object o = adapter.instantiateItem(container, index);
        if (o == null) return null;
        // Any item that is not a Fragment yields null.
        if (o instanceof  Fragment) {
            return (Fragment) o;
        }else {
            return null;
        }
    }

    /**
     * 判断 DialogFragment 或他的子 类是否已经 show
     * @param dialogFragment  dialogFragment instance
     * @return  是否已经 show，返回 mShownByMe 的值
     */
    public boolean getDialogFragmentIsCallShow(DialogFragment dialogFragment) {
        Class<? extends DialogFragment> classType  = dialogFragment.getClass();
        Class<?> superclass = classType.getSuperclass();
        Log.d("FragmentUtil", "simpleName = " + superclass.getSimpleName());
        // Classes are compared by simple name while climbing from the direct superclass.
        while (!superclass.getSimpleName().equals(DialogFragment.class.getSimpleName())) {
            superclass = superclass.getSuperclass();
            Log.d("FragmentUtil", "superclass.getSuperclass = " + superclass.getSimpleName());
        }
        try {
            // getDeclaredField looks only at the class found by the loop, which is why the climb
            // to DialogFragment has to come first.
            Field dialogMShownByMe = superclass.getDeclaredField("mShownByMe");
            dialogMShownByMe.setAccessible(true);
            Log.d("FragmentUtil", "fragmentByTag is mShownByMe = " + dialogMShownByMe.getName());
            boolean mShownByMe = (boolean) dialogMShownByMe.get(dialogFragment);
            Log.d("FragmentUtil", "fragmentByTag is mShownByMe = " + mShownByMe);
            return mShownByMe;
        } catch (NoSuchFieldException e) {
            Log.d("FragmentUtil", "fragmentByTag is NoSuchFieldException = " + android.util.Log.getStackTraceString(e));
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Log.d("FragmentUtil", "fragmentByTag is IllegalAccessException = " + android.util.Log.getStackTraceString(e));
        }
        return false;
    }
}
