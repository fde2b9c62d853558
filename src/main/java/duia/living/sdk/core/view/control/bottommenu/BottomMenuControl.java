package duia.living.sdk.core.view.control.bottommenu;

/**
 * The living player's bottom menu; its pop-ups report the chosen function (19: share) through IBottomPopCallBack.
 */
public class BottomMenuControl {

    public interface IBottomPopCallBack {
        void function(int type);
    }
}
