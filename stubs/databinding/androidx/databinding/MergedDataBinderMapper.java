/*
 * Stand-in for the AndroidX data-binding runtime (androidx.databinding.MergedDataBinderMapper), which no registry serves here, written from the
 * generated binding classes in this project and binding-collection-adapter: asks several modules' mappers in turn (each with its dependencies).
 */
package androidx.databinding;

import android.util.Log;
import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class MergedDataBinderMapper extends DataBinderMapper {
    private final Set<Class<? extends DataBinderMapper>> mExistingMappers = new HashSet<>();
    private final List<DataBinderMapper> mMappers = new CopyOnWriteArrayList<>();
    private final Set<String> mFeatureBindingMappers = new HashSet<>();

    public void addMapper(DataBinderMapper mapper) {
        if (mExistingMappers.add(mapper.getClass())) {
            mMappers.add(mapper);
            for (DataBinderMapper dependency : mapper.collectDependencies()) {
                addMapper(dependency);
            }
        }
    }

    /** Adds the mapper class "<packageName>.DataBinderMapperImpl" if it exists; returns whether it was found. */
    protected boolean addMapper(String packageName) {
        // This stub loads the package's mapper at once and tries each name only once, so a repeat
        // returns false even after success; AndroidX only queues the name and loads it lazily
        // during lookups.
        if (!mFeatureBindingMappers.add(packageName)) {
            return false;
        }
        try {
            Class<?> mapper = Class.forName(packageName + ".DataBinderMapperImpl");
            if (DataBinderMapper.class.isAssignableFrom(mapper)) {
                addMapper((DataBinderMapper) mapper.getDeclaredConstructor().newInstance());
                return true;
            }
        } catch (ClassNotFoundException e) {
            Log.w("MergedDataBinderMapper", "no data binder mapper in " + packageName);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create the data binder mapper of " + packageName, e);
        }
        return false;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // No lookup here retries loading queued feature mappers after every mapper returns null,
        // as AndroidX does.
        for (DataBinderMapper mapper : mMappers) {
            ViewDataBinding result = mapper.getDataBinder(bindingComponent, view, layoutId);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        for (DataBinderMapper mapper : mMappers) {
            ViewDataBinding result = mapper.getDataBinder(bindingComponent, view, layoutId);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        for (DataBinderMapper mapper : mMappers) {
            int result = mapper.getLayoutId(tag);
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        for (DataBinderMapper mapper : mMappers) {
            String result = mapper.convertBrIdToString(id);
            if (result != null) {
                return result;
            }
        }
        return null;
    }
}
