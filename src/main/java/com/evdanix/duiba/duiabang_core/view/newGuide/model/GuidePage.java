package com.evdanix.duiba.duiabang_core.view.newGuide.model;

/**
 * One page of a newbie guide: the layout laid over the screen, the ids in it that close the guide, and whether
 * a tap anywhere closes it too.
 */
public class GuidePage {
    private int layoutRes;
    private int[] closeIds = new int[0];
    private boolean everywhereCancelable = true;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage setLayoutRes(int layoutRes, int... closeIds) {
        this.layoutRes = layoutRes;
        this.closeIds = closeIds;
        return this;
    }

    public GuidePage setEverywhereCancelable(boolean everywhereCancelable) {
        this.everywhereCancelable = everywhereCancelable;
        return this;
    }

    public int getLayoutRes() {
        return layoutRes;
    }

    public int[] getCloseIds() {
        return closeIds;
    }

    public boolean isEverywhereCancelable() {
        return everywhereCancelable;
    }
}
