/*
 * Holds the two fields PuwManager reads for every queued popup: the priority, where the smallest
 * value is shown first, and the display space, which decides on which screens the popup may
 * appear.
 */
package com.evdanix.puwmanager;

/**
 * 弹窗管理对象基类
 */
public class DuiaManagedPuwObj {

    public int priority;
    public PuwDisplaySpace displaySpace = PuwDisplaySpace.HOME_PAGE;//默认只有首页才能显示

    public enum PuwDisplaySpace{
        /***
         * 参数为首页不可见时参与排序的优先级，值越小越靠前
         * */
        ANY_WHERE(1), HOME_PAGE(2) ,HOME_FRAGMENT(3);

        private int mHomePageDontResumePriority ;

        PuwDisplaySpace(int mHomePageDontResumePriority){
            this.mHomePageDontResumePriority = mHomePageDontResumePriority;
        }

        public int getmPriority() {
            return mHomePageDontResumePriority;
        }
    }
}
