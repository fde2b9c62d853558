/*
 * Uses reflection to read the private mShownByMe flag on the androidx DialogFragment that the
 * given instance extends, and returns it. It returns false when the field cannot be found or read.
 */
package unnamed;

import androidx.fragment.app.DialogFragment;

import com.tencent.mars.xlog.Log;

import java.lang.reflect.Field;

public class DialogFragmentUtil {

    public boolean getDialogFragmentIsCallShow(DialogFragment dialogFragment) {
        Class<? extends DialogFragment> cls = dialogFragment.getClass();
        Class superclass = cls.getSuperclass();
        Log.e("FragmentUtil", "simpleName = " + superclass.getSimpleName());
        // Walks up the hierarchy to the class whose simple name matches DialogFragment, because
        // getDeclaredField only sees fields declared on that exact class.
        while (!superclass.getSimpleName().equals(DialogFragment.class.getSimpleName())) {
            superclass = superclass.getSuperclass();
            Log.e("FragmentUtil", "superclass.getSuperclass = " + superclass.getSimpleName());
        }
        boolean mShownByMe = false;
        try {
            // setAccessible is needed because the field is private. Both reflection failures are
            // logged and leave the result false.
            Field fragmentByTag = superclass.getDeclaredField("mShownByMe");
            fragmentByTag.setAccessible(true);
            Log.e("FragmentUtil", "fragmentByTag is mShownByMe = " + fragmentByTag.getName());
            mShownByMe = (boolean) fragmentByTag.get(dialogFragment);
            Log.e("FragmentUtil", "fragmentByTag is mShownByMe = " + mShownByMe);
        } catch (NoSuchFieldException e) {
            Log.e("FragmentUtil", "fragmentByTag is NoSuchFieldException = " + android.util.Log.getStackTraceString(e));
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Log.e("FragmentUtil", "fragmentByTag is IllegalAccessException = " + android.util.Log.getStackTraceString(e));
        }
        return mShownByMe;
    }
}
