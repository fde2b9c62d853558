/*
 * Loads pages of compilations from the repository for the current SKU group and reports each
 * result through LiveData events that the list activity observes. getWeeklySelectionList takes an
 * event of "normal", "refresh" or "loadMore". The event picks the page, decides whether a loading
 * dialog is shown and selects which completion signal fires. The refresh and loadMore actions just
 * call it with their own event.
 */
package com.evdanix.bang.ui.weeklyselection;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.evdanix.bang.data.BangRepository;
import com.evdanix.bang.ui.home.bean.CompilationBean;
import com.evdanix.bangcore.base.BaseViewModel;
import com.evdanix.bangcore.bus.event.SingleLiveEvent;
import com.evdanix.bangcore.http.HttpResultObserver;
import com.evdanix.bangcore.http.NetworkUtils;
import com.evdanix.frame.SkuInfoHelper;

import io.reactivex.functions.Consumer;

import java.util.List;

import unnamed.AppContext2;
import unnamed.ConditionalAction;
import unnamed.ViewModelRxUtils;

/*
 *周期精选列表
 * */
public class WeeklySelectionListViewModel extends BaseViewModel<BangRepository> {
  private android.app.Application application = null;
  public MutableLiveData<List<CompilationBean>> mCompilationList = new MutableLiveData<>();
  public SingleLiveEvent<String> getDataComplete = new SingleLiveEvent<>();
  public SingleLiveEvent<Object> getDataCompleteWithNoData = new SingleLiveEvent<>();
  /**
   * Next page to request, counting from 1. It is reset to 1 when a refresh returns and advanced
   * only when a page comes back non-empty, so an empty load-more asks for the same page next time.
   */
  private int mDataIndex = 1;
  /** 刷新 */
  public ConditionalAction refresh =
      new ConditionalAction(
          () -> {
            getWeeklySelectionList("refresh");
          });
  /** 加载更多 */
  public ConditionalAction loadMore =
      new ConditionalAction(
          () -> {
            getWeeklySelectionList("loadMore");
          });

  public WeeklySelectionListViewModel(Application application) {
    super(application);
    this.application = application;
  }

  public WeeklySelectionListViewModel(
      Application application, BangRepository repository) {
    super(application, repository);
    this.application = application;
  }

  public void getWeeklySelectionList(String event) {
    // An offline request stops here with the error dialog and fires no completion event.
    if (!NetworkUtils.isNetworkAvailable(getApplication())) {
      showErrorDialog();
      return;
    }
    // Requests the page (1 on refresh, else mDataIndex) with 10 items per page for the current SKU group.
    final int page = event.equals("refresh") ? 1 : mDataIndex;
    model
        .getRecommendCompilationList(
            SkuInfoHelper.getSkuGroupId(AppContext2.getContext()), page, 10, 1)
        .compose(ViewModelRxUtils.bindToLifecycle(getLifecycleProvider()))
        .doOnSubscribe(
            (Consumer)
                o -> {
                  if (event.equals("normal")) {
                    showDialog();
                  }
                })
        .compose(ViewModelRxUtils.schedulersTransformer())
        .doAfterTerminate(() -> dismissDialog())
        .subscribe(
            new HttpResultObserver<List<CompilationBean>>() {
              @Override
              public void onResult(List<CompilationBean> list) {
                // Trace: a refresh asks for page 1 and, if non-empty, leaves mDataIndex at 2; the
                // next loadMore asks for 2 and moves it to 3; an empty loadMore of page 3 leaves
                // it at 3.
                mDataIndex = page;
                if (event.equals("normal")) {
                  dismissDialog();
                }
                // 判断是否有数据
                if (list.size() == 0) {
                  // An empty loadMore tells the activity there is no more data, an empty refresh
                  // still fires getDataComplete so the refresh indicator stops, and an empty first
                  // load calls emptyDialog.
                  if (event.equals("loadMore")) {
                    getDataCompleteWithNoData.call();
                  } else if (event.equals("refresh")) {
                    getDataComplete.setValue(event);
                  } else if (event.equals("normal")) {
                    emptyDialog();
                  }
                } else {
                  mDataIndex++;
                  // getDataComplete must fire before the list is posted, because the activity
                  // stores the event from it and the adapter reads that event when the list
                  // arrives.
                  getDataComplete.setValue(event);
                  mCompilationList.setValue(list);
                }
              }
            });
  }
}
