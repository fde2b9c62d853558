/*
 * Serves ketang data through one shared repository built from an HTTP source and a local source,
 * using the same volatile, double-checked singleton as the bang repository; its one data method
 * hands back the HTTP source's mock-state Observable without subscribing to it.
 */
package com.evdanix.bang.data;

import com.evdanix.bang.data.source.KeTangHttpDataSource;
import com.evdanix.bang.data.source.KeTangLocalDataSource;
import com.evdanix.bang.entity.bean.MockState;
import com.evdanix.bangcore.base.CourseFragmentAdapter;
import com.evdanix.bangcore.http.BaseResponse;

import io.reactivex.Observable;

public class KeTangRepository extends CourseFragmentAdapter
        implements KeTangHttpDataSource, KeTangLocalDataSource {

    private static volatile KeTangRepository INSTANCE;

    private final KeTangHttpDataSource mKeTangHttpDataSource;

    private final KeTangLocalDataSource mKeTangLocalDataSource;

    // Prevent direct instantiation.
    private KeTangRepository(KeTangHttpDataSource bangHttpDataSource, KeTangLocalDataSource bangLocalDataSource) {
        mKeTangHttpDataSource = bangHttpDataSource;
        mKeTangLocalDataSource = bangLocalDataSource;
    }

    /**
     * Returns the single instance of this class, creating it if necessary.
     */
    public static KeTangRepository getInstance(KeTangHttpDataSource bangHttpDataSource, KeTangLocalDataSource bangLocalDataSource) {
        if (INSTANCE == null) {
            synchronized (KeTangRepository.class) {
                if (INSTANCE == null) {
                    // Sources are taken only on first creation; after that, arguments to
                    // getInstance are ignored until destroyInstance clears the field.
                    INSTANCE = new KeTangRepository(bangHttpDataSource, bangLocalDataSource);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Used to force {@link #getInstance(KeTangHttpDataSource, KeTangLocalDataSource)} to create a new instance
     * next time it's called.
     */
    public static void destroyInstance() {
        // Instances already handed out keep their old sources.
        INSTANCE = null;
    }

    @Override
    public Observable<BaseResponse<MockState>> getMockState() {
        // Returned as given, with no subscription, caching or scheduler added here.
        return mKeTangHttpDataSource.getMockState();
    }

}
