/*
 * Lists unfinished downloads as up to five rows: a class content package, a free video, a mock, an
 * exchange PDF and a tk paper, each with a name, size text and progress bar. refreshClassDown
 * fills the four database-backed rows from DownDataManager tasks, DaoManager queries and
 * TextDownManager task lookups. The video row is polled from VideoTransferHelper every 600 ms
 * through loopFreeVideoDown, getFreeVideoState and resetFreeVideoDown. Each fill sets a per-row
 * active flag, and checkShowState must run afterwards to turn those flags into the content or
 * empty state and the divider visibility. Refreshes come from a DownManager callback,
 * TextDownEvent, onResume and becoming visible; onStop cancels the pending poll and onDestroy
 * drops the callback.
 */
package com.evdanix.duia_offline.ui.offlinecache.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.duia_offline.R;
import com.evdanix.duiadown.DownCallback;
import com.evdanix.duiadown.DownDataManager;
import com.evdanix.duiadown.DownManager;
import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.dao.TextDownTaskInfoDao;
import com.evdanix.textdown.download.courseware.TextDownEvent;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.evdanix.textdown.listener.DownOnNextListener;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.utils.ToolUtils;
import com.evdanix.tool_core.view.ProgressFrameLayout;
import com.evdanix.videotransfer.VideoTransferHelper;
import com.evdanix.videotransfer.entity.DownloadInfoBean;

import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.DaoManager;
import unnamed.TextDownManager;

/**
 * 下载中
 */
public class CacheingFragment extends DFragment {

    /**
     * Switches between the row list and the empty placeholder; checkShowState checks its current
     * state first, so it only switches when the state changes.
     */
    private ProgressFrameLayout stateLayout;
    //免费视频缓存
    private RelativeLayout videoLayout;
    private TextView videoName;
    private TextView videoSize;
    private ProgressBar videoProgress;
    //班级内容学习包缓存
    private RelativeLayout classLayout;
    private LinearLayout classContentLayout;
    private TextView className;
    private TextView classSize;
    private ProgressBar classProgress;

    /**
     * Dividers between rows: cutline1 follows the class row, cutline2 the video row, cutline3 the
     * mock row and cutline4 the exchange PDF row. checkShowState sets each one from whether any
     * row below it is active.
     */
    private View cutline1,cutline2,cutline3,cutline4,cutline5;

    //模考缓存
    private RelativeLayout mockLayout;
    private TextView mockName;
    private TextView mockSize;
    private ProgressBar mockProgress;
    // 纸质服缓存
    private RelativeLayout exchangePdfLayout;
    private TextView exchangePdfName;
    private TextView exchangePdfSize;
    private ProgressBar exchangePdfProgress;
    // 通关试卷缓存
    private RelativeLayout tkLayout;
    private TextView tkName;
    private TextView tkSize;
    private ProgressBar tkProgress;

    /**
     * Each flag records whether its row found something on the last refresh; checkShowState reads
     * all five to choose between content and empty state and to decide which dividers to show.
     */
    private boolean classDownActive;
    private boolean freeVideoActive;
    private boolean mockActive;
    private boolean exchangePdfActive;
    private boolean tkActive;
    //是否轮询免费视频下载状态
    private boolean resumed;
    /**
     * Holds the pending 600 ms delay from loopFreeVideoDown so that a newer delay or onStop can
     * dispose it. The resumed field just above gates whether any delay is scheduled at all.
     */
    private Disposable loopDisposable;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.offline_fragment_cacheing;
    }

    @Override
    public void findView(View convertView, Bundle savedInstanceState) {
        stateLayout = (ProgressFrameLayout) FBIF(R.id.state_layout);
        //免费视频缓存
        videoName = (TextView) FBIF(R.id.tv_video_cache_name);
        videoSize = (TextView) FBIF(R.id.tv_video_cache_size);
        videoProgress = (ProgressBar) FBIF(R.id.pb_video_cache_progress);
        videoLayout = (RelativeLayout) FBIF(R.id.rl_video_layout);
        //分割线
        cutline1 = FBIF(R.id.view_cutline1);
        cutline2 = FBIF(R.id.view_cutline2);
        cutline3 = FBIF(R.id.view_cutline3);
        cutline4 = FBIF(R.id.view_cutline4);
        cutline5 = FBIF(R.id.view_cutline5);
        //班级内容学习包缓存
        className = (TextView) FBIF(R.id.tv_class_cache_name);
        classSize = (TextView) FBIF(R.id.tv_class_cache_size);
        classProgress = (ProgressBar) FBIF(R.id.pb_class_cache_progress);
        classLayout = (RelativeLayout) FBIF(R.id.rl_class_layout);
        classContentLayout = (LinearLayout) FBIF(R.id.ll_content);

        //模考
        mockName = (TextView) FBIF(R.id.tv_mock_cache_name);
        mockSize = (TextView) FBIF(R.id.tv_mock_cache_size);
        mockProgress = (ProgressBar) FBIF(R.id.pb_mock_cache_progress);
        mockLayout = (RelativeLayout) FBIF(R.id.rl_mock_layout);

        // 纸质
        exchangePdfName = (TextView) FBIF(R.id.tv_exchange_pdf_cache_name);
        exchangePdfSize = (TextView) FBIF(R.id.tv_exchange_pdf_cache_size);
        exchangePdfProgress = (ProgressBar) FBIF(R.id.pb_exchange_pdf_cache_progress);
        exchangePdfLayout = (RelativeLayout) FBIF(R.id.rl_exchange_pdf_layout);

        // 通关试卷
        tkName = (TextView) FBIF(R.id.tv_tk_cache_name);
        tkSize = (TextView) FBIF(R.id.tv_tk_cache_size);
        tkProgress = (ProgressBar) FBIF(R.id.pb_tk_cache_progress);
        tkLayout = (RelativeLayout) FBIF(R.id.rl_tk_layout);

    }

    /**
     * Rows stay hidden until refreshClassDown or resetFreeVideoDown finds data for them.
     */
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        //初始化都隐藏
        classLayout.setVisibility(View.GONE);
        videoLayout.setVisibility(View.GONE);
        mockLayout.setVisibility(View.GONE);
        exchangePdfLayout.setVisibility(View.GONE);
        tkLayout.setVisibility(View.GONE);
    }

    /**
     * Registers a DownManager callback keyed by this class name, the same key onDestroy passes to
     * removeCallback. Posting to a main-looper Handler keeps the view updates on the UI thread,
     * whatever thread makes the callback.
     */
    @Override
    public void initDataAfterView() {
        //加入监听回调
        DownManager.getInstance().addCallback(CacheingFragment.class.getName(), new DownCallback() {
            @Override
            public void callback() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        refreshClassDown();
                        checkShowState();
                    }
                });
            }
        });
    }

    @Override
    public void initListener() {
        BindingClickHelper.setOnClickListener(videoLayout,this);
        BindingClickHelper.setOnClickListener(classLayout,this);
        BindingClickHelper.setOnClickListener(mockLayout,this);
        BindingClickHelper.setOnClickListener(exchangePdfLayout,this);
        BindingClickHelper.setOnClickListener(tkLayout,this);
    }

    /**
     * Dispatches by view id. The video row hands off to VideoTransferHelper. The other four rows
     * call TextDownManager.updateDowninginfos() before opening MyClassCacheDownloadingActivity:
     * the class row opens it with no extra, and the mock, exchange PDF and tk rows each add one
     * boolean extra (isMockCWare, isExchangePdf, isTkPdf).
     */
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.rl_video_layout) {
            VideoTransferHelper.getInstance().goToDownloadActivity();
        } else if (i == R.id.rl_class_layout) {
            TextDownManager.updateDowninginfos();
            startActivity(new Intent(getActivity(), MyClassCacheDownloadingActivity.class));
        } else if (i == R.id.rl_mock_layout) {
            TextDownManager.updateDowninginfos();
            Intent intent = new Intent(getActivity(), MyClassCacheDownloadingActivity.class);
            intent.putExtra("isMockCWare", true);
            startActivity(intent);
        } else if (i == R.id.rl_exchange_pdf_layout) {
            TextDownManager.updateDowninginfos();
            Intent intent = new Intent(getActivity(), MyClassCacheDownloadingActivity.class);
            intent.putExtra("isExchangePdf", true);
            startActivity(intent);
        } else if (i == R.id.rl_tk_layout) {
            TextDownManager.updateDowninginfos();
            Intent intent = new Intent(getActivity(), MyClassCacheDownloadingActivity.class);
            intent.putExtra("isTkPdf", true);
            startActivity(intent);
        }
    }

    /**
     * EventBus delivers TextDownEvent on the main thread, so this refresh can touch views
     * directly. It runs the same refresh-then-checkShowState pair as the DownManager callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TextDownEvent textDownEvent) {
        refreshClassDown();
        checkShowState();
    }

    /**
     * 班级内容学习包缓存
     */
    private void refreshClassDown() {
        //班级内容学习包缓存
        DownTaskEntity downingEntity = null;
        // Refreshes the four database-backed rows in order: class, mock, exchange PDF, then tk,
        // setting each active flag and row visibility. It never calls checkShowState itself, so
        // every caller runs that afterwards. For the class row, a DownDataManager task entity is
        // preferred, and the database is queried only when no entity exists.
        DownTaskEntity finishEntity = null;
        DownTaskEntity stopEntity = null;
        DownTaskEntity failEntity = null;
        // 取出内容包列表
        for (DownTaskEntity taskEntity : DownDataManager.getDownTasks().values()) {
            // Status 200 ends the scan at once, while entities with 100, 300 or 500 overwrite
            // earlier ones. Each of those three slots therefore holds the last match in the map's
            // iteration order.
            if (taskEntity.getStatus() == 100) {
                finishEntity = taskEntity;
            } else if (taskEntity.getStatus() == 300) {
                stopEntity = taskEntity;
            } else if (taskEntity.getStatus() == 500) {
                failEntity = taskEntity;
            } else if (taskEntity.getStatus() == 200) {
                downingEntity = taskEntity;
                break;
            }
        }
        // The fallback priority is 200, then 100, then 300, then 500. For example, entities with
        // statuses 300, 100 and 500 leave the 100 entity chosen.
        if (downingEntity == null) {
            downingEntity = finishEntity;
        }
        if (downingEntity == null) {
            downingEntity = stopEntity;
        }
        if (downingEntity == null) {
            downingEntity = failEntity;
        }
        // The DAO is fetched before the branch because the mock and exchange PDF queries below use
        // it whichever branch runs.
        TextDownBeanDao textDownBeanDao = DaoManager.getInstance().getDaoSession().getTextDownBeanDao();
        if (downingEntity != null) {
            classDownActive = true;
            classLayout.setVisibility(View.VISIBLE);
            className.setText(downingEntity.getCourseName());
            // Without a positive end, the size text and progress keep what they showed before,
            // which also avoids dividing by zero.
            if (downingEntity.getEnd() > 0) {
                DecimalFormat df = new DecimalFormat("#0.0");
                // Start and end are read as bytes and shown in megabytes with one decimal. For
                // start 5,242,880 and end 20,971,520 this shows 5.0M/20.0M, and progress is
                // (5,242,880 / 20,971,520) * 100 = 25, truncated by the int cast.
                double currentDataLenth = downingEntity.getStart() / 1024.0 / 1024.0;
                double totalDataLenth = downingEntity.getEnd() / 1024.0 / 1024.0;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(df.format(currentDataLenth)).append("M").append("/").append(df.format(totalDataLenth)).append("M");
                classSize.setText(stringBuilder.toString());
                int progress = (int) (((double) downingEntity.getStart() / (double) downingEntity.getEnd()) * 100);
                classProgress.setProgress(progress);
            }
        } else {
            //查询有无缓存内容学习包
            ArrayList<Integer> integers = new ArrayList<>();
            integers.add(0);
            integers.add(1);
            List<TextDownBean> list = textDownBeanDao.queryBuilder().where(TextDownBeanDao.Properties.DownState.notEq(1), TextDownBeanDao.Properties.DownType.in(integers)).list();
            // The row is shown as soon as a matching record exists, even if no live task matches
            // its file path; in that case the name, size and bar keep their old values.
            if (list != null && !list.isEmpty() && list.get(0) != null) {
                classDownActive = true;
                classLayout.setVisibility(View.VISIBLE);
                // Looks up the live task by the record's file path, so the progress comes from
                // that task rather than from the stored record.
                final TextDownTaskInfo taskInfo = TextDownManager.getInstance().queryDowningByFilepath(list.get(0).getFilepath());
                if (taskInfo != null) {
                    int progress = 0;
                    // A count length of 0 leaves progress at 0 instead of dividing by zero; the
                    // size text then shows 0.0M totals.
                    if (taskInfo.getCountLength() > 0) {
                        progress = (int) (((double) taskInfo.getReadLength() / (double) taskInfo.getCountLength()) * 100);
                    }
                    DecimalFormat df = new DecimalFormat("#0.0");
                    double currentDataLenth = taskInfo.getReadLength() / 1024.0 / 1024.0;
                    double totalDataLenth = taskInfo.getCountLength() / 1024.0 / 1024.0;
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(df.format(currentDataLenth)).append("M").append("/").append(df.format(totalDataLenth)).append("M");
                    classSize.setText(stringBuilder.toString());
                    classProgress.setProgress(progress);
                    className.setText(taskInfo.getCourseName());
                    // Replaces the task's listener so later progress reports redraw this row.
                    // onStart, onComplete and onNext are empty. updateProgress recomputes from
                    // taskInfo's own getters rather than from its readLength and countLength
                    // arguments.
                    taskInfo.setListener(new DownOnNextListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                        @Override
                        public void onNext(Object o) {
                        }


                        @Override
                        public void onPuase() {
                            super.onPuase();
                        }

                        @Override
                        public void updateProgress(long readLength, long countLength) {
                            int progress = 0;
                            if (taskInfo.getCountLength() > 0) {
                                progress = (int) (((double) taskInfo.getReadLength() / (double) taskInfo.getCountLength()) * 100);
                            }
                            DecimalFormat df = new DecimalFormat("#0.0");
                            double currentDataLenth = taskInfo.getReadLength() / 1024.0 / 1024.0;
                            double totalDataLenth = taskInfo.getCountLength() / 1024.0 / 1024.0;
                            StringBuilder stringBuilder = new StringBuilder();
                            stringBuilder.append(df.format(currentDataLenth)).append("M").append("/").append(df.format(totalDataLenth)).append("M");
                            classSize.setText(stringBuilder.toString());
                            classProgress.setProgress(progress);
                            className.setText(taskInfo.getCourseName());
                        }
                    });
                }
            } else {
                classDownActive = false;
                classLayout.setVisibility(View.GONE);
                // While the class row is active, checkShowState shows this divider when a later
                // row is active and hides it otherwise.
                cutline1.setVisibility(View.GONE);
            }
        }
        //3.0 模考
        List<TextDownBean> mockCWareList = textDownBeanDao.queryBuilder().where(TextDownBeanDao.Properties.DownState.notEq(1), TextDownBeanDao.Properties.DownType.eq(2)).list();
        // Mock rows are records with DownType 2 and DownState not 1. The first record drives the
        // row, with the same lookup, progress math and listener as the class fallback above.
        if (ToolUtils.checkList(mockCWareList)) {
            mockActive = true;
            mockLayout.setVisibility(View.VISIBLE);// 有下载中的文件，显示
            final TextDownTaskInfo taskInfo = TextDownManager.getInstance().queryDowningByFilepath(mockCWareList.get(0).getFilepath());
            if (taskInfo != null) {
                int progress = 0;
                if (taskInfo.getCountLength() > 0) {
                    progress = (int) (((double) taskInfo.getReadLength() / (double) taskInfo.getCountLength()) * 100);
                }
                DecimalFormat df = new DecimalFormat("#0.0");
                double currentDataLenth = taskInfo.getReadLength() / 1024.0 / 1024.0;
                double totalDataLenth = taskInfo.getCountLength() / 1024.0 / 1024.0;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(df.format(currentDataLenth)).append("M").append("/").append(df.format(totalDataLenth)).append("M");
                mockSize.setText(stringBuilder.toString());
                mockProgress.setProgress(progress);
                mockName.setText(taskInfo.getCourseName());
                // As above, this listener redraws only the mock views, and updateProgress uses
                // taskInfo's values rather than its parameters.
                taskInfo.setListener(new DownOnNextListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(Object o) {
                    }


                    @Override
                    public void onPuase() {
                        super.onPuase();
                    }

                    @Override
                    public void updateProgress(long readLength, long countLength) {
                        int progress = 0;
                        if (taskInfo.getCountLength() > 0) {
                            progress = (int) (((double) taskInfo.getReadLength() / (double) taskInfo.getCountLength()) * 100);
                        }
                        DecimalFormat df = new DecimalFormat("#0.0");
                        double currentDataLenth = taskInfo.getReadLength() / 1024.0 / 1024.0;
                        double totalDataLenth = taskInfo.getCountLength() / 1024.0 / 1024.0;
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(df.format(currentDataLenth)).append("M").append("/").append(df.format(totalDataLenth)).append("M");
                        mockSize.setText(stringBuilder.toString());
                        mockProgress.setProgress(progress);
                        mockName.setText(taskInfo.getCourseName());
                    }
                });
            }
        } else {
            mockActive = false;
            mockLayout.setVisibility(View.GONE);// 无下载中的文件，隐藏
            // The divider above the exchange PDF and tk rows goes when there are no mock
            // downloads.
            cutline3.setVisibility(View.GONE);
        }

        //4.0 pdf
        List<TextDownBean> exchangePdfList = textDownBeanDao.queryBuilder().
                where(TextDownBeanDao.Properties.DownState.notEq(1),
                        TextDownBeanDao.Properties.DownType.eq(3)).list();

        // Same pattern for DownType 3: the first record whose DownState is not 1 drives the
        // exchange PDF row.
        if (ToolUtils.checkList(exchangePdfList)) {
            exchangePdfActive = true;
            exchangePdfLayout.setVisibility(View.VISIBLE);// 有下载中的文件，显示
            final TextDownTaskInfo taskInfo = TextDownManager.getInstance().queryDowningByFilepath(exchangePdfList.get(0).getFilepath());
            if (taskInfo != null) {
                int progress = 0;
                if (taskInfo.getCountLength() > 0) {
                    progress = (int) (((double) taskInfo.getReadLength() / (double) taskInfo.getCountLength()) * 100);
                }

                DecimalFormat df = new DecimalFormat("#0.0");
                double currentDataLenth = taskInfo.getReadLength() / 1024.0 / 1024.0;
                double totalDataLenth = taskInfo.getCountLength() / 1024.0 / 1024.0;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(df.format(currentDataLenth)).append("M").append("/").append(df.format(totalDataLenth)).append("M");
                exchangePdfSize.setText(stringBuilder.toString());
                exchangePdfProgress.setProgress(progress);
                exchangePdfName.setText(taskInfo.getCourseName());
                taskInfo.setListener(new DownOnNextListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(Object o) {
                    }


                    @Override
                    public void onPuase() {
                        super.onPuase();
                    }

                    @Override
                    public void updateProgress(long readLength, long countLength) {
                        int progress = 0;
                        if (taskInfo.getCountLength() > 0) {
                            progress = (int) (((double) taskInfo.getReadLength() / (double) taskInfo.getCountLength()) * 100);
                        }
                        DecimalFormat df = new DecimalFormat("#0.0");
                        double currentDataLenth = taskInfo.getReadLength() / 1024.0 / 1024.0;
                        double totalDataLenth = taskInfo.getCountLength() / 1024.0 / 1024.0;
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(df.format(currentDataLenth)).append("M").append("/").append(df.format(totalDataLenth)).append("M");
                        exchangePdfSize.setText(stringBuilder.toString());
                        exchangePdfProgress.setProgress(progress);
                        exchangePdfName.setText(taskInfo.getCourseName());
                    }
                });
            }
        } else {
            exchangePdfActive = false;
            exchangePdfLayout.setVisibility(View.GONE);// 无下载中的文件，隐藏
            // With no exchange PDF record, the divider that checkShowState would place after this
            // row is hidden.
            cutline4.setVisibility(View.GONE);
        }

        //5.0 通关试卷
        List<TextDownTaskInfo> tkList = DaoManager.getInstance().getDaoSession().
                getTextDownTaskInfoDao().queryBuilder().where(TextDownTaskInfoDao.Properties.DownType.eq(4)).list();
        // The tk row reads TextDownTaskInfo records with DownType 4 directly, so no file-path
        // lookup is needed, and only the first record is shown. Unlike the other queries, this one
        // has no DownState filter.
        if (ToolUtils.checkList(tkList)) {
            tkActive = true;
            tkLayout.setVisibility(View.VISIBLE);// 有下载中的文件，显示
            final TextDownTaskInfo taskInfo = tkList.get(0);
            if (taskInfo != null) {
                int progress = 0;
                if (taskInfo.getCountLength() > 0) {
                    progress = (int) (((double) taskInfo.getReadLength() / (double) taskInfo.getCountLength()) * 100);
                }

                DecimalFormat df = new DecimalFormat("#0.0");
                double currentDataLenth = taskInfo.getReadLength() / 1024.0 / 1024.0;
                double totalDataLenth = taskInfo.getCountLength() / 1024.0 / 1024.0;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(df.format(currentDataLenth)).append("M").append("/").append(df.format(totalDataLenth)).append("M");
                tkSize.setText(stringBuilder.toString());
                tkProgress.setProgress(progress);
                // This row shows the sku name rather than the course name; concatenating with an
                // empty string turns the value into text.
                tkName.setText(taskInfo.getSkuName() + "");
                taskInfo.setListener(new DownOnNextListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(Object o) {
                    }


                    @Override
                    public void onPuase() {
                        super.onPuase();
                    }

                    @Override
                    public void updateProgress(long readLength, long countLength) {
                        int progress = 0;
                        if (taskInfo.getCountLength() > 0) {
                            progress = (int) (((double) taskInfo.getReadLength() / (double) taskInfo.getCountLength()) * 100);
                        }
                        DecimalFormat df = new DecimalFormat("#0.0");
                        double currentDataLenth = taskInfo.getReadLength() / 1024.0 / 1024.0;
                        double totalDataLenth = taskInfo.getCountLength() / 1024.0 / 1024.0;
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(df.format(currentDataLenth)).append("M").append("/").append(df.format(totalDataLenth)).append("M");
                        tkSize.setText(stringBuilder.toString());
                        tkProgress.setProgress(progress);
                        tkName.setText(taskInfo.getSkuName() + "");
                    }
                });
            }
        } else {
            // No divider is changed here, because the tk row comes last and has no divider below
            // it.
            tkActive = false;
            tkLayout.setVisibility(View.GONE);// 无下载中的文件，隐藏
        }
    }


    /**
     * 1.0 免费视频缓存
     *
     * @param l 缓存数据
     */
    private void resetFreeVideoDown(DownloadInfoBean l) {
        // A null bean comes from an empty or rejected list in getFreeVideoState. It hides the row
        // and sets resumed to false, so the loopFreeVideoDown call at the end schedules nothing. A
        // non-null bean sets resumed to true and keeps the polling chain going.
        if (l != null) {
            freeVideoActive = true;
            videoLayout.setVisibility(View.VISIBLE);// 有下载中的文件，显示
            if (ToolUtils.checkString(l.getFileName())) {
                videoName.setText(l.getFileName());
            }
            // The total is cast to int before formatting, so its fraction is dropped. For example,
            // readLength 1,572,864 and countLength 20,971,520 give 1.50M/20.00M.
            if (l.getReadLength() != 0) {
                double currentDataLenth = l.getReadLength() / 1024.0 / 1024.0;
                int totalDataLenth = (int) (l.getCountLength() / 1024.0 / 1024.0);
                DecimalFormat df = new DecimalFormat("0.00");
                String str = df.format(currentDataLenth);
                String str1 = df.format(totalDataLenth);
                if (str.equals(".00")) {
                    str = "0";
                }
                videoSize.setText(str + "M" + "/" + str1 + "M");
            } else {
                videoSize.setText("");
            }
            // Progress is computed in long arithmetic before dividing, so 1,572,864 * 100 /
            // 20,971,520 = 7. If either length is 0, the bar keeps its old value.
            if (l.getReadLength() != 0 && l.getCountLength() != 0) {
                int progress = (int) ((l.getReadLength() * 100L) / (l.getCountLength()));
                videoProgress.setProgress(progress);
            }
            resumed = true;
        } else {
            freeVideoActive = false;
            videoLayout.setVisibility(View.GONE);// 无下载中的文件，隐藏
            cutline2.setVisibility(View.GONE);
            resumed = false;
        }
        loopFreeVideoDown();
    }

    /**
     * 设置显示状态
     */
    private void checkShowState() {
        // Any active flag shows the row container and switches the state layout to content; with
        // no active flag, the empty placeholder is shown instead. A divider is shown only when its
        // row is active and on screen and some row below it is active, in the order class, video,
        // mock, exchange PDF, tk.
        if (classDownActive || freeVideoActive || mockActive || exchangePdfActive || tkActive) {
            classContentLayout.setVisibility(View.VISIBLE);
            if (!stateLayout.isContent()) {
                stateLayout.showContent();
            }
            if (classDownActive) {
                // isShown is true only when the row and all its ancestors are visible, so a row
                // that a refresh has hidden leaves its divider as it was.
                if (classLayout.isShown()) {
                    classLayout.setVisibility(View.VISIBLE);
                    // For example, with only class and tk active, cutline1 is shown, and cutline2
                    // to cutline4 are not changed here.
                    if (freeVideoActive||mockActive||exchangePdfActive||tkActive) {
                        cutline1.setVisibility(View.VISIBLE);
                    } else {
                        cutline1.setVisibility(View.GONE);
                    }
                }
            }
            if (freeVideoActive) {
                if (videoLayout.isShown()) {
                    videoLayout.setVisibility(View.VISIBLE);
                    if (mockActive||exchangePdfActive||tkActive) {
                        cutline2.setVisibility(View.VISIBLE);
                    } else {
                        cutline2.setVisibility(View.GONE);
                    }
                }
            }
            if (mockActive) {
                if (mockLayout.isShown()) {
                    mockLayout.setVisibility(View.VISIBLE);
                    if (exchangePdfActive||tkActive) {
                        cutline3.setVisibility(View.VISIBLE);
                    } else {
                        cutline3.setVisibility(View.GONE);
                    }
                }
            }
            if (exchangePdfActive) {
                if (exchangePdfLayout.isShown()) {
                    exchangePdfLayout.setVisibility(View.VISIBLE);
                    if (tkActive) {
                        cutline4.setVisibility(View.VISIBLE);
                    } else {
                        cutline4.setVisibility(View.GONE);
                    }
                }
            }
            if (tkActive) {
                if (tkLayout.isShown()) {
                    tkLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            classContentLayout.setVisibility(View.GONE);
            // Checking isEmpty first keeps the 600 ms poll from calling showEmpty again while the
            // placeholder is already up.
            if (!stateLayout.isEmpty()) {
                stateLayout.showEmpty(R.drawable.offline_cache_empty_download, "暂无缓存", null, null);
            }
        }
    }

    @Override
    public void onDestroy() {
        DownManager.getInstance().removeCallback(CacheingFragment.class.getName());
        super.onDestroy();
    }


    /**
     * When resumed is true, schedules one run of getFreeVideoState plus checkShowState after 600
     * ms. That run reaches resetFreeVideoDown, which calls back here, so the poll repeats every
     * 600 ms until resumed turns false or onStop disposes the pending delay.
     */
    private void loopFreeVideoDown() {
        if (resumed) {
            BindingClickHelper.doSomeThingDelay(TimeUnit.MILLISECONDS, 600L, new BindingClickHelper.DisposableCallback() {
                @Override
                public void getDisposable(Disposable disposable) {
                    // Only the newest delay is kept: any earlier disposable is disposed before the
                    // new one is stored. Overlapping calls from onResume, setUserVisibleHint and
                    // the poll itself therefore leave a single pending delay.
                    if (loopDisposable != null) {
                        loopDisposable.dispose();
                        loopDisposable = null;
                    }
                    loopDisposable = disposable;
                }
            }, new BaseListeners.DelayCallback() {
                @Override
                public void onDelay(Long curSec) {
                    getFreeVideoState();
                    checkShowState();
                }
            });
        }
    }

    private void getFreeVideoState() {
        // Asks VideoTransferHelper for the list with argument 0, then picks the first entry whose
        // getStateInte() is 1, or else the first entry. With no usable list it passes null, which
        // hides the video row and ends polling.
        List<DownloadInfoBean> list = VideoTransferHelper.getInstance().getDownloadingVideoList(0);
        DownloadInfoBean downloadInfoBean = null;
        if (ToolUtils.checkList(list)) {
            for (DownloadInfoBean l : list) {
                if (l.getStateInte() == 1) {
                    downloadInfoBean = l;
                    break;
                }
            }
            if (downloadInfoBean == null) {
                downloadInfoBean = list.get(0);
            }
        }
        resetFreeVideoDown(downloadInfoBean);
    }

    @Override
    public void initDataBeforeView() {

    }

    @Override
    public void onStop() {
        super.onStop();
        // Disposing the pending delay stops the free-video poll while the fragment is stopped;
        // onResume starts it again.
        if (loopDisposable != null) {
            loopDisposable.dispose();
            loopDisposable = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // resumed is set before posting, so loopFreeVideoDown schedules again even if the last
        // poll had cleared the flag. Posting to stateLayout queues the refresh on the view's UI
        // thread.
        resumed = true;
        stateLayout.post(new Runnable() {
            @Override
            public void run() {
                loopFreeVideoDown();
                refreshClassDown();
                checkShowState();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before findView has run, so the null check on stateLayout skips the
        // refresh until the views exist. Unlike onResume, this path does not set resumed, so
        // polling restarts only if resumed is still true.
        if (isVisibleToUser && stateLayout != null){
            stateLayout.post(new Runnable() {
                @Override
                public void run() {
                    loopFreeVideoDown();
                    refreshClassDown();
                    checkShowState();
                }
            });
        }
    }
}
