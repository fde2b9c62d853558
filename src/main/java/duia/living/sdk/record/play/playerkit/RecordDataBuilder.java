package duia.living.sdk.record.play.playerkit;

import duia.living.sdk.living.play.playerkit.LivingConfigEntity;

/**
 * What the replay player was built with: the room's configuration.
 */
public class RecordDataBuilder {
    private LivingConfigEntity configEntity;

    public LivingConfigEntity getConfigEntity() {
        return configEntity;
    }
}
