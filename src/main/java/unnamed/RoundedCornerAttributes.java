package unnamed;

/**
 * Corner setters take int but the getters return float. Stroke color and width are int in both
 * directions.
 */
public interface RoundedCornerAttributes {
    /**
     * 设置所有圆角半径大小
     * @param radius 半径
     */
    void setRadius(int radius);

    /**
     * 设置左上圆角半径大小
     * @param radius 半径
     */
    void setTopLeftRadius(int radius);

    /**
     * 获得左上圆角半径大小
     *
     * @return 半径
     */
    float getTopLeftRadius();

    /**
     * 设置右上圆角半径大小
     * @param radius 半径
     */
    void setTopRightRadius(int radius);

    /**
     * 获得右上圆角半径大小
     *
     * @return 半径
     */
    float getTopRightRadius();

    /**
     * 设置左下圆角半径大小
     * @param radius 半径
     */
    void setBottomLeftRadius(int radius);

    /**
     * 获得左下圆角半径大小
     */
    float getBottomLeftRadius();

    /**
     * 设置右下圆角半径大小
     * @param radius 半径
     */
    void setBottomRightRadius(int radius);

    /**
     * 获得右下圆角半径大小
     *
     * @return 半径
     */
    float getBottomRightRadius();

    /**
     * boolean值记录View是否把背景裁剪为圆角
     * 值为true表示View把背景裁剪为圆角
     *        false则不处理
     *
     * @param clipBackground 是否裁剪
     */
    void setClipBackground(boolean clipBackground);

    /**
     * 获得View是否把背景裁剪为圆角的值
     *
     * @return 是否裁剪
     */
    boolean isClipBackground();

    /**
     * 返回是否绘制成圆形
     */
    boolean isRoundAsCircle();

    /**
     * 设置是否成为圆形
     *
     * @param roundAsCircle 是否是圆形
     */
    void setRoundAsCircle(boolean roundAsCircle);

    /**
     * 设置边框的颜色
     *
     * @param strokeColor 颜色
     */
    void setStrokeColor(int strokeColor);

    /**
     * 获取边框的颜色
     *
     * @return 色值
     */
    int getStrokeColor();

    /**
     * 设置边框大小
     *
     * @param strokeWidth 边框大小
     */
    void setStrokeWidth(int strokeWidth);

    /**
     * 获取边框大小
     *
     * @return 宽度
     */
    int getStrokeWidth();


}
