/*
 * Maps logistics status text to a drawable icon id, with both delivering wordings sharing one
 * icon; the helper returns true only for the signed-for status.
 */
package unnamed;

import com.evdanix.specialarea.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：状态图标
 */

public class LogisticsIconMap {

    public static Map<String,Integer> statusIconMap =  new HashMap<>();


    static{
        statusIconMap.put("已签收", R.mipmap.icon_qianshou);
        statusIconMap.put("待取件", R.mipmap.icon_qujian_2);
        statusIconMap.put("派送中", R.mipmap.icon_paisong_2);
        statusIconMap.put("派件中", R.mipmap.icon_paisong_2);
        statusIconMap.put("运输中", R.mipmap.icon_yunshu_2);
    }

    public  static boolean  getLogisticsLastStauts(String status){
        return "已签收".equals(status);
    }

}
