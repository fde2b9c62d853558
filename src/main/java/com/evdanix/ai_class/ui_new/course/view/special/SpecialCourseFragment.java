/*
 * Builds a special class's course tab: a horizontally scrolling row of entry tiles, each opening a
 * dialog or another screen. initDataAfterView asks the presenter for the mock list and for class
 * info. setClassDateInfo then lays out the share lock, posts a ShareSaleLockViewEvent, and either
 * shows the host's star-kids dialog or requests privilege data. setExclusivePrivilege sets the
 * privilege tile's visibility and may open a bind or bound dialog. Tapping that dialog sets
 * needsRefresh, so onResume asks for the privilege data again. Tiles are found by their text tag,
 * so the label strings must match in every lookup.
 */
package com.evdanix.ai_class.ui_new.course.view.special;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.dialog.ClassExpireDateDialog;
import com.evdanix.ai_class.dialog.ShareLockDialog;
import com.evdanix.ai_class.dialog.SpecialClassBindWeChatDialog;
import com.evdanix.ai_class.dialog.SpecialClassBoundWeChatDialog;
import com.evdanix.ai_class.entity.ClassShortInfo;
import com.evdanix.ai_class.entity.ProUpParamBean;
import com.evdanix.ai_class.entity.ShareLockEntity;
import com.evdanix.ai_class.entity.UserReceiveTokenEntity;
import com.evdanix.ai_class.event.ShareSaleLockEvent;
import com.evdanix.ai_class.event.ShareSaleLockViewEvent;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.hepler.SharePreHelper;
import com.evdanix.ai_class.hepler.UrlHostHelper;
import com.evdanix.ai_class.ui.textdown.ui.TextbookActivity;
import com.evdanix.ai_class.ui_new.course.view.base.ClassBaseFragment;
import com.evdanix.ai_class.ui_new.course.view.other.OnSuccessListener;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.library.duia_utils.NetWorkUtils;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.ActivityJumpHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.helper.UmengEvents;
import com.evdanix.tool_core.utils.DateUtils;
import unnamed.PicUrlHelper;
import com.evdanix.tool_core.utils.ToolUtils;
import com.github.florent37.expectanim.ExpectAnim;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AnimHelper;
import unnamed.ClassCoursePresenter;

public class SpecialCourseFragment extends ClassBaseFragment implements SpecialCourseView{

    /**
     * Host activity, cast in onAttach. It receives class info and download state and shows the
     * star-kids dialog.
     */
    private SpecialInteraction specialInteraction;

    private LinearLayout topScrollLayout;

    HorizontalScrollView topScrollView;
    private View topView;

    /**
     * True only after setMockVisibility has shown the mock tile. It picks the animation style of
     * both privilege dialogs.
     */
    boolean mockVisible = false;

    //用来标识是否需要刷新"专属特权"
    private boolean needsRefresh = false;

    SpecialClassBindWeChatDialog bindWeChatDialog; //绑定微信
    SpecialClassBoundWeChatDialog boundWeChatDialog;//已绑定微信

    /**
     * Stays null until setExclusivePrivilege runs, so until then a tap on the privilege tile does
     * nothing.
     */
    ProUpParamBean proUpParam; //专属特权返回的对象
    ClassShortInfo classInfo;
    /**
     * Set only by setShareLockInfo. While it is null, toEBook adds no share-lock extra and
     * ShareSaleLock shows nothing.
     */
    UserReceiveTokenEntity shareLockInfo;

    private View shareLockView;
    /**MVP*/
    protected ClassCoursePresenter presenter;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement SpecialInteraction, or attaching fails. After attach,
        // specialInteraction is non-null, so the null checks below only matter before onAttach runs.
        if(activity instanceof SpecialInteraction){
            specialInteraction = (SpecialInteraction) activity;
        }else
            throw new IllegalArgumentException("activity must implements specialInteraction");
    }

    @Override
    public void initDataBeforeView() {
        super.initDataBeforeView();
        // Created here so it already exists when initDataAfterView sends the first requests.
        presenter = new ClassCoursePresenter(this);
    }

    @Override
    public void initDataAfterView() {
        super.initDataAfterView();
        // The mock result comes back through setMockVisibility and the class info through
        // setClassDateInfo, which leads on to the privilege request.
        presenter.getMockList(classBean.getClassId(),classBean.getSkuId(),UserInfoHelper.getUserId());
        getClassShortInfo();
    }

    /**
     * 显示自己开课拉人的弹框
     */
    private void showStarKidsDialog(){
        // All three must hold: this class-student id has fewer than 3 recorded showings, a host is
        // attached, and the home-dimension flag is set. After showing, the showing is recorded and
        // the home flag cleared, so a later call takes the else branch.
        if(SharePreHelper.getClassShowDialog(classBean.getClassStudentId()) < 3 && specialInteraction != null && SharePreHelper.getClassShowDialogHomeDimension()) {
            // The privilege request waits for the dialog's success callback; until then the
            // privilege tile keeps the hidden state set in initSpecialTopLayout.
            specialInteraction.showStarKidsDialog(new OnSuccessListener() {
                @Override
                public void OnSuccess() {
                    presenter.getProUpParam();
                }
            });
            SharePreHelper.setClassShowDialog(classBean.getClassStudentId());
            SharePreHelper.setClassShowDialogHomeDimension(false);
        }else
            //获取专属特权
            presenter.getProUpParam();
    }

    @Override
    protected View getTopView() {
        // Inflated with no parent, then filled with tiles before the base class gets it.
        View topView = LayoutInflater.from(activity).inflate(R.layout.ai_special_course_layout, null);
        initSpecialTopLayout(topView);
        return topView;
    }

    /**
     * 生成topView里的scrollview
     */

    private void initSpecialTopLayout(View topView){
        topScrollLayout = topView.findViewById(R.id.ll_top_scroll_layout);
        this.topView = topView.findViewById(R.id.view_top);
        this.shareLockView = topView.findViewById(R.id.view_share_lock);
        this.topScrollView = topView.findViewById(R.id.hsv_layout);
        // Order matters: the hide-by-index calls below assume the mock tile is child 0 and the
        // privilege tile child 1.
        List<TopItem> list = new ArrayList<>();
        list.add(new TopItem("模考入口",R.drawable.ai_special_course_mkds));
        list.add(new TopItem("专属特权",R.drawable.ai_exclusive_privilege));
        list.add(new TopItem("班级信息",R.drawable.ai_special_course_bjxx));
        // The points tile is added only for SKUs that have it; it comes after the first three, so
        // their indices do not change.
        if(AiClassFrameHelper.getInstance().isSkuHasJF(classBean.getSkuId()))
            list.add(new TopItem("积分中心",R.drawable.ai_special_course_jfzx));
        list.add(new TopItem("电子教材",R.drawable.ai_special_course_dzjc));
        list.add(new TopItem("课程评价",R.drawable.ai_special_course_kepj));
        list.add(new TopItem("投诉建议",R.drawable.ai_special_course_tsjy));
        //动态设置每个Item的宽
        int itemWidth = (ToolUtils.getScreenWidth() - ToolUtils.dip2px(25)) * 2 / 9;
        for (int i=0;i<list.size();i++){
            TopItem item = list.get(i);
            View view2 = LayoutInflater.from(activity).inflate(R.layout.ai_special_top_item_layout,null);
            ImageView topItem = view2.findViewById(R.id.iv_top_item);
            TextView topText = view2.findViewById(R.id.tv_top_item);
            topItem.setImageResource(item.getImageId());
            topText.setText(item.getStr());
            //此处用了一个比较笨的方法，直接用Item的字symbol当做唯一标识
            view2.setTag(item.getStr());
            BindingClickHelper.clicks(view2,this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
            // Only the last tile gets a 25dp right margin; the untagged 25dp spacer added after
            // the loop extends the scroll end.
            if(i==list.size()-1)
                layoutParams.rightMargin = ToolUtils.dip2px(25);
            layoutParams.width = itemWidth;

            topScrollLayout.addView(view2,layoutParams);
        }
        View vEempty = new View(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.width = ToolUtils.dip2px(25);
        topScrollLayout.addView(vEempty,layoutParams);
        // Hidden by index: the mock tile until setMockVisibility shows it, the privilege tile
        // until setExclusivePrivilege decides.
        topScrollLayout.getChildAt(0).setVisibility(View.GONE);   //初始化的时候先隐藏起来
        topScrollLayout.getChildAt(1).setVisibility(View.GONE);
        initExpectAnim();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The spacer and any view without a tag give null here and are ignored.
        String tag = (String) v.getTag();
        if(tag == null)
            return;
        if(tag.equals("专属特权")){
            if(proUpParam!=null)
                showDialog(proUpParam);
        }else if(tag.equals("班级信息")){
            showDateInfoDialog();
        }else if(tag.equals("电子教材")){
            toEBook();
        }else if(tag.equals("课程评价")){
            toCourseEvaluate();
        }else if(tag.equals("投诉建议")){
            toComplaint();
        }else if(tag.equals("模考入口")){
            toMock();
        }else if(tag.equals("积分中心")){
            AiClassFrameHelper.getInstance().jumpIntegralHomeAction();
        }
    }

    /**
     * A tile's label and drawable. getStr turns a null label into an empty string, so every tile
     * gets a non-null tag.
     */
    private class TopItem{

        /**图片**/
        private int imageId;
        /**文字描述**/
        private String str;

        public TopItem(String str,int imageId){
            this.imageId = imageId;
            this.str = str;
        }

        public int getImageId() {
            return imageId;
        }

        public void setImageId(int imageId) {
            this.imageId = imageId;
        }

        public String getStr() {
            return str==null ? "":str;
        }

        public void setStr(String str) {
            this.str = str;
        }
    }


    private ExpectAnim scrollAnim;

    @Override
    protected int getScrollRange() {
        // 100dp: the scroll range this fragment reports to the base class.
        return ToolUtils.dip2px(100);
    }

    @Override
    protected int getClassMode() {
        return 1;
    }

    @Override
    public void scrollPercent(float percent, View view) {
        if(view!=null){
            //透明度渐变色
            view.setBackgroundColor((int) new ArgbEvaluator().evaluate(percent, selectedTextColor, lightTextColor));
            if(view.findViewById(R.id.view_top)!=null) {
                // Built once, on the first call whose view contains view_top. Later calls reuse
                // it, so it keeps animating the views found that first time.
                if (scrollAnim == null) {
                    scrollAnim = new ExpectAnim()
                            .expect(view.findViewById(R.id.view_top))
                            .toBe(AnimHelper.alpha(1f), AnimHelper.alpha(0f))
                            .expect(specialLeftView)
                            .toBe(AnimHelper.alpha(1f), AnimHelper.alpha(0f))
                            .expect(specialRightView)
                            .toBe(AnimHelper.alpha(1f), AnimHelper.alpha(0f))
                            .toAnimation();
                }
                // Percent 0 leaves the top view and both side views opaque, and 1 fades them out
                // fully.
                scrollAnim.setPercent(percent);
            }
        }
    }

    @Override
    protected void applyScrollPercent(float percent) {

    }

    private void initExpectAnim(){
        // Shown here because scrollPercent fades these side views along with the top view.
        specialLeftView.setVisibility(View.VISIBLE);
        specialRightView.setVisibility(View.VISIBLE);
    }

    /**设置班级信息情况，也就是课程过期情况*/
    @Override
    public void setClassDateInfo(ClassShortInfo info){
        classInfo = info;
        // info may be null; initSaleLock and the check below both handle that.
        if(specialInteraction != null)
            specialInteraction.setClassShortInfo(info);

        initSaleLock(info);
        EventBusHelper.post(new ShareSaleLockViewEvent(info));

        // The star-kids path is taken only when the class has study QR images; otherwise privilege
        // data is requested at once.
        if(classInfo!=null && ToolUtils.checkString(classInfo.getStudyQrImgs()))
            showStarKidsDialog();
        else
            //获取专属特权
            presenter.getProUpParam();
    }


    /**
     * 处理分享锁页面
     */
    private void initSaleLock(ClassShortInfo info){
        /**如果是限时购 且 userShare = 0説明 是被分享人*/
        if(info != null && info.getClassCourseType() == 8){
            // Applies only to course type 8; the host receives the same 8 as its download state.
            if (specialInteraction != null)
                specialInteraction.setDownloadState(8);
            // When userShare is 0, the toolbar grows to 106dp, the lock views appear and the share
            // token is requested, answered through setShareLockInfo. Any other value gives a 46dp
            // toolbar with the lock views hidden.
            if(info.getUserShare()==0){
                toolbar.getLayoutParams().height = ToolUtils.dip2px(106);
                shareLockView.setVisibility(View.VISIBLE);
                shareTopLayout.setVisibility(View.VISIBLE);
                presenter.getUserReceiveToken(classBean.getClassStudentId(), (int) UserInfoHelper.getUserId());
            }else{
                toolbar.getLayoutParams().height = ToolUtils.dip2px(46);
                shareLockView.setVisibility(View.GONE);
                shareTopLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setMockVisibility(boolean visible) {
        // Reset first, so the flag ends true only when a mock tile was found and shown.
        mockVisible = false;
        if(topScrollLayout!=null){
            View tempView = null;
            // Scans every child without breaking, so if two tiles shared the label, the last one
            // would win.
            for(int i=0;i<topScrollLayout.getChildCount();i++){
                if("模考入口".equals((String) topScrollLayout.getChildAt(i).getTag()))
                    tempView = topScrollLayout.getChildAt(i);
            }
            if(tempView==null)
                return;
            if(!visible)
                tempView.setVisibility(View.GONE);
            else{
                tempView.setVisibility(View.VISIBLE);
                mockVisible = true;
            }
        }
    }

    /**针对被限时购分享的用户,获取数据*/
    @Override
    public void setShareLockInfo(UserReceiveTokenEntity entity) {
        shareLockInfo = entity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // needsRefresh is set only by the privilege dialogs' callbacks; the presenter check covers
        // a resume before initDataBeforeView.
        if(needsRefresh && presenter!=null)
            presenter.getProUpParam();
    }

    @Override
    public void setExclusivePrivilege(ProUpParamBean bean) {
        // Cleared here, so one dialog tap causes one refetch on the next resume.
        needsRefresh = false;
        proUpParam = bean;
        // A non-empty openProPu wins over noOpenProPu. "1" records the global opened flag, shows
        // the bound dialog and the tile. Any other value keeps the tile only if that flag was set
        // earlier; otherwise the tile is removed.
        if(ToolUtils.checkString(proUpParam.getOpenProPu())) {
            if(proUpParam.getOpenProPu().equals("1")){
                //此处设置全局状态，表明用户开启过特权
                AiClassFrameHelper.getInstance().setHasSepecialExit(true);
                showBoundWeChatDialog();  //弹出已绑定弹框
                setExclusivePrivilegeState(View.VISIBLE);
            }else{
                if(AiClassFrameHelper.getInstance().isHasSepecialExit())  //如果有过开启记录，说明当前已关闭
                    setExclusivePrivilegeState(View.VISIBLE);
                else
                    setExclusivePrivilegeState(View.GONE);   //否则，如果全局变量中没有,直接移除栏目
            }
        }else if(ToolUtils.checkString(proUpParam.getNoOpenProPu())){
            // With only noOpenProPu present, the tile always shows; the bind dialog pops up only
            // when the value is "1".
            setExclusivePrivilegeState(View.VISIBLE);
            if(proUpParam.getNoOpenProPu().equals("1"))
                showBindWeChatDialog();
        }
    }

    @Override
    public void getClassShortInfo() {
        // The reply arrives through setClassDateInfo, which starts the share-lock and privilege
        // steps again.
        presenter.getClassShortInfo((int) UserInfoHelper.getUserId(),UserInfoHelper.getStudentId(),classBean.getClassStudentId());
    }

    private void showDialog(ProUpParamBean bean){
        // On a tap, the dialog depends on which field is non-empty, not on its value as in
        // setExclusivePrivilege.
        if(ToolUtils.checkString(bean.getOpenProPu())){
            showBoundWeChatDialog();
        }else if(ToolUtils.checkString(bean.getNoOpenProPu())){
            showBindWeChatDialog();
        }
    }
    private void showBindWeChatDialog(){
        // Scrolls the tile row back to its left edge before the dialog opens.
        topScrollView.scrollTo(0,0);
        // One dialog instance is reused; its animation and callback are set again on every call.
        if(bindWeChatDialog == null){
            bindWeChatDialog = SpecialClassBindWeChatDialog.getInstance();
        }
        if(mockVisible)
            bindWeChatDialog.setAnimation(R.style.exclusive_privilege_anim_style2);
        else
            bindWeChatDialog.setAnimation(R.style.exclusive_privilege_anim_style);
        bindWeChatDialog.setCallBack(new SpecialClassBindWeChatDialog.BindWeChatCallBack() {
            @Override
            public void clickCallBack() {
                needsRefresh = true;
            }
        },classBean.getTeacherInfo().get(0).getTeacherPicUrl());
        bindWeChatDialog.show(getChildFragmentManager(),"");
    }

    private void showBoundWeChatDialog(){
        topScrollView.scrollTo(0,0);
        if(boundWeChatDialog == null){
            boundWeChatDialog = SpecialClassBoundWeChatDialog.getInstance();
        }
        if(mockVisible)
            boundWeChatDialog.setAnimation(R.style.exclusive_privilege_anim_style2);
        else
            boundWeChatDialog.setAnimation(R.style.exclusive_privilege_anim_style);
        // The bound dialog takes the bind dialog's callback type, and its tap also sets
        // needsRefresh.
        boundWeChatDialog.setCallBack(new SpecialClassBindWeChatDialog.BindWeChatCallBack() {
            @Override
            public void clickCallBack() {
                needsRefresh = true;
            }
        },classBean.getTeacherInfo().get(0).getTeacherPicUrl());
        boundWeChatDialog.show(getChildFragmentManager(),"");
    }

    /**自定义特权选项可见或显示*/
    private void setExclusivePrivilegeState(int i){
        // Same label lookup as setMockVisibility; does nothing before the tiles exist or if no
        // tile matches.
        if(topScrollLayout!=null){
            View tempView = null;
            for(int j=0;j<topScrollLayout.getChildCount();j++){
                if("专属特权".equals((String) topScrollLayout.getChildAt(j).getTag()))
                    tempView = topScrollLayout.getChildAt(j);
            }
            if(tempView==null)
                return;
            tempView.setVisibility(i);
        }
    }

    /**弹出查看班级日期信息的dialog*/
    private void showDateInfoDialog(){

        String str5 = "";   //直播课

        if(classInfo == null)
            return;
        // The live-class line stays empty when hasAllCourseStatus is 2 and type is not 6, or when
        // classEnd is not positive.
        boolean isToExercise = classBean.getHasAllCourseStatus() == 2 && classBean.getType() != 6;
        if (!isToExercise) {
            if (classInfo.getClassEnd() > 0) {
                str5 ="直播课至" + DateUtils.getVipclassEndDate(classInfo.getClassEnd()) + "结课";
            }
        }

        // The service-period line is always shown; the yearly-extension clause is added only when
        // allowGua is 1.
        String str4 = "服务期至" + DateUtils.getVipclassEndDate(classInfo.getClassStopTime());
        if(classInfo.getAllowGua() == 1)
            str4 += ",到期符合条件可逐年延期至" + DateUtils.getVipclassEndDate(classInfo.getDeadLine());

        ClassExpireDateDialog dialog = ClassExpireDateDialog.getInstance();
        // Title is class-type title and class number joined by a dash, for example "Title-12".
        dialog.setStr(str5,str4,classInfo.getClassTypeTitle()+"-"+classInfo.getClassNo());
        dialog.show(getChildFragmentManager(),"");

    }

    private void toMock(){
        // Scheme intent from the helper, carrying the class and SKU ids.
        Intent jumpIntent = ActivityJumpHelper.getSchemeIntent(61576,null);
        jumpIntent.putExtra("classId",classBean.getClassId());
        jumpIntent.putExtra("skuId",classBean.getSkuId());
        startActivity(jumpIntent);
    }

    /**
     * 跳转课程评价页
     */
    private void toCourseEvaluate(){
        UrlHostHelper.jumpToPingjia(activity, String.valueOf(classBean.getClassTypeId())
                , String.valueOf(classBean.getClassId())
                , String.valueOf(classBean.getClassStudentId()));
    }

    /**跳转电子教材*/
    private void toEBook(){
        // Returns early with no class or a SKU id of 0; past this point the analytics event is
        // sent and the textbook screen opens.
        if(classBean==null || classBean.getSkuId() == 0)
            return;
        //电子教材统计
        UmengEvents.tjClassTextbookUmg(AiClassFrameHelper.getInstance().getSkuNameById(classBean.getSkuId()));
        Intent intent = new Intent(activity,TextbookActivity.class);
        intent.putExtra("skuId",String.valueOf(classBean.getSkuId()));
        intent.putExtra("classTypeId",String.valueOf(classBean.getClassTypeId()));
        intent.putExtra("classId",classBean.getClassId());
        intent.putExtra("classNo",classBean.getClassNo());
        intent.putExtra("coverUrl",""+classBean.getClassTypeCoverAppUrl());
        intent.putExtra("title",""+classBean.getClassTypeTitle());
        intent.putExtra("vipStatus", UserInfoHelper.isSkuVip(classBean.getSkuId()));
        // The share-lock extra is attached only after the token reply arrived; userShare is read
        // from classInfo.
        if(shareLockInfo!=null){
            ShareLockEntity shareLockEntity = new ShareLockEntity();
            shareLockEntity.setClassCourseType(classBean.getCourseType());
            shareLockEntity.setComId(shareLockInfo.getComId());
            shareLockEntity.setPrice(shareLockInfo.getPrice());
            shareLockEntity.setShareToken(shareLockInfo.getShareToken());
            shareLockEntity.setUserShare(classInfo.getUserShare());
            shareLockEntity.setUserId((int) UserInfoHelper.getUserId());
            shareLockEntity.setAdminId(shareLockInfo.getAdminId());
            intent.putExtra("shareLock",shareLockEntity);
        }
        startActivity(intent);
    }

    /**投诉建议*/
    private void toComplaint(){
        // The complaint page opens only with a network connection; otherwise a toast is shown.
        if(NetWorkUtils.hasNetWorkConection(activity))
            UrlHostHelper.jumpToComplaint(activity,classBean.getClassId()+"");
        else
            SingleToastHelper.showShort("网络连接异常，请检查您的网络");

    }

    /**
     * Runs on the main thread when a ShareSaleLockEvent is posted, and shows the share-lock dialog
     * only once token data exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ShareSaleLock(ShareSaleLockEvent event){
        if(event !=null && shareLockInfo!=null)
            ShareLockDialog.getInstance().setClickListen(activity,classBean.getSkuId(), PicUrlHelper.getPicUrl(classBean.getClassTypeCoverAppUrl()),
                    shareLockInfo.getPrice(),shareLockInfo.getShareToken(),""+shareLockInfo.getComId()).show(getFragmentManager(),null);

    }
    @Override
    public void scrollToTop(boolean open) {
        // Share-locked receiving users get a manual app bar offset. Open sets 0; closed sets
        // -(height - 106dp), leaving the 106dp toolbar from initSaleLock in view. For example,
        // 900px tall at density 3 gives -582px.
        if(classInfo!=null
                && classInfo.getClassCourseType() == 8 && classInfo.getUserShare() == 0  //如果是在限时购页面 且被被分享
        ){
            CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams)appBarLayout.getLayoutParams()).getBehavior();
            if (behavior instanceof AppBarLayout.Behavior) {
                AppBarLayout.Behavior topBehavior = (AppBarLayout.Behavior) behavior;

                if (open) {
                    topBehavior.setTopAndBottomOffset(0);
                } else {
                    topBehavior.setTopAndBottomOffset(
                            -(appBarLayout.getHeight() -ToolUtils.dip2px(106))
                    );
                }
            }
        }else
            super.scrollToTop(open);
    }
}
