package unnamed;

import com.yanzhenjie.permission.runtime.Permission;

/**
 * The runtime-permission library's permission names (its {@code Group} arrays included, inherited), and
 * the two groups the device check asks for by their own names.
 */
public class PermissionNames extends Permission {

    public static final class PermissionGroup {
        public static final String[] camera = Group.CAMERA;
        public static final String[] audio = Group.MICROPHONE;

        private PermissionGroup() {
        }
    }
}
