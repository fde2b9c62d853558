package duia.living.sdk.core.helper.jump;

import android.graphics.Bitmap;

import com.evdanix.living_export.APPLivingVodBean;

import java.util.HashMap;

/**
 * What the living screens share while a class is open: the room the app asked for, the level badges by level ("1"
 * to "6"), and the screen's state that the guides look at.
 */
public class LVDataTransfer {
    private static final LVDataTransfer INSTANCE = new LVDataTransfer();
    private final DataBean dataBean = new DataBean();
    private final APPLivingVodBean lvData = new APPLivingVodBean();

    private LVDataTransfer() {
    }

    public static LVDataTransfer getInstance() {
        return INSTANCE;
    }

    public DataBean getDataBean() {
        return dataBean;
    }

    public APPLivingVodBean getLvData() {
        return lvData;
    }

    public static class DataBean {
        public HashMap<String, Bitmap> levelDrawable;
        /** the chat panel is the one shown */
        public boolean isChatPanel;
        /** the share-for-points guide may show */
        public boolean ifShowJFGuide;
        /** the night skin is on */
        public boolean isSkinStatus;
    }
}
