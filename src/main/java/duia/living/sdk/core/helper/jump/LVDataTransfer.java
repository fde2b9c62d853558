package duia.living.sdk.core.helper.jump;

import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * What the living screens share while a class is open: the level badges by level ("1" to "6").
 */
public class LVDataTransfer {
    private static final LVDataTransfer INSTANCE = new LVDataTransfer();
    private final DataBean dataBean = new DataBean();

    private LVDataTransfer() {
    }

    public static LVDataTransfer getInstance() {
        return INSTANCE;
    }

    public DataBean getDataBean() {
        return dataBean;
    }

    public static class DataBean {
        public HashMap<String, Bitmap> levelDrawable;
    }
}
