package com.evdanix.specialarea.model.bean;

/**
 * The comparison as the radar draws it: for each of the four figures (sign-ins, questions done, questions wrong,
 * videos) the user's and the average's share of the larger of the two, from 0 to 1.
 */
public class SpecialCompareRadarBean {
    private float[] myData = new float[4];
    private float[] avgData = new float[4];

    public void setDataConversion(SpecialCompareBean bean) {
        int[][] pairs = {{bean.getMySignInTotal(), bean.getAvgSignInTotal()},
                {bean.getMyMakeTitleTotal(), bean.getAvgMakeTitleTotal()},
                {bean.getMyErrorTitleTotal(), bean.getAvgErrorTitleTotal()},
                {bean.getMyVideoTotal(), bean.getAvgVideoTotal()}};
        for (int i = 0; i < 4; i++) {
            float max = Math.max(pairs[i][0], pairs[i][1]);
            myData[i] = max <= 0 ? 0 : pairs[i][0] / max;
            avgData[i] = max <= 0 ? 0 : pairs[i][1] / max;
        }
    }

    public float[] getMyData() {
        return myData;
    }

    public float[] getAvgData() {
        return avgData;
    }
}
