/*
 * Holds one sound level reading, a float paired with a user id string; the getters and setters
 * store and return values unchanged, with no checks.
 */
package unnamed;

public class SoundLevelInfo {
    private float soundLevel;
    private String userId;

    public float getSoundLevel() {
        return soundLevel;
    }

    public void setSoundLevel(float soundLevel) {
        this.soundLevel = soundLevel;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
