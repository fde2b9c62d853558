/*
 * Drives the class-activity screen. It fills the view with the activity list from cache and then
 * from the network. It joins a chosen activity and then opens that activity's detail page in
 * PayWebActivity. It also regroups a list into ongoing, upcoming and finished activities. The
 * model is created in the constructor, and the progress dialog is reused after the first join.
 */
package unnamed;

import android.content.Intent;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import com.evdanix.ai_class.hepler.UrlHostHelper;
import com.evdanix.ai_class.ui.classaction.entity.ClassAction;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.ClassPreferences;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.view.ProgressDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import pay.webview.PayWebActivity;

public class ClassActionPresenter {
    ClassActionContract.ClassActionView view;
    ClassActionContract.ClassActionModel model;
    /**
     * Null until the first partakeActivity call, then reused by later calls.
     */
    ProgressDialog progressDialog;

    public ClassActionPresenter(ClassActionContract.ClassActionView view) {
        this.view = view;
        this.model = new ClassActionModelImpl();
    }

    /**
     * The cache is tried first so a stored list can appear at once, and its failures are ignored.
     * The wait indicator therefore stays up until the network answer either replaces the list or
     * switches the view to an empty or no-network state.
     */
    public void getClassActions() {
        view.showWait();
        //先读缓存
        model.getClassActionsByCache(new MVPModelCallbacks<List<ClassAction>>() {
            @Override
            public void onSuccess(List<ClassAction> classActions) {
                view.hideWait();
                view.resetClassActions(classActions);
            }

            @Override
            public void onException(BaseModel exception) {
            }

            @Override
            public void onError(Throwable t) {
            }
        });
        model.getClassActionsByNet(new MVPModelCallbacks<List<ClassAction>>() {
            @Override
            public void onSuccess(List<ClassAction> classActions) {
                view.hideWait();
                view.resetClassActions(classActions);
            }

            @Override
            public void onException(BaseModel exception) {
                view.hideWait();
                view.nullClassActions();
            }

            @Override
            public void onError(Throwable t) {
                view.hideWait();
                view.noNetClassActions();
            }
        });
    }

    public void partakeActivity(final FragmentActivity context, ClassAction classAction) {
        // The dialog is shown under the tag "action" before the request starts. A reused dialog is
        // shown again only if it is not already visible.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog().
                    setTitleTv("加载中...");
            progressDialog.setBack(true);
            progressDialog.show(context.getSupportFragmentManager(), "action");
        } else {
            if (progressDialog != null && !progressDialog.isVisible()) {
                progressDialog.show(context.getSupportFragmentManager(), "action");
            }
        }
        model.partakeActivity(classAction.getId(), new MVPModelCallbacks<String>() {
            @Override
            public void onSuccess(String s) {
                if (progressDialog != null) progressDialog.dismiss();
                // Stores the joined state for this activity id and the current user id before the
                // detail page opens.
                ClassPreferences.setActivityState(AppHelper.context(), classAction.getId(), (int) UserInfoHelper.getUserId());
                Intent intent = new Intent(context, PayWebActivity.class);
                intent.putExtra("url", UrlHostHelper.getActivityDetailUrl(classAction.getId()));
                // Only an address mark of exactly 1 adds the isShowJSDZ extra; any other value
                // leaves it unset.
                if (classAction.getAddressMark() == 1) {
                    intent.putExtra("isShowJSDZ", true);
                }
                intent.putExtra("activityId", classAction.getId());
                context.startActivity(intent);
            }

            @Override
            public void onException(BaseModel exception) {
                // Server exceptions and transport errors are handled the same way: the dialog
                // closes and the same failure toast appears.
                if (progressDialog != null) progressDialog.dismiss();
                SingleToastHelper.showCenterMessage("请求失败");
            }

            @Override
            public void onError(Throwable t) {
                if (progressDialog != null) progressDialog.dismiss();
                SingleToastHelper.showCenterMessage("请求失败");
            }
        });
    }

    //重新设置数据状态
    public List<ClassAction> reSetActionsData(long currentTime, List<ClassAction> datas) {
        // Sorts the caller's list in place by start date, newest first. Below KitKat the
        // comparator returns 0 for every pair, so the list keeps its incoming order there.
        Collections.sort(datas, new Comparator<ClassAction>() {
            @Override
            public int compare(ClassAction o1, ClassAction o2) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    return Long.compare(Long.valueOf(o2.getStartDate()), Long.valueOf(o1.getStartDate()));
                }
                return 0;
            }
        });
        List<ClassAction> list = new ArrayList<>();
        List<ClassAction> listNow = new ArrayList<>();
        List<ClassAction> listNext = new ArrayList<>();
        List<ClassAction> listDone = new ArrayList<>();
        // Every action lands in exactly one group, and its status field is overwritten. For
        // example, with currentTime 100: start 50 and end 150 give status 1 (ongoing), start 200
        // gives 2 (upcoming), and start 50 with end 80 gives -1 (finished).
        for (ClassAction action : datas) {
            if (Long.valueOf(action.getStartDate()) <= currentTime
                    && currentTime <= Long.valueOf(action.getEndDate())) {
                action.setActionStatus(1);
                listNow.add(action);
            } else if (Long.valueOf(action.getStartDate()) > currentTime) {
                action.setActionStatus(2);
                listNext.add(action);
            } else if (Long.valueOf(action.getEndDate()) < currentTime) {
                action.setActionStatus(-1);
                listDone.add(action);
            }
        }
        // Groups are joined as ongoing, upcoming, then finished, and each group keeps the
        // descending start order from the sort.
        list.addAll(listNow);
        list.addAll(listNext);
        list.addAll(listDone);
        return list;
    }
}
