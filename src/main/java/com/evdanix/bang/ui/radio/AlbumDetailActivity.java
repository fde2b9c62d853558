/*
 * Shows one album collection passed in through the launching intent. initParam reads the
 * serialized CompilationBean, and initData hands it to the view model, loads page 1 and shows the
 * cover blurred through a Fresco postprocessor. When the extra is missing, nothing is loaded and
 * no cover is set. The error view retries page 1 only while the network is available. The refresh
 * layout is set for nested scrolling without over-scroll drag.
 */
package com.evdanix.bang.ui.radio;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.evdanix.bang.BR;
import com.evdanix.bang.R;
import com.evdanix.bang.app.AppViewModelFactory;
import com.evdanix.bang.databinding.ActivityAlbumDetailBinding;
import com.evdanix.bang.ui.home.bean.CompilationBean;
import com.evdanix.bang.utils.AppUtils;
import com.evdanix.bangcore.base.BaseActivity;
import com.evdanix.bangcore.http.NetworkUtils;
import com.evdanix.bangcore.widget.statumanager.StatusViewConvertListener;
import com.evdanix.bangcore.widget.statumanager.ViewHolder;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import com.blankj.utilcode.util.ToastUtils;

public class AlbumDetailActivity extends BaseActivity<ActivityAlbumDetailBinding, AlbumDetailActivityViewModel> {
    /**
     * Stays null when the intent has no value under the extra key.
     */
    private CompilationBean compilationBean;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_album_detail;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public int getLoadingPostionId() {
        return R.id.refresh_layout;
    }

    @Override
    public AlbumDetailActivityViewModel initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(AlbumDetailActivityViewModel.class);
    }

    @Override
    public void initData() {
        super.initData();
        if (compilationBean != null) {
            viewModel.setCompilationData(compilationBean);
            viewModel.loadDataBypage(1);
            if (!TextUtils.isEmpty(compilationBean.getListImgUrl())) {
                // The cover URL is the AppUtils image base followed by the bean's relative path.
                // It is blurred with 8 iterations at radius 12.
                showUrlBlur(binding.sdvCover, AppUtils.getImageUrl() + compilationBean.getListImgUrl(), 8, 12);
            }
        }
        // The retry hook is attached only when the base class has created a status view.
        if (statusView != null) {
            statusView.setOnErrorViewConvertListener(new StatusViewConvertListener() {
                @Override
                public void onConvert(ViewHolder holder) {
                    holder.setOnClickListener(R.id.sv_error_retry, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!NetworkUtils.isNetworkAvailable(getApplication())) {
                                ToastUtils.showShort(getResources().getString(R.string.new_net_error));
                                return;
                            }
                            viewModel.loadDataBypage(1);
                        }
                    });
                }
            });
        }
        binding.refreshLayout.setEnableOverScrollDrag(false);
        binding.refreshLayout.setEnableNestedScroll(true);
    }

    @Override
    public boolean statuBarWhite() {
        return false;
    }

    /**
     * 显示模糊效果
     */
    public static void showUrlBlur(SimpleDraweeView simpleDraweeView, String url, int iterations, int blurRadius) {
        // Builds a request whose IterativeBoxBlurPostProcessor applies the box blur iterations
        // times at blurRadius. Any exception from parsing or building is printed, and the view is
        // left unchanged.
        try {
            Uri uri = Uri.parse(url);
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(uri).setPostprocessor(new IterativeBoxBlurPostProcessor(iterations, blurRadius))
                    .build();
            // Passing the old controller lets Fresco reuse it instead of creating a new one for
            // each load.
            PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder().setOldController(
                    simpleDraweeView.getController());
            controller.setImageRequest(request);
            simpleDraweeView.setController(controller.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads url into the given view with progressive rendering enabled and returns nothing. Unlike
     * showUrlBlur, it has no try/catch, so exceptions from parsing or building reach the caller.
     */
    public static void loadToBitmap(String url, final SimpleDraweeView simpleDraweeView) {
        Uri uri = Uri.parse(url);
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setProgressiveRenderingEnabled(true)
                .build();
        PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder().setOldController(
                simpleDraweeView.getController());
        controller.setImageRequest(request);
        simpleDraweeView.setController(controller.build());

    }

    @Override
    public void initParam() {
        super.initParam();
        // Reads the bean under "EXTRA_PARCELABLE_DATA" with getSerializableExtra. A different type
        // stored under that key makes the cast throw ClassCastException.
        compilationBean = (CompilationBean) getIntent().getSerializableExtra("EXTRA_PARCELABLE_DATA");
    }
}
