package duia.living.sdk.skin.attr;

/**
 * One skinned attribute of a view: its name ("background", "textColor", "src") and the resource
 * it takes from the current skin.
 */
public class DynamicAttr {
    public String attrName;
    public int refResId;

    public DynamicAttr(String attrName, int refResId) {
        this.attrName = attrName;
        this.refResId = refResId;
    }
}
