/*
 * Fetches mock-exam data through MockExamRepository and pushes each result into whichever of three
 * view interfaces the constructor received, using loading states 0 (loading), 1 (content), 2
 * (empty) and 3 (failure). Exam lists and single exams are paired with local download records by
 * getDownInfoKejian, which reads the local database, drops records whose files are gone and
 * rewrites their state. The cache variants build a key from a URL and parameters, parse the stored
 * JSON and feed the list view without a network call. removeView clears the open-list and exam
 * views so callbacks that arrive later do nothing, while listView stays set.
 */
package unnamed;

import com.evdanix.mock.entity.AIMockStatisticRequestEntity;
import com.evdanix.mock.entity.ClassMockExamsBean;
import com.evdanix.mock.entity.MockExamBean;
import com.evdanix.mock.entity.OpenMockExamBean;
import com.evdanix.mock.entity.OpenMockExamListBean;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.tool_core.api.ReuseCoreApi;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.frame.SkuInfoHelper;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.mock.view.MockExamListView;
import com.evdanix.mock.view.OpenMockExamListView;
import com.evdanix.mock.view.OpenMockExamView;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.HttpCacheUtils;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.utils.FileEncoder;
import com.evdanix.tool_core.utils.ToolUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 描述:考试大厅Presenter
 */
public class MockExamPresenter {

    /**
     * Set by the three view constructors; the no-argument constructor leaves this and every view
     * null, so any method that reaches the model or a view needs one of the other constructors.
     */
    private MockExamRepository model;
    private MockExamListView listView;
    private OpenMockExamListView openListView;
    private OpenMockExamView examView;
    /**
     * Only the list-view and exam-view constructors set this, and getDownInfoKejian calls it, so a
     * presenter built for OpenMockExamListView must not reach that lookup.
     */
    private TextDownManager downloadManager;


    public MockExamPresenter() {
    }


    public MockExamPresenter(MockExamListView listView) {
        this.model = new MockExamRepository();
        this.listView = listView;
        downloadManager = TextDownManager.getInstance();
    }

    /**
     * No download manager here; getOpenMockExamList, the method this view uses, never touches
     * download records.
     */
    public MockExamPresenter(OpenMockExamListView openListView) {
        this.openListView = openListView;
        this.model = new MockExamRepository();
    }


    public MockExamPresenter(OpenMockExamView examView) {
        this.examView = examView;
        this.model = new MockExamRepository();
        downloadManager = TextDownManager.getInstance();
    }

    /**
     * 考试列表页面
     *
     * @param classId
     */
    public void getOpenMockExamList(int classId) {
        if (openListView == null) return;
        // State 0 shows loading until a callback switches to 1, 2 or 3.
        openListView.setLoadingLayoutState(0);
        model.getOpenMockExamList(classId, new MVPModelCallbacks<List<OpenMockExamListBean>>() {
            @Override
            public void onSuccess(List<OpenMockExamListBean> o) {
                // Re-checked because removeView may have cleared the view while the request was
                // pending.
                if (openListView == null) return;
                // When ToolUtils.checkList rejects the result, the empty state 2 is shown and no
                // data is set.
                if (!ToolUtils.checkList(o)) {
                    openListView.setLoadingLayoutState(2);
                    return;
                }
                openListView.setLoadingLayoutState(1);
                openListView.setListData(o);
            }

            @Override
            public void onException(BaseModel o) {
                if (openListView == null) return;
                openListView.setLoadingLayoutState(3);
            }

            @Override
            public void onError(Throwable e) {
                if (openListView == null) return;
                openListView.setLoadingLayoutState(3);
            }
        });
    }

    /**
     * 预约模考
     *
     * @param mockExamId
     * @param classId
     */
    public void appointmentMockExam(int mockExamId, int classId) {
        // Only success reaches the exam view; both failure callbacks are empty, so a failed
        // appointment leaves the screen unchanged.
        model.appointmentMockExam(mockExamId, classId, new MVPModelCallbacks() {
            @Override
            public void onSuccess(Object o) {
                if (examView == null) return;
                examView.setAppointmentMockExam();
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onException(BaseModel o) {
            }
        });
    }


    /**
     * 查询分享状态
     *
     * @param classId
     */
    public void isShare(int classId) {
        model.isShare(classId, new MVPModelCallbacks<Integer>() {
            @Override
            public void onSuccess(Integer i) {
                // The Integer from the repository is handed to the view as is, and only while the
                // exam view is attached.
                if (examView != null) {
                    examView.setShareState(i);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onException(BaseModel o) {

            }
        });
    }

    /**
     * 模考信息
     *
     * @param mockExamId
     */
    public void getOpenMockExam(int mockExamId) {
        // Called without a null check, so this must run while examView is set, that is, before
        // removeView.
        examView.setLoadingLayoutState(0);
        model.getOpenMockExam(mockExamId, new MVPModelCallbacks<OpenMockExamBean>() {
            @Override
            public void onSuccess(OpenMockExamBean o) {
                if (examView == null) {
                    return;
                }
                // A null body or a mockExamId of 0 is treated as an ended activity: a toast is
                // shown and the screen is closed instead of rendered.
                if (o == null || o.getMockExamId() == 0) {
                    SingleToastHelper.showCenterMessage("活动已结束");
                    examView.finishActivity();
                    return;
                }
                examView.setLoadingLayoutState(1);
                // Copies mockExamId into id so the bean built below and the download lookup key on
                // the same value.
                o.setId(o.getMockExamId());
                List<ClassMockExamsBean> list = new ArrayList<>();
                ClassMockExamsBean bean = new ClassMockExamsBean();
                bean.setId(o.getId());
                // The classId slot carries the user id because getDownInfoKejian queries records
                // by the first element's classId; the bean is a lookup key only.
                bean.setClassId((int) UserInfoHelper.getUserId());
                list.add(bean);
                Map<Long, TextDownBean> downInfo = getDownInfoKejian(list);
                examView.setOpenMockExam(o, downInfo);
            }

            @Override
            public void onException(BaseModel o) {
                if (examView != null) {
                    examView.setLoadingLayoutState(3);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (examView != null) {
                    examView.setLoadingLayoutState(3);
                }
            }
        });
    }

    /**
     * Returns a map from course id to download record for the given exams. The list must be
     * non-empty because the query reads list.get(0), and downloadManager must be set. Example:
     * exams with ids 5 and 7 and stored records with course ids 5 and 9 give a map holding only
     * key 5.
     */
    public Map<Long, TextDownBean> getDownInfoKejian(List<ClassMockExamsBean> list) {
        Map<Long, TextDownBean> map = new HashMap<>();
        TextDownBeanDao dao = DaoManager.getInstance().getDaoSession().getTextDownBeanDao();
        // Only records of DownType 2 under the first element's classId are loaded, so all exams
        // passed in are matched against that single class.
        List<TextDownBean> textDownBeans = dao.queryBuilder().where(TextDownBeanDao.Properties.ClassId.eq(list.get(0).getClassId()), TextDownBeanDao.Properties.DownType.eq(2)).build().list();
        for (ClassMockExamsBean examsBean : list) {
            for (TextDownBean down : textDownBeans) {
                // The break keeps the first matching record for each exam, so later records with
                // the same course id are ignored.
                if (down.getCourseId() == examsBean.getId()) {
                    map.put(new Long(down.getCourseId()), down);
                    break;
                }
            }
        }

        //下载信息同步
        Iterator<Map.Entry<Long, TextDownBean>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, TextDownBean> entry = iterator.next();
            TextDownBean bean = entry.getValue();
            if (bean == null) {
                continue;
            }

            // Only records in state 1 are checked on disk, and such a record is dropped when
            // neither the plain file nor its encrypted copy exists; records in other states stay
            // in the map.
            if (bean.getDownState() == 1) {
                File file = new File(entry.getValue().getFilepath());
                File encryptFile = new File(FileEncoder.getEncryptFilePath(entry.getValue().getFilepath()));
                if (!file.exists() && !encryptFile.exists()) {
                    iterator.remove();
                }
            }
        }
        // Each remaining record that the download manager does not report as in progress for its
        // file path is set to state 1 and written back to the database, so this lookup also
        // changes stored state.
        Collection<TextDownBean> values = map.values();
        for (TextDownBean textDownInfoBean : values) {
            if (downloadManager.queryDowningByFilepath(textDownInfoBean.getFilepath()) == null) {
                textDownInfoBean.setDownState(1);
                dao.update(textDownInfoBean);
            }
        }

        return map;
    }

    /**
     * 查看模考信息
     *
     * @param examsId
     */
    public void getOpenMockExamById(int examsId) {
        // Same flow as getOpenMockExam but uses a different repository call; examView must
        // likewise be set when this is called.
        examView.setLoadingLayoutState(0);
        model.getOpenMockExamById(examsId, new MVPModelCallbacks<OpenMockExamBean>() {
            @Override
            public void onSuccess(OpenMockExamBean o) {
                if (examView == null) {
                    return;
                }
                if (o == null || o.getMockExamId() == 0) {
                    SingleToastHelper.showCenterMessage("活动已结束");
                    examView.finishActivity();
                    return;
                }
                examView.setLoadingLayoutState(1);
                o.setId(o.getMockExamId());
                List<ClassMockExamsBean> list = new ArrayList<>();
                ClassMockExamsBean bean = new ClassMockExamsBean();
                bean.setId(o.getId());
                bean.setClassId((int) UserInfoHelper.getUserId());
                list.add(bean);
                Map<Long, TextDownBean> downInfo = getDownInfoKejian(list);
                examView.setOpenMockExam(o, downInfo);
            }

            @Override
            public void onException(BaseModel o) {
                if (examView != null) {
                    examView.setLoadingLayoutState(3);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (examView != null) {
                    examView.setLoadingLayoutState(3);
                }
            }
        });
    }

    /**
     * 模考统计
     *
     * @param activityUid
     * @param type
     */
    public void MockExamTongJi(String activityUid, String type) {
        // Nothing is sent when activityUid fails ToolUtils.checkString or equals "0" or "-1".
        if (!ToolUtils.checkString(activityUid) || "0".equals(activityUid) || "-1".equals(activityUid))
            return;
        AIMockStatisticRequestEntity requestEntity = new AIMockStatisticRequestEntity();
        requestEntity.skuCode = (int) SkuInfoHelper.getSkuId(AppHelper.context());
        requestEntity.activityUid = activityUid;
        requestEntity.buryPosition = type;
        // The user id is cast to int and then turned into a string, so ids above the int range
        // wrap before they are sent.
        requestEntity.userId = "" + (int) UserInfoHelper.getUserId();
        // Sent with a null callback through the static repository method, so the outcome is never
        // reported to any view.
        MockExamRepository.mockAIStatistic(requestEntity, null);
    }

    /**
     * 保存用户模考记录
     *
     * @param classId
     */
    public void saveUserMockExam(int classId) {
        // The record is saved without feedback, and all three callbacks are empty.
        model.saveUserMockExam(classId, new MVPModelCallbacks() {
            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onException(BaseModel o) {

            }
        });
    }

    /**
     * 从缓存中获取历史试卷数据
     *
     * @param mockType
     */
    public void getUserMockExamHistoryFromCache(int mockType) {
        String url = MockExamManager.getInstance().getMockHost() + "/openMock/getUserMockExamHistory";
        Map<String, String> parames = new HashMap<>();
        parames.put("userId", UserInfoHelper.getUserId() + "");
        parames.put("skuId", SkuInfoHelper.getSkuId(AppHelper.context()) + "");
        parames.put("mockType", mockType + "");
        // The key is derived from the URL together with the user, sku and mockType parameters, so
        // a change to any of them reads a different entry.
        String cacheKey = HttpCacheUtils.newKey(url, parames);
        String history = HttpCacheUtils.get(cacheKey);
        // When nothing is cached, Gson gets a null string and returns null, so the check below
        // skips the view update.
        BaseModel<MockExamBean> baseModel = new Gson().fromJson(history, new TypeToken<BaseModel<MockExamBean>>() {
        }.getType());
        if (baseModel != null && baseModel.getResInfo() != null) {
            MockExamBean bean = baseModel.getResInfo();
            // The cached body goes through the repository's convert step before its list is read.
            model.convert(bean);
            List<ClassMockExamsBean> list = bean.getClassMockExams();
            if (ToolUtils.checkList(list)) {
                // Every item gets the user id as classId so the lookup in getDownInfoKejian, which
                // reads the first item's classId, finds that user's records.
                for (ClassMockExamsBean classMockExamsBean : list) {
                    classMockExamsBean.setClassId((int) UserInfoHelper.getUserId());
                }
                Map<Long, TextDownBean> downInfo = getDownInfoKejian(list);
                // listView is used without a null check and the loading state is left unchanged,
                // so this is meant for filling the list before a network refresh.
                listView.setListData(list, downInfo);
            }
        }
    }


    /**
     * 获取历史考试
     *
     * @param mockType
     */
    public void getUserMockExamHistory(int mockType) {
        // listView must be set here because it is dereferenced before the request starts.
        listView.setLoadingLayoutState(0);
        model.getUserMockExamHistory(mockType, new MVPModelCallbacks<MockExamBean>() {
            @Override
            public void onSuccess(MockExamBean listDataResInfo) {
                if (listView == null) return;
                // An empty history shows the failure state 3, not the empty state 2, and clears
                // the list by passing nulls for both arguments.
                if (listDataResInfo == null || !ToolUtils.checkList(listDataResInfo.getClassMockExams())) {
                    listView.setLoadingLayoutState(3);
                    listView.setListData(null, null);
                } else {
                    listView.setLoadingLayoutState(1);
                    List<ClassMockExamsBean> list = listDataResInfo.getClassMockExams();
                    if (ToolUtils.checkList(list)) {
                        for (ClassMockExamsBean classMockExamsBean : list) {
                            classMockExamsBean.setClassId((int) UserInfoHelper.getUserId());
                        }
                        Map<Long, TextDownBean> downInfo = getDownInfoKejian(list);
                        listView.setListData(list, downInfo);
                    }
                }

            }

            @Override
            public void onException(BaseModel o) {
                if (listView == null) return;
                listView.setLoadingLayoutState(3);
            }

            @Override
            public void onError(Throwable e) {
                if (listView == null) return;
                listView.setLoadingLayoutState(3);
            }
        });
    }

    /**
     * listView is deliberately not cleared here, so list callbacks still reach it after this call.
     */
    public void removeView() {
        openListView = null;
        examView = null;
    }

    /**
     * 从缓存中获取列表数据
     *
     * @param classId
     * @param skuId
     */
    public void getMockExaminationsFromCache(int classId, int skuId) {
        // Same cache read as the history variant, but keyed on this URL with the class, user and
        // sku parameters.
        String url = MockExamManager.getInstance().getMockHost() + "classes/classMockExam";
        Map<String, String> parames = new HashMap<>();
        parames.put("classId", classId + "");
        parames.put("userId", UserInfoHelper.getUserId() + "");
        parames.put("skuId", skuId + "");
        String cacheKey = HttpCacheUtils.newKey(url, parames);
        String history = HttpCacheUtils.get(cacheKey);
        BaseModel<MockExamBean> baseModel = new Gson().fromJson(history, new TypeToken<BaseModel<MockExamBean>>() {
        }.getType());
        if (baseModel != null && baseModel.getResInfo() != null) {
            MockExamBean bean = baseModel.getResInfo();
            model.convert(bean);
            List<ClassMockExamsBean> list = bean.getClassMockExams();
            if (ToolUtils.checkList(list)) {
                // Only the first item is overwritten because getDownInfoKejian reads the classId
                // of list.get(0) alone.
                list.get(0).setClassId((int) UserInfoHelper.getUserId());
                Map<Long, TextDownBean> downInfo = getDownInfoKejian(list);
                listView.setListData(list, downInfo);
            }
        }
    }

    /**
     * 获取班级模考列表
     *
     * @param classId
     * @param skuId
     */
    public MockExamBean getMockExaminations(int classId, int skuId) {
        listView.setLoadingLayoutState(0);
        // Returns whatever the repository returns at once, while the callback below updates the
        // view later when the response arrives.
        return model.getMockExaminations(classId, (int) UserInfoHelper.getUserId(), skuId, new MVPModelCallbacks<MockExamBean>() {
            @Override
            public void onSuccess(MockExamBean listDataResInfo) {
                if (listView == null) return;
                if (listDataResInfo == null || !ToolUtils.checkList(listDataResInfo.getClassMockExams())) {
                    listView.setLoadingLayoutState(3);
                    listView.setListData(null, null);
                } else {
                    listView.setLoadingLayoutState(1);
                    List<ClassMockExamsBean> list = listDataResInfo.getClassMockExams();
                    if (ToolUtils.checkList(list)) {
                        // Unlike the history and cache variants, classId is not overwritten here,
                        // so the download lookup uses the classId delivered by the server.
                        Map<Long, TextDownBean> downInfo = getDownInfoKejian(list);
                        listView.setListData(list, downInfo);
                    }
                }

            }

            @Override
            public void onException(BaseModel o) {
                if (listView == null) return;
                listView.setLoadingLayoutState(3);
            }

            @Override
            public void onError(Throwable e) {
                if (listView == null) return;
                listView.setLoadingLayoutState(3);
            }
        });
    }

    /**
     * 点击直播红点弹框
     *
     * @param from 1:模考列表；2：模考详情
     */
    public void getExamQuery(final int from) {
        // Live-play copy already held in ReuseCoreApi.livePlayRedCopywritings is shown straight
        // away, with no loading indicator and no request.
        if (ToolUtils.checkList(ReuseCoreApi.livePlayRedCopywritings)) {
            // from 1 targets the list view and from 2 the exam view; any other value shows
            // nothing.
            if (from == 1) {
                if (listView != null) {
                    listView.showLivingRedDialog(ReuseCoreApi.livePlayRedCopywritings);
                }
            } else if (from == 2) {
                if (examView != null) {
                    examView.showLivingRedDialog(ReuseCoreApi.livePlayRedCopywritings);
                }
            }
        } else {
            // A loading indicator is shown first and hidden in every callback below, so each path
            // that shows it also takes it down.
            if (from == 1) {
                if (listView != null) {
                    listView.showShareLoading();
                }
            } else if (from == 2) {
                if (examView != null) {
                    examView.showShareLoading();
                }
            }
            // The request is sent whatever the value of from; the callbacks test from again to
            // find the view to update.
            ReuseCoreApi.getExamQuery(new MVPModelCallbacks<ArrayList<String>>() {
                @Override
                public void onSuccess(ArrayList<String> strings) {
                    if (from == 1) {
                        if (listView != null) {
                            listView.hideShareLoading();
                            listView.showLivingRedDialog(strings);
                        }
                    } else if (from == 2) {
                        if (examView != null) {
                            examView.hideShareLoading();
                            examView.showLivingRedDialog(strings);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (from == 1) {
                        if (listView != null) {
                            listView.hideShareLoading();
                            listView.showLivingRedDialog(null);
                        }
                    } else if (from == 2) {
                        if (examView != null) {
                            examView.hideShareLoading();
                            examView.showLivingRedDialog(null);
                        }
                    }
                }

                @Override
                public void onException(BaseModel o) {
                    if (from == 1) {
                        if (listView != null) {
                            listView.hideShareLoading();
                            listView.showLivingRedDialog(null);
                        }
                    } else if (from == 2) {
                        if (examView != null) {
                            examView.hideShareLoading();
                            examView.showLivingRedDialog(null);
                        }
                    }
                }
            });
        }
    }
}
