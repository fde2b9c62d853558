/*
 * Shows a full-width bottom dialog that lists a course's courseware files. Each row looks up its
 * download record by courseware id in the supplied map, and that record sets both the row's label
 * and what its button does. The button opens a finished file through a scheme intent, shows a
 * toast while the file is still downloading, or hands the entity to the DownLoadListener to start
 * a download. When the record's URL no longer matches, the record is deleted first. setParameters
 * has to run before the view is created, and callers redraw rows by passing a new map to
 * getAdapter().refreshAdapter.
 */
package com.evdanix.ai_class.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.entity.CoursewareDownloadEntity;
import com.evdanix.ai_class.hepler.CourseWareRecordHelper;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.helper.ActivityJumpHelper;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.FrescoImageUtils;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.utils.ToolUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;
import java.util.Map;

public class CoursewareDownloadDialog extends BaseDialogHelper {
    /**
     * Row data for the list, taken from courseBean.getBigClassDataList() in setParameters; the
     * adapter reads this field directly rather than keeping its own copy.
     */
    public List<CoursewareDownloadEntity> entities;
    public DownloadAdapter adapter;
    public DownLoadListener listener;
    public CourseBean courseBean;
    /**
     * Download records keyed by courseware id; an id with no entry is treated as never downloaded.
     * After refreshAdapter this field still holds the first map passed in.
     */
    public Map<Long, TextDownBean> downloadMap;

    /**
     * Configures the dialog through the base helper's setters: back can cancel it, a touch outside
     * cannot, it sits at the bottom, and its width factor is 1f.
     */
    public static CoursewareDownloadDialog getInstance() {
        CoursewareDownloadDialog coursewareDownloadDialog = new CoursewareDownloadDialog();
        coursewareDownloadDialog.setCanceledBack(true);
        coursewareDownloadDialog.setCanceledOnTouchOutside(false);
        coursewareDownloadDialog.setGravity(Gravity.BOTTOM);
        coursewareDownloadDialog.setWidth(1f);
        return coursewareDownloadDialog;
    }

    /**
     * Must be called before the dialog is shown, because onActivityCreated builds the adapter from
     * downloadMap and every row reads entities, courseBean and listener. A null courseBean throws
     * here.
     */
    public CoursewareDownloadDialog setParameters(CourseBean courseBean, Map<Long, TextDownBean> downloadMap, DownLoadListener listener) {
        this.courseBean = courseBean;
        this.entities = courseBean.getBigClassDataList();
        this.downloadMap = downloadMap;
        this.listener = listener;
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater layoutInflater, ViewGroup container) {
        return layoutInflater.inflate(R.layout.ai_dialog_courseware_download, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        BindingClickHelper.clicks(view.findViewById(R.id.tv_cancel), new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The adapter exists only from this point on, so getAdapter returns null until the
        // dialog's view has been created.
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rcv_mid);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new DownloadAdapter(downloadMap);
        recyclerView.setAdapter(adapter);
    }

    class CoursewareViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView, sizeView, downloadView;
        public SimpleDraweeView coverView;
        public View bottomView;

        public CoursewareViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            sizeView = itemView.findViewById(R.id.tv_size);
            downloadView = itemView.findViewById(R.id.tv_download);
            coverView = itemView.findViewById(R.id.sdv_course_ware);
            bottomView = itemView.findViewById(R.id.view_bottom);
        }
    }

    public class DownloadAdapter extends RecyclerView.Adapter<CoursewareViewHolder> {
        Map<Long, TextDownBean> downloadMap;

        public DownloadAdapter(Map<Long, TextDownBean> downloadMap) {
            this.downloadMap = downloadMap;
        }

        @NonNull
        @Override
        public CoursewareViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_dialog_item_coseware_download, parent, false);
            return new CoursewareViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull CoursewareViewHolder holder, final int position) {
            // An empty list or a null item skips all binding, so such a holder keeps whatever text
            // and visibility it was last given.
            if (ToolUtils.checkList(entities) && entities.get(position) != null) {
                final CoursewareDownloadEntity entity = entities.get(position);
                holder.sizeView.setText(entity.getFilesize());
                holder.nameView.setText(entity.getFilename());
                // The record is captured once at bind time for the click handler below; the
                // re-lookups inside the handler read this adapter's current map.
                final TextDownBean textDownBean = this.downloadMap.get(new Long(entity.getId()));
                BindingClickHelper.clicks(holder.downloadView, new BaseListeners.ClickCallback() {
                    @Override
                    public void onClick(View view) {
                        if (textDownBean != null) {
                            // A match between the record's URL and the file URL built from the
                            // entity means the local record still describes the current file; a
                            // mismatch takes the re-download branch.
                            if (textDownBean.getDownUrl().equals(ToolUtils.getFileUrl(entity.getUrl()))) {
                                // Download state 1 is treated as complete and opens the file;
                                // every other state counts as in progress and only shows a toast.
                                if (textDownBean.getDownState() == 1) {
                                    // Passes the file name, source 2 and the file path read from
                                    // the record, then starts the activity from the hosting
                                    // activity.
                                    Intent intent = ActivityJumpHelper.getSchemeIntent(61569, null);
                                    intent.putExtra("fileName", entity.getFilename());
                                    intent.putExtra("source", 2);
                                    intent.putExtra("filePath", downloadMap.get(new Long(entity.getId())).getFilepath());
                                    getActivity().startActivity(intent);
                                } else {
                                    SingleToastHelper.showCenterMessage("下载中...");
                                }
                            } else {
                                // The courseware was updated on the server: drop the local record and ask to download again
                                CourseWareRecordHelper.getInstance();
                                // The entity id is narrowed to int for the record call, so an id
                                // above Integer.MAX_VALUE would wrap. The row is not redrawn here;
                                // it changes only after refreshAdapter.
                                CourseWareRecordHelper.delRecord(downloadMap.get(new Long(entity.getId())).getFilepath(), courseBean.getClassId(), (int) entity.getId(),
                                        courseBean.getChapterName(), courseBean.getCourseName());
                                // The download restarts only when the user presses the single
                                // button. Showing through the child fragment manager makes this
                                // dialog the host.
                                OneBtTitleDialog.getInstance(false, false, Gravity.CENTER).setActionTv("知道了").setTitleTv("老师更新了课件内容，需要重新缓存").setOnClickListener(new BaseListeners.ClickCallback() {
                                    @Override
                                    public void onClick(View view) {
                                        listener.downLoad(courseBean, entity);
                                    }
                                }).show(getChildFragmentManager(), null);
                            }
                        } else {
                            // No record exists yet, so the listener starts the download; the row
                            // still reads as not downloaded until a new map arrives through
                            // refreshAdapter.
                            listener.downLoad(courseBean, entity);
                        }
                    }
                });
                // Hidden first so a recycled holder does not keep a previous row's animation; only
                // an in-progress record shows it again.
                holder.coverView.setVisibility(View.GONE);
                if (textDownBean != null) {
                    if (textDownBean.getDownState() == 1) {
                        holder.downloadView.setText("查看");
                        // Overwrites the file size set above, so a finished row shows the
                        // completion text in the size slot.
                        holder.sizeView.setText("已完成");
                    } else {
                        holder.downloadView.setText("下载中");
                        holder.coverView.setVisibility(View.VISIBLE);
                        FrescoImageUtils.setGifDrawable(holder.coverView, R.drawable.ai_v522_item_kejian_downing);
                    }
                } else {
                    holder.downloadView.setText("下载");
                }
                // Hides the divider only under the last row; both branches set visibility because
                // holders are reused across positions.
                if (position == entities.size() - 1) {
                    holder.bottomView.setVisibility(View.GONE);
                } else {
                    holder.bottomView.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Swaps the map every row reads and redraws the whole list; the dialog's own downloadMap
         * field is not updated.
         */
        public void refreshAdapter(Map<Long, TextDownBean> downloadMap) {
            this.downloadMap = downloadMap;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // Returns 0 when the entity list is empty or missing, so nothing is bound.
            return ToolUtils.checkList(entities) ? entities.size() : 0;
        }
    }

    public DownloadAdapter getAdapter() {
        return adapter;
    }


    /**
     * Called with the dialog's course and one entity whenever a row needs its file downloaded,
     * including after a stale record has been removed.
     */
    public interface DownLoadListener {
        void downLoad(CourseBean courseBean, CoursewareDownloadEntity entity);
    }
}
