package duia.living.sdk.living.play.playerkit;

import java.util.List;

/**
 * The living room's configuration as the server gives it: when the gift and consultation guides appear (seconds
 * after entering) and how often the consultation guide may show.
 */
public class LivingConfigEntity {
    private List<AppLiveConsultConfig> appLiveConsultConfigs;

    public List<AppLiveConsultConfig> getAppLiveConsultConfigs() {
        return appLiveConsultConfigs;
    }

    public static class AppLiveConsultConfig {
        private int giftTime;
        private int consultTime;
        private int consultCount;

        public int getGiftTime() {
            return giftTime;
        }

        public int getConsultTime() {
            return consultTime;
        }

        public int getConsultCount() {
            return consultCount;
        }
    }
}
