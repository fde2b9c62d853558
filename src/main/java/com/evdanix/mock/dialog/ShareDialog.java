/*
 * Bottom-sheet dialog that shares a mock exam to WeChat friends or moments. It fills a share card
 * with exam and live-class dates and a QR code for a web link. The link is built from the API
 * environment, SKU, type and exam id. On a click, cancel just closes the dialog. Either share
 * first requires WeChat to be installed, then hands off to the MockExamManager callback, records
 * the share through MockExamRepository and closes the dialog. setData must run before show,
 * because onActivityCreated reads activity, exam and type.
 */
package com.evdanix.mock.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.frame.SkuInfoHelper;
import com.evdanix.mock.entity.OpenMockExamBean;
import com.evdanix.mock.other.MockShareView;
import com.evdanix.mock.other.SavePicCallBack;
import com.evdanix.mock.utils.QrCodeUtils;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.tool_core.utils.ToolUtils;
import com.evdanix_mock.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import unnamed.MockExamManager;
import unnamed.MockExamRepository;

public class ShareDialog extends BaseDialogHelper implements BaseListeners.ClickCallback {

    Activity activity;
    OpenMockExamBean exam;
    /**
     * 0:模考(mockType=0)
     * 1:模考(mockType=1)
     * 2:历史模考列表(mockType=0)
     * 3:历史模考列表(mockType=1)
     */
    int type;

    /**
     * The card layout that is rendered to an image file for a moments share.
     */
    RelativeLayout shareView;

    public static ShareDialog getInstance(){
        ShareDialog instance = new ShareDialog();
        instance.setCanceledBack(false);
        instance.setCanceledOnTouchOutside(false);
        instance.setGravity(Gravity.BOTTOM);
        instance.setAnimations(R.style.BottomDialogAnim);
        return instance;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.mock_dialog_share_layout, container, false);
    }

    public ShareDialog setData(Activity activity,OpenMockExamBean exam, int type){
        this.exam = exam;
        this.activity = activity;
        this.type = type;
        return this;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View view = getView();

        // All three buttons go to this class's onClick, which tells them apart by view id.
        BindingClickHelper.clicks(view.findViewById(R.id.tv_cancel), this);
        BindingClickHelper.clicks(view.findViewById(R.id.ll_share_weixin), this);
        BindingClickHelper.clicks(view.findViewById(R.id.ll_share_moments), this);

        shareView = view.findViewById(R.id.rl_share_view);
        // exam must be non-null. initView reads its name and times unconditionally.
        initView(view, exam, type);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id==R.id.tv_cancel){
            dismiss();
            return;
        }

        // Cancel has already returned, so only the two share buttons need WeChat installed.
        if(!MockExamManager.getInstance().getMockCallBack().isWXAppInstalled()){
            SingleToastHelper.showCenterMessage("安装微信客户端方可邀请，抱歉");
            return;
        }

        if(id==R.id.ll_share_weixin){
            // A friend share passes only type and exam id. The share is recorded as soon as the
            // callback returns.
            MockExamManager.getInstance().getMockCallBack().shareWeChat(type, exam.getOpenMockExamId());
            saveShare();
        }else if(id==R.id.ll_share_moments){
            // A moments share first saves the card as mock_share_img.png. The share is recorded
            // only in onSuccess, and onError does nothing.
            MockShareView.shareImg(shareView, "mock_share_img.png", new SavePicCallBack() {
                @Override
                public void onSuccess(String bmpPath) {
                    MockExamManager.getInstance().getMockCallBack().shareMoment(bmpPath);
                    saveShare();
                }

                @Override
                public void onError() {
                }
            });
        }

        // Runs right after either share starts, without waiting for the image callback.
        dismiss();

    }


    /**
     * type selects the link endpoint. Types 0 and 1 call getMock with that mockType and
     * openMockId, which falls back to "0" when e is null. Types 2 and 3 call getHistoryMockList
     * with mockType 0 or 1 and no id. Any other type leaves path empty. For example, type 1, skuId
     * 12 and id 345 give getMock?source=app&skuId=12&mockType=1&classify_name=<encoded
     * name>&openMockId=345.
     */
    public void initView(View view, OpenMockExamBean e, int type){

        final ImageView imageView = (ImageView) view.findViewById(R.id.iv_qr_code1);

        String path = "";

        String baseUrl;
        // Only the exact value "release" picks the production host. getApi_env must be non-null.
        if(MockExamManager.getInstance().getApi_env().equals("release")){
            baseUrl = "https://mp.api.mockshare.example/open/";
        }else {
            baseUrl = "https://mp.api.test.mockshare.example/open/";
        }
        long skuId = SkuInfoHelper.getSkuId(AppHelper.context());
        String classname = SkuInfoHelper.getSkuName(activity);
        // The SKU name is URL-encoded as UTF-8, a charset every JVM must support.
        try {
            if(type==0){
                String id = "0";
                if(e!=null){
                    id = "" + e.getOpenMockExamId();
                }
                path = baseUrl+"getMock?source=app&skuId="+ skuId +"&mockType=0&classify_name="+ URLEncoder.encode(classname,"UTF-8")+"&openMockId="+id;
            }else if(type==1){
                String id = "0";
                if(e!=null){
                    id = "" + e.getOpenMockExamId();
                }
                path = baseUrl+"getMock?source=app&skuId="+ skuId +"&mockType=1&classify_name="+ URLEncoder.encode(classname,"UTF-8")+"&openMockId="+id;
            }else if(type==2){
                path = baseUrl+"getHistoryMockList?source=app&skuId="+ skuId +"&mockType=0&classify_name="+ URLEncoder.encode(classname,"UTF-8");
            }else if(type==3){
                path = baseUrl+"getHistoryMockList?source=app&skuId="+ skuId +"&mockType=1&classify_name="+ URLEncoder.encode(classname,"UTF-8");
            }
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        // Dates use the regular DIN face and times use the light face.
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/DINPro-Regular.otf");
        Typeface typeface02 = Typeface.createFromAsset(activity.getAssets(), "fonts/DINPro-Light.ttf");

        Bitmap bitmap = null;
        try {
            // The 150dp square QR bitmap is inserted into MediaStore, and the ImageView loads it
            // back through the returned URI. Any exception along the way is caught and leaves the
            // QR view empty.
            bitmap = QrCodeUtils.getQRCodeFromUrl(path, ToolUtils.dip2px(150), ToolUtils.dip2px(150));
            imageView.setImageURI(Uri.parse(MediaStore.Images.Media.insertImage(AppHelper.context().getContentResolver(), bitmap, null, null)));
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        TextView nameTv = (TextView) view.findViewById(R.id.tv_mock_name);
        nameTv.setText(e.getName());

        TextView mockStartDateTv = (TextView) view.findViewById(R.id.tv_mock_start_data);
        TextView mockEndDateTv = (TextView) view.findViewById(R.id.tv_mock_end_data);
        TextView livingStartDateTv = (TextView) view.findViewById(R.id.tv_living_start_data);
        TextView livingEndDateTv = (TextView) view.findViewById(R.id.tv_living_end_data);
        mockStartDateTv.setTypeface(typeface);
        mockEndDateTv.setTypeface(typeface);
        livingStartDateTv.setTypeface(typeface);
        livingEndDateTv.setTypeface(typeface);

        TextView mockStartTimeTv = (TextView) view.findViewById(R.id.tv_mock_start_time);
        TextView mockEndTimeTv = (TextView) view.findViewById(R.id.tv_mock_end_time);
        TextView livingStartTimeTv = (TextView) view.findViewById(R.id.tv_living_start_time);
        TextView livingEndTimeTv = (TextView) view.findViewById(R.id.tv_living_end_time);
        mockStartTimeTv.setTypeface(typeface02);
        mockEndTimeTv.setTypeface(typeface02);
        livingStartTimeTv.setTypeface(typeface02);
        livingEndTimeTv.setTypeface(typeface02);

        // The exam start date and time come from examStartTime, and the exam end from reportTime.
        // The live end date also reuses the reportTime date. The live start date comes from
        // classDate, while the live start and end times are shown as the stored strings.
        mockStartDateTv.setText(DateUtils.getFormatDate(e.getExamStartTime(), "MM/dd"));
        String endDate = DateUtils.getFormatDate(e.getReportTime(), "MM/dd");
        mockEndDateTv.setText(endDate);
        livingEndDateTv.setText(endDate);

        livingStartTimeTv.setText(e.getClassStartTime());
        livingEndTimeTv.setText(e.getClassEndTime());

        livingStartDateTv.setText(DateUtils.getFormatDate(e.getClassDate(), "MM/dd"));

        mockStartTimeTv.setText(DateUtils.getFormatDate(e.getExamStartTime(), "HH:mm"));
        mockEndTimeTv.setText(DateUtils.getFormatDate(e.getReportTime(), "HH:mm"));

    }

    /**
     * A new repository is made per share. It reads exam's id, so exam must be non-null.
     */
    private void saveShare(){
        MockExamRepository mockExamRepository = new MockExamRepository();
        mockExamRepository.saveShare(exam.getOpenMockExamId());
    }
}
