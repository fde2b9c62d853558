/*
 * Lays out a four-column grid of function menu entries from a list of ResMenuBean items, each
 * entry an icon with a name. Icons ending in ".gif" load through a Fresco controller that
 * auto-plays the animation; other icons load through a plain image URI. The area entry (jump type
 * 2, content "5") shows its disabled icon only to a logged-in user who has not purchased it.
 * Tapping an icon either hands the item's jump content to the promotion web view or, for jump type
 * 2, parses it as a number and routes to one of the private go methods, several of which send a
 * logged-out user to the login screen first. The mock-exam route fetches the mock state from the
 * repository and picks a destination from it.
 */
package com.evdanix.bang.ui.learn.adapter;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.evdanix.bang.R;
import com.evdanix.bang.app.AppViewModelFactory;
import com.evdanix.bang.entity.bean.MockState;
import com.evdanix.bang.entity.resentity.ResMenuBean;
import com.evdanix.bang.ui.learn.MyClassActivity;
import com.evdanix.bang.ui.learn.NoteActivity;
import com.evdanix.bang.ui.learn.VideoListActivity;
import com.evdanix.bang.utils.AppJumpUtils;
import com.evdanix.bang.utils.AppUtils;
import com.evdanix.bang.utils.HomeAppUtils;
import com.evdanix.bang.utils.LunTanAppUtils;
import com.evdanix.bangcore.http.BaseResponse;
import com.evdanix.frame.SkuInfoHelper;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.qbank_transfer.QbankTransferHelper;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import pay.freelogin.WapJumpUtils;

import unnamed.AppContext2;
import unnamed.MockExamManager;
import com.blankj.utilcode.util.ToastUtils;

public class FunctionItemAdapter extends DelegateAdapter.Adapter<FunctionItemAdapter.FunctionItemViewHolder> {
    /**
     * Menu items in display order; getItemCount and the position in onBindViewHolder index
     * directly into this list.
     */
    private List<ResMenuBean> datas;
    /**
     * Used for starting activities and showing toasts; goTextExam also requires it to be an
     * RxAppCompatActivity.
     */
    private Context context;
    /**
     * Cached mock-exam state; goTextExam overwrites it with each server response.
     */
    private MockState mockState;
    /**
     * Sku ids handed to the course list screen; goCourseActivity casts this list to ArrayList, so
     * the caller must pass an ArrayList.
     */
    private List<Integer> skuIdList;

    public void setMockState(MockState mockState) {
        this.mockState = mockState;
    }
    public FunctionItemAdapter(List<ResMenuBean> datas, Context context,List<Integer> skuIdList) {
        this.datas = datas;
        this.context = context;
        this.skuIdList = skuIdList;
    }

    /**
     * onCreateLayoutHelper用于创建当前视图类型上使用的LayoutHelper
     * <p>
     * LayoutHelper 很多不同的实现类，针对的就是不同的业务场景，完全可以自行定义需求的LayoutHelper
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Four items per row; with auto-expand off, a short last row keeps its cell widths instead
        // of stretching to fill the row.
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(4);
        gridLayoutHelper.setAutoExpand(false);
        return gridLayoutHelper;
    }

    /**
     * onCreateViewHolder创建视图
     */
    @Override
    public FunctionItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.newbang_item_function, parent, false);
        return new FunctionItemViewHolder(itemView);
    }

    /**
     * onBindViewHolder绑定数据到视图上
     */
    @Override
    public void onBindViewHolder(FunctionItemViewHolder holder, int position) {
        final ResMenuBean resMenuBean = datas.get(position);
        holder.tvname.setText(resMenuBean.getName());
        // Only the area entry's icon depends on login and purchase state. Logged out or purchased
        // shows the normal icon; logged in without a purchase shows the disabled icon.
        if(resMenuBean.getJumpType() == 2 && "5".equals(resMenuBean.getJumpContent())){
            if (!UserInfoHelper.isLogin()){
                // A ".gif" icon needs a controller with auto-play so that it animates; passing the
                // old controller lets Fresco reuse it when the holder is recycled.
                if (resMenuBean.getIcon() != null && resMenuBean.getIcon().endsWith(".gif")){
                    ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(AppUtils.resolvImageUrl(resMenuBean.getIcon())))
                            .setProgressiveRenderingEnabled(true).build();

                    AbstractDraweeController controller1 = Fresco.newDraweeControllerBuilder()
                            .setUri(AppUtils.resolvImageUrl(resMenuBean.getIcon()))
                            .setImageRequest(request).setAutoPlayAnimations(true)
                            .setOldController(holder.sdvimg.getController())
                            .build();

                    holder.sdvimg.setController(controller1);
                }else {
                    // Non-gif or null icon; as in every branch, the URL goes through
                    // resolvImageUrl first.
                    holder.sdvimg.setImageURI(AppUtils.resolvImageUrl(resMenuBean.getIcon()));
                }
            }else{
                // A value of 1 shows the normal icon, the same test getArea uses before opening
                // the area screen.
                if(resMenuBean.getUserIsPurchase() == 1){
                    if (resMenuBean.getIcon() != null && resMenuBean.getIcon().endsWith(".gif")){
                        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(AppUtils.resolvImageUrl(resMenuBean.getIcon())))
                                .setProgressiveRenderingEnabled(true).build();

                        AbstractDraweeController controller1 = Fresco.newDraweeControllerBuilder()
                                .setUri(AppUtils.resolvImageUrl(resMenuBean.getIcon()))
                                .setImageRequest(request).setAutoPlayAnimations(true)
                                .setOldController(holder.sdvimg.getController())
                                .build();

                        holder.sdvimg.setController(controller1);
                    }else {
                        holder.sdvimg.setImageURI(AppUtils.resolvImageUrl(resMenuBean.getIcon()));
                    }
                }else{
                    // Same gif/static split as above, but applied to the disabled icon URL.
                    if (resMenuBean.getIconDisabled() != null && resMenuBean.getIconDisabled().endsWith(".gif")){
                        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(AppUtils.resolvImageUrl(resMenuBean.getIconDisabled())))
                                .setProgressiveRenderingEnabled(true).build();

                        AbstractDraweeController controller1 = Fresco.newDraweeControllerBuilder()
                                .setUri(AppUtils.resolvImageUrl(resMenuBean.getIconDisabled()))
                                .setImageRequest(request).setAutoPlayAnimations(true)
                                .setOldController(holder.sdvimg.getController())
                                .build();

                        holder.sdvimg.setController(controller1);
                    }else {
                        holder.sdvimg.setImageURI(AppUtils.resolvImageUrl(resMenuBean.getIconDisabled()));
                    }
                }

            }
        }else {
            // Entries other than the area entry always use the normal icon, whatever the login
            // state.
            if (resMenuBean.getIcon() != null && resMenuBean.getIcon().endsWith(".gif")){
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(AppUtils.resolvImageUrl(resMenuBean.getIcon())))
                        .setProgressiveRenderingEnabled(true).build();

                AbstractDraweeController controller1 = Fresco.newDraweeControllerBuilder()
                        .setUri(AppUtils.resolvImageUrl(resMenuBean.getIcon()))
                        .setImageRequest(request).setAutoPlayAnimations(true)
                        .setOldController(holder.sdvimg.getController())
                        .build();

                holder.sdvimg.setController(controller1);
            }else {
                holder.sdvimg.setImageURI(AppUtils.resolvImageUrl(resMenuBean.getIcon()));
            }
        }
        // The listener reads the resMenuBean captured at bind time, so a recycled holder is given
        // a fresh listener for its new item on every bind.
        holder.sdvimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resMenuBean.getJumpType() == 2){
                    // For jump type 2, jumpContent must parse as an integer or parseInt throws
                    // NumberFormatException; codes outside 1 to 9 only show a coming-soon toast.
                    switch (Integer.parseInt(resMenuBean.getJumpContent())){
                        case 1 :
                            goVideoList();
                            break;
                        case 2 :

                            goLivingList();
                            break;
                        case 3 :

                            goQbank();
                            break;
                        case 4 :
                            goShop();
                            break;
                        case 5 :
                            // The area route gets the item itself so that getArea can check its
                            // purchase flag.
                            getArea(resMenuBean);
                            break;
                        case 6:
                            /**
                             * 模拟考试
                             */
                            goTextExam();
                            break;
                        case 7:
                            /**
                             * 押题预测
                             */
                            goReckon();
                            break;
                        case 8:
                            /**
                             * 直播笔记
                             */
                            goNoteActivity();
                            break;
                        case 9:
                            /**
                             * 我的课程
                             */
                            goCourseActivity();
                            break;
                        default:
                            Toast.makeText(context, "即将开放，敬请期待", Toast.LENGTH_SHORT).show();
                            break;
                    }
                }else {
                    // Any jump type other than 2 hands jumpContent to the promotion web view jump
                    // as it is.
                    LunTanAppUtils.jumpToPromotionWebviewActivity(context,resMenuBean.getJumpContent());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * 指定视图类型，当该Adapter加入到DelegateAdapter中时，原则上viewType是不可以重复的，重复了也没关系，需要在使用的Adapter中自行处理，保证唯一性
     */
    @Override
    public int getItemViewType(int position) {
        // Every item shares view type 2, so all holders come from the same layout.
        return 2;
    }
    /**
     * Returns true only for the jump codes "5", "6", "7" and "8", compared as strings; a null code
     * gives false.
     */
    private boolean isNeedLogin(String jumpCode){
        if("5".equals(jumpCode)){
            return true;
        }
        if("8".equals(jumpCode)){
            return true;
        }
        if("6".equals(jumpCode)){
            return true;
        }
        if("7".equals(jumpCode)){
            return true;
        }
        return false;
    }
    /**
     * Holds the icon view and the name label looked up once per inflated item.
     */
    public static class FunctionItemViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView sdvimg;
        TextView tvname;
        public FunctionItemViewHolder(View itemView) {
            super(itemView);
            sdvimg = itemView.findViewById(R.id.sdv_function_img);
            tvname = itemView.findViewById(R.id.tv_function_name);
        }
    }

    /**
     * 直播列表
     */
    private void goLivingList() {
        HomeAppUtils.startZhiBoListActivity(context);
    }

    /**
     * 题库
     */
    private void goQbank() {
        QbankTransferHelper.toHomePage();
    }

    /**
     * 开启视频课程
     */
    private void goVideoList() {
        // Opens the video list with no login check.
        Intent intent = new Intent(context, VideoListActivity.class);
        context.startActivity(intent);
    }
    /**
     * 跳转直播笔记列表
     */
    private void goNoteActivity() {
        // A logged-out user is sent to login and the notes screen is not opened, so the entry must
        // be tapped again after logging in.
        if (!UserInfoHelper.isLogin()){
            AppJumpUtils.startDuiaLoginActivity(context,"", "", null);
            return;
        }
        Intent intent = new Intent(context, NoteActivity.class);
        context.startActivity(intent);
    }
    /**
     * 跳转我的课程列表
     */
    private void goCourseActivity() {
        /**
         * 我的课程
         */
        Intent myClassIntent = new Intent(context, MyClassActivity.class);
        // This cast holds only if the list given to the constructor is an ArrayList; otherwise it
        // throws ClassCastException.
        myClassIntent.putIntegerArrayListExtra("course_sku_list_key", (ArrayList<Integer>) skuIdList);
        context.startActivity(myClassIntent);
    }
    /**
     * 跳书城
     */
    private void goShop(){
        int skuid = (int) SkuInfoHelper.getSkuId(AppContext2.getContext());
        // The sku id is narrowed to int and turned into a string for the shop jump, with
        // "home_page" as the source argument.
        WapJumpUtils.jumpToBookShop(context,Integer.valueOf(skuid)+"","home_page");
    }
    /**
     * 抢占地域
     */
    private void getArea(ResMenuBean resMenuBean){
        // 判断是否登录
        if(!UserInfoHelper.isLogin()){
            // Logged-out users go to login, and the area screen is not opened on this tap.
            AppJumpUtils.startDuiaLoginActivity(context,"", "", null);
            return;
        }
        if(resMenuBean.getUserIsPurchase() == 1){

            // Opens the area screen by action name, limited to this app's own package so the
            // intent resolves only within the app.
            Intent intent = new Intent();
            intent.setAction("com.evdanix.area.ui.AreaActivity");
            intent.setPackage(context.getPackageName());
            context.startActivity(intent);
        }else{
            // Not purchased: only a hint toast from the string resources is shown.
            ToastUtils.showShort(AppContext2.getResouseString(R.string.newbang_area_open_hint));
        }
    }

    private void goTextExam(){
        if(UserInfoHelper.isLogin()){
            // Fetches the mock state on an io thread, handles it on the main thread, and binds to
            // the activity lifecycle so the callback is dropped if the activity ends first.
            AppViewModelFactory.getInstance((Application) AppContext2.getContext())
                    .getmKeTangRepository()
                    .getMockState()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(((RxAppCompatActivity)context).bindToLifecycle())
                    .subscribe(new Consumer<BaseResponse<MockState>>() {
                        @Override
                        public void accept(BaseResponse<MockState> baseResponse) throws Exception {
                            // A null resInfo leaves nothing to do, so no screen opens.
                            mockState = baseResponse.getResInfo();
                            if (mockState != null) {
                                // mock 1 with mockLimit 0 opens the ongoing list; mock 1 with any
                                // other limit opens the order screen; any mock value other than 1
                                // opens the history. Each call passes 0 and the current sku id.
                                if (mockState.getMock() == 1) {
                                    if (mockState.getMockLimit()==0){
                                        /**
                                         * 跳转到未开始、进行中、未提交列表页
                                         */
                                        MockExamManager.getInstance().jumpToOnGoingMockList(context,
                                                0,
                                                (int) SkuInfoHelper.getSkuId(context));
                                    }else {
                                        /**
                                         * 跳转到模拟考试订单界面
                                         */
                                        MockExamManager.getInstance().jumpToMockExamOrder(context,
                                                0,
                                                (int) SkuInfoHelper.getSkuId(context));
                                    }

                                }else {
                                    /**
                                     * 跳转到我的模拟考试记录页面
                                     */
                                    MockExamManager.getInstance().jumpToMockExamHistory(context,
                                            0,
                                            (int) SkuInfoHelper.getSkuId(context));

                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Errors are only printed, and the user sees no feedback.
                            throwable.printStackTrace();
                        }
                    });
        }else{
            AppJumpUtils.startDuiaLoginActivity(context,"", "",null);
        }
    }
    private void goReckon(){
        // Opens the same order screen as the mock branch, but with 1 instead of 0 as the second
        // argument and with no login check.
        MockExamManager.getInstance().jumpToMockExamOrder(context,1,(int) SkuInfoHelper.getSkuId(context));
    }

    /**
     * Returns the first area entry (jump type 2, content "5"), or null if the list has none; it
     * scans the list on each call.
     */
    public ResMenuBean getAreaMenuBean(){
        for(ResMenuBean resMenuBean : datas){
            if(resMenuBean.getJumpType() == 2 && "5".equals(resMenuBean.getJumpContent())){
                return resMenuBean;
            }
        }
        return null;
    }
}
