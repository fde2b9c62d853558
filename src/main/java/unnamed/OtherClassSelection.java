package unnamed;

import com.evdanix.ai_class.entity.OtherClassBean;

/**
 * A class tapped in one page (0 running, 1 ended, 2 audit record) of the other-classes list.
 */
public class OtherClassSelection {
    private final OtherClassBean otherClassBean;
    private final int pageTag;

    public OtherClassSelection(OtherClassBean otherClassBean, int pageTag) {
        this.otherClassBean = otherClassBean;
        this.pageTag = pageTag;
    }

    public OtherClassBean getOtherClassBean() {
        return otherClassBean;
    }

    public int getPageTag() {
        return pageTag;
    }
}
