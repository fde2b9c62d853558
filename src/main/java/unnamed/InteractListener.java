/*
 * Callbacks for class interaction: audio permission, practice items, raised hands, grouping,
 * speaking rotation and user-data refresh.
 */
package unnamed;

public interface InteractListener {

    void onAllowAudio(boolean allowAudio);

    void practice(int type, String data);

    void practiceSub(String first, String second);

    void raiseHands(String userId);

    void roomGroup(int groupType);

    void speakRotate(int rotate);

    void updateUserData();
}
