package com.android.duia.courses.widget.tab;

/**
 * Implemented by indicators that follow page scrolling and need navigator and tab widths.
 */
public interface TabScrollListener {
    /**
     * tab滚动回调，用来实现指示器动画
     *
     * @param position             位置
     * @param positionOffset       位置偏移
     * @param positionOffsetPixels 位置偏移像素
     */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /**
     * 设置正常状态的宽度
     * @param tabWidth 正常状态的宽度
     */
    void setNormalWidth(int navigatorWidth, int tabWidth, boolean isTvCenter);
}
