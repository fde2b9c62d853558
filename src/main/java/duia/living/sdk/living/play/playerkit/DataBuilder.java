package duia.living.sdk.living.play.playerkit;

/**
 * What the live player was built with: the room's configuration.
 */
public class DataBuilder {
    private LivingConfigEntity livingConfigEntity;

    public LivingConfigEntity getLivingConfigEntity() {
        return livingConfigEntity;
    }
}
