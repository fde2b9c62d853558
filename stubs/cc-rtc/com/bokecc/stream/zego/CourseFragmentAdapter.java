/* Stand-in for a Zego engine callback as the class room's Zego manager takes it; see ZegoApiManager. */
package com.bokecc.stream.zego;

import java.util.HashMap;

public interface CourseFragmentAdapter {
    void onLiveEvent(int i, HashMap<String, String> hashMap);
}
