/*
 * Provides static helpers for dp, sp and px conversion, rounded-rectangle backgrounds built as
 * GradientDrawable, and null or empty checks. Colors travel as RRGGBB hex strings: changeColor
 * turns a color resource into one, and the setDrawable and getDrawable variants prepend '#' and a
 * two-digit alpha before Color.parseColor.
 */
package com.evdanix.novicetips;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import java.util.List;

public class UiUtils {
  
   /**  
    * 根据手机的分辨率从 dp 的单位 转成为 px 
    */ 
   public static int dip2px(Context context, float dpValue) {  
       final float scale = context.getResources().getDisplayMetrics().density;  
       // Adding 0.5 before truncating rounds to nearest for non-negative values: 5dp at density
       // 1.5 gives 7.5 + 0.5 = 8 px.
       return (int) (dpValue * scale + 0.5f);  
   }  
   /**  
    * 根据手机的分辨率从 px 的单位 转成为 dp  
    */  
   public static int px2dip(Context context, float pxValue) {  
       final float scale = context.getResources().getDisplayMetrics().density;  
       // For example 8 px at density 1.5 gives 5.33 + 0.5, truncated to 5 dp.
       return (int) (pxValue / scale + 0.5f);  
   }  
   /**  
    * 根据手机的分辨率从 sp 的单位 转成为 px  
    */  
   public static int sp2px(Context context, float spValue) {  
       // scaledDensity also reflects the user's font size setting, unlike density.
       final float scale = context.getResources().getDisplayMetrics().scaledDensity;  
       return (int) (spValue * scale + 0.5f);  
   }  

    /** 圆角带边框背景，颜色取自颜色资源
     * @param dp 圆角半径 (dp)
     * @param border_width 边框宽度 (dp)
     * @param border_color 边框颜色资源 id
     * @param fill_color 填充颜色资源 id
     * @return
     */
    public static GradientDrawable setDrawable( Context context ,int dp, int border_width,
                                                 int border_color, int fill_color) {
        int corners = UiUtils.dip2px(context, dp);
        int default_border = UiUtils.dip2px(context, border_width);
        GradientDrawable gd = new GradientDrawable();
        // Integer.toHexString(255) is "ff", so stroke and fill are always opaque, e.g.
        // "#ff336699".
        int stroke_color =Color.parseColor("#" + Integer.toHexString(255)+changeColor(context,border_color));
        gd.setColor(Color.parseColor("#" + Integer.toHexString(255)+changeColor(context,fill_color)));
        gd.setCornerRadius(corners); // 弧度
        gd.setStroke(default_border, stroke_color);
        return gd;
    }

    /**
     * func : 圆角背景
     * param :
     * return
     */
    public static GradientDrawable getDrawable(Context context, int dp, int bottom_color) {
        int corners = UiUtils.dip2px(context, dp);
        // The int resource id passed in is overwritten with the parsed opaque color value.
        bottom_color = Color.parseColor("#" + Integer.toHexString(255) + changeColor(context, bottom_color));
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(bottom_color);
        gd.setCornerRadius(corners); // 弧度
        return gd;
    }


    public static boolean checkList(List list){
        if(list!=null&&list.size()>0) return  true;
        return  false;
    }

    public static boolean checkString(String str){
        // Rejects null, whitespace-only text and the literal "null" in any case after trimming,
        // such as " NULL ".
        if (str != null && str.trim().length() > 0 && !str.trim().equalsIgnoreCase("null"))
            return true;
        return false;
    }

    public static String changeColor(Context context , int id){
    	StringBuffer str = new StringBuffer();
    	// The masks below drop the alpha byte: 0xff336699 yields "336699", and a component of 5 is
    	// padded to "05".
    	int intColor = context.getResources().getColor(id);
    	// 每个分量固定两位十六进制，保证结果为 RRGGBB
    	str.append(String.format("%02x", (intColor & 0xff0000) >> 16))
    		.append(String.format("%02x", (intColor & 0xff00) >> 8))
    		.append(String.format("%02x", intColor & 0xff));
    	return str.toString();
    }
    
    /**
     * 画一个有边框样式的背景
     * radius 弧边角度 border_width 要用 px，注意要 * density
     * border_width 为 0 时即不是画边框，就是一般的矩形背景
     * top_color: 边框颜色, bottom_color: 填充颜色, 均为 RRGGBB 格式（不带 #）
     * alpha: 透明度 0-255
     */
    public static GradientDrawable setDrawable(int radius ,
            int border_width,String top_color,String bottom_color,int alpha){
        int corners = radius ;
        GradientDrawable gd = new GradientDrawable();
        // Alpha 128 formats as "80", giving "#802A2A2A"; a value above 255 yields three hex
        // digits, which Color.parseColor rejects.
        int border_color =Color.parseColor("#" + String.format("%02x", alpha)+ top_color);
        gd.setColor(Color.parseColor("#" + String.format("%02x", alpha)+ bottom_color));
        gd.setCornerRadius(corners); // 弧度
        gd.setStroke(border_width, border_color);
        return gd;
    }

}
