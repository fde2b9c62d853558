/*
 * Lets the user pick a book for a new note and returns the chosen book's name and id to the caller
 * with result code 1001. The unfiltered book list and keyword hits are kept in separate lists,
 * searchResults and keywordResults. After each change, displayedBooks, the list the adapter
 * renders, is cleared and refilled from one of them. Paging goes through the refresh layout's
 * load-more callback, which asks the presenter for the next page of whichever query the search box
 * implies. Books added from other screens arrive through the @Subscribe handlers. Scanning first
 * requests camera and storage permission.
 */
package com.evdanix.note.mvp.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.duiabang_core.baseui.BaseActivity;
import com.evdanix.duiba.duiabang_core.view.IconFontTextView;
import com.evdanix.note.R;
import com.evdanix.note.mvp.adapter.NoteAddBookListAdapter;
import com.evdanix.note.mvp.data.BaseNoteBean;
import com.evdanix.note.mvp.data.BookBean;
import com.evdanix.note.mvp.data.BookRefreshBean;
import com.evdanix.note.mvp.data.SearchBookBean;
import com.evdanix.note.mvp.data.SearchBookResultBean;
import com.evdanix.note.mvp.presenter.SearchBookPresenter;
import com.jakewharton.rxbinding2.view.RxView;
import com.lidroid.xutils.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ContentLimitFilter;
import unnamed.NoteContract;

/**
 * Description:添加笔记：搜索书籍界面
 */
public class NoteAddBookActivity extends BaseActivity implements NoteContract.AddBookView {

    private Context context=null;
    /**
     * Pages of the unfiltered list, appended response by response; cleared only when
     * searchBookView gets isFreshing true. receiveAddBookBeanMessage also inserts custom books at
     * index 0.
     */
    private List<SearchBookResultBean> searchResults=new ArrayList<>();
    /**
     * Keyword hits, appended per page and cleared only when searchBookByKeyWordView gets
     * isFreshing true.
     */
    private List<SearchBookBean> keywordResults=new ArrayList<>();
    /**
     * The adapter keeps this same instance, so it is only cleared and refilled, never reassigned;
     * notifyDataSetChanged is then enough to redraw.
     */
    private List<SearchBookBean> displayedBooks =new ArrayList<>();
    private NoteAddBookListAdapter adapter=null;
    private RecyclerView bookRecyclerView =null;
    private IconFontTextView backIcon=null;
    private EditText searchEdit=null;
    private SearchBookPresenter presenter=null;
    private TextView scanBackView=null;
    private TextView customBookView=null;
    private View emptyView=null;
    private View searchEmptyView=null;
    private SmartRefreshLayout refreshLayout=null;
    private IconFontTextView rightIcon=null;

    /**
     * Becomes false once an unfiltered-list response comes back empty, and nothing here sets it
     * back to true. After that, editing the search box no longer re-enables load more through the
     * text watcher.
     */
    private boolean hasMoreData=true;


    @Override
    public int setLayoutRes() {
        return R.layout.note_activity_custom_note_add_book;
    }

    @Override
    public void handleView() {
        context=this;
        presenter=new SearchBookPresenter(this);

        emptyView=findViewById(R.id.ll_empty);
        searchEmptyView=findViewById(R.id.ll_search_empty);
        backIcon=findViewById(R.id.note_iv_back);
        searchEdit=findViewById(R.id.note_iv_edit);
        bookRecyclerView=findViewById(R.id.note_rv_book);
        scanBackView=findViewById(R.id.scan_back);
        customBookView=findViewById(R.id.custom_book);
        rightIcon=findViewById(R.id.note_iv_right);
        refreshLayout=findViewById(R.id.smartRefreshLayout);

        bookRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts on the still-empty displayedBooks; rows appear only when a presenter
        // response refills it.
        adapter = new NoteAddBookListAdapter(displayedBooks);
        bookRecyclerView.setAdapter(adapter);
        //初始化搜索所有书籍
        presenter.searchBookData(false);

        // Runs after the adapter exists because initListener registers the item click listener on
        // it.
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Each button's click stream uses throttleFirst of one second, so taps repeated within that
     * second are dropped. This keeps a double tap from opening two screens or sending two
     * searches.
     */
    private void initListener(){
        //返回
        RxView.clicks(backIcon).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        finish();
                    }
                });

        //扫一扫添加书籍
        RxView.clicks(scanBackView).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        checkPermissonAndScan();
                    }
                });

        //自定义书籍
        RxView.clicks(customBookView).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Started without a request code, so nothing returns to onActivityResult
                        // from this screen.
                        Intent intent=new Intent(NoteAddBookActivity.this,AddbookActivity.class);
                        startActivity(intent);
                    }
                });

        //搜索
        RxView.clicks(rightIcon).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        searchBookBykey();
                    }
                });

        //输入过滤
        InputFilter contentLimitFilter = new ContentLimitFilter(this,"");
        // setFilters takes the whole array, so this replaces any filters set on the field before.
        searchEdit.setFilters(new InputFilter[]{contentLimitFilter});

        //监听键盘搜索键
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed with true. Other actions return
                // false so their default handling still runs.
                if(actionId==EditorInfo.IME_ACTION_SEARCH){
                    searchBookBykey();
                    return true;
                }
                return false;
            }
        });

       searchEdit.addTextChangedListener(new TextWatcher() {
           @Override
           public void beforeTextChanged(CharSequence s, int start, int count, int after) {

           }

           @Override
           public void onTextChanged(CharSequence s, int start, int before, int count) {

           }

           @Override
           public void afterTextChanged(Editable s) {
               // Fires on every edit. The event id is the group id from SkuHelper followed by a
               // fixed suffix.
               MobclickAgent.onEvent(context, SkuHelper.INSTANCE.getGROUP_ID()+"zidingyibijisousuo");
               // Clearing the box, or leaving only spaces, shows searchResults again without a
               // request. Non-blank text does not search by itself; that waits for the search icon
               // or the keyboard's search action.
               if(TextUtils.isEmpty(searchEdit.getText().toString().trim())){
                   searchEmptyView.setVisibility(View.GONE);
                   if(displayedBooks !=null && displayedBooks.size()!=0){
                       displayedBooks.clear();
                   }
                   displayedBooks.addAll(searchResults);
                   adapter.notifyDataSetChanged();
               }
               if(hasMoreData){
                   refreshLayout.setNoMoreData(false);
               }
           }
       });

        //书籍条目点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent();
                // The position indexes displayedBooks, which is the list the adapter shows.
                intent.putExtra("book_name", displayedBooks.get(position).getName());
                intent.putExtra("book_id", displayedBooks.get(position).getId());
                setResult(1001,intent);
                finish();
            }
        });

        // This is a static setter, so it affects SmartRefreshLayout instances created after the
        // call, not only this screen.
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });

        // Pull-to-refresh is off; only loading more at the bottom is used.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableHeaderTranslationContent(false);//是否下拉Header的时候向下平移列表或者内容
        refreshLayout.setEnableFooterFollowWhenLoadFinished(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // This check trims, so text made only of spaces loads the full list and the
                // keyword branch sends the trimmed text.
                if(TextUtils.isEmpty(searchEdit.getText().toString().trim())){
                    presenter.searchBookData(false);
                }else{
                    // Passing false, unlike searchBookBykey's true, lets the next keyword page be
                    // appended to keywordResults.
                    presenter.searchBookByKeyWord(searchEdit.getText().toString().trim(),false);
                }
            }
        });
    }

    /**
     * 根据key搜索书籍
     */
    private void searchBookBykey(){
        //重置加载更多组件配置
        refreshLayout.setNoMoreData(false);
        // Clears the no-more-data state first, because a new keyword can have pages even after the
        // previous query ran out. It passes true so the keyword hits are cleared before the new
        // results are added.
        presenter.searchBookByKeyWord(searchEdit.getText().toString().trim(),true);
    }

    /**
     * 扫一扫功能
     */
    private void checkPermissonAndScan() {
        RxPermissions rxPermissions = new RxPermissions(NoteAddBookActivity.this);
        rxPermissions
                .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isOpenSuccess) throws Exception {
                        // With several permissions, RxPermissions.request emits one boolean that
                        // is true only when all of them are granted.
                        if (isOpenSuccess) {
                            Intent intent = new Intent(NoteAddBookActivity.this, CaptureBackActivity.class);
                            // ScanResultActivity below is started with the same code 1006, so
                            // onActivityResult handles returns from both screens.
                            startActivityForResult(intent, 1006);
                        } else {
                            ToastUtil.showToast(context, getResources().getString(R.string.note_open_camera));
                        }
                    }
                });
    }

    /**
     *扫描界面的返回的二维码结果
     * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent returns silently and an empty SCAN_RESULT shows the scan-failed toast. A
        // present ISBN opens ScanResultActivity with it, under code 1006 again.
        if(requestCode== 1006){
            if (data==null) {return;}
            String isbn = data.getStringExtra("SCAN_RESULT");
            if (TextUtils.isEmpty(isbn)){
                ToastUtil.showToast(context,getResources().getString(R.string.note_scan_fail));
                return;
            }
            Intent intent=new Intent(this,ScanResultActivity.class);
            intent.putExtra(ScanResultActivity.Companion.getEXTRA_STRING_ISBN(),isbn);
            startActivityForResult(intent,1006);

        }
    }

    /**
     * 扫一扫模块添加书籍后通知该界面刷新
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveScanAddBookMessage(BookRefreshBean reflushBean) {
        // Events whose flag is false are ignored.
        if(!reflushBean.getIschange()){return;}
        // The page index is reset before the reload. The call passes true, so searchBookView
        // clears searchResults before adding the new page.
        presenter.resetPageIndex();//重置页码
        presenter.searchBookData(true);
    }

    /**
     * 自定义书籍模块添加书籍后通知该界面刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveAddBookBeanMessage(BookBean addBookBean) {
        emptyView.setVisibility(View.GONE);
        searchEmptyView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        // The new book is put at the top of the unfiltered list locally, with no server request.
        searchResults.add(0,new SearchBookResultBean(addBookBean.getId(),
                addBookBean.getName(),
                addBookBean.getBgPicUrl(),
                addBookBean.getPublisher(),
                addBookBean.getAuthor()));
        presenter.addPageIndexOne();
        if(displayedBooks !=null &&displayedBooks.size()!=0){
            displayedBooks.clear();
        }
        // The display switches to the unfiltered list even if keyword results were on screen.
        displayedBooks.addAll(searchResults);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void searchBookView(BaseNoteBean<List<SearchBookResultBean>> baseBean, boolean isSuccess, boolean isFreshing) {
        if(isSuccess){
            // An empty page marks the end of the unfiltered list: hasMoreData turns false and the
            // footer shows no more data, while rows already shown stay.
            if (baseBean.getResInfo() != null && baseBean.getResInfo().size() != 0) {
                emptyView.setVisibility(View.GONE);//数据为空的界面
                searchEmptyView.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);

                // With isFreshing the list restarts; otherwise pages append. For example, two
                // 10-item pages, the first with true and the second with false, leave 20 rows.
                if(isFreshing){//刷新清空原来的数据
                    if(searchResults !=null && searchResults.size()!=0){
                        searchResults.clear();
                    }
                }

                searchResults.addAll(baseBean.getResInfo());
                if(displayedBooks !=null &&displayedBooks.size()!=0){
                    displayedBooks.clear();
                }
                displayedBooks.addAll(searchResults);
                adapter.notifyDataSetChanged();
                refreshLayout.finishLoadMore();
            } else {
                hasMoreData=false;
                searchBookNotMore();
            }
        }else{
            // On failure both the adapter and the footer are told loading failed, and the current
            // rows are kept.
            adapter.loadMoreFail();
            refreshLayout.finishLoadMore(false);
        }
    }



    @Override
    public void searchBookByKeyWordView(BaseNoteBean<List<SearchBookBean>> baseBean, boolean isSuccess, boolean isFreshing) {
        if(isSuccess){
            if(baseBean.getResInfo().size()==0){
                // No hits while the box is blank falls back to the unfiltered list.
                if(TextUtils.isEmpty(searchEdit.getText().toString().trim())){
                    if(displayedBooks !=null &&displayedBooks.size()!=0){
                        displayedBooks.clear();
                    }
                    displayedBooks.addAll(searchResults);
                    adapter.notifyDataSetChanged();
                }else{
                    // When getPageSearchIndex returns 1, the rows are cleared and the search-empty
                    // view is shown. Any other value only ends load more, leaving earlier keyword
                    // pages visible.
                    if(presenter.getPageSearchIndex()==1){
                        displayedBooks.clear();
                        adapter.notifyDataSetChanged();
                        searchEmptyView.setVisibility(View.VISIBLE);
                    }else{
                        searchBookNotMore();
                    }
                }
            } else {

                searchEmptyView.setVisibility(View.GONE);
                // This follows the same append-or-restart rule as searchResults, using
                // keywordResults.
                if(isFreshing){
                    if(keywordResults.size()!=0){
                        keywordResults.clear();
                    }
                }
                keywordResults.addAll(baseBean.getResInfo());
                if(displayedBooks !=null &&displayedBooks.size()!=0){
                    displayedBooks.clear();
                }
                displayedBooks.addAll(keywordResults);
                adapter.notifyDataSetChanged();
                refreshLayout.finishLoadMore();
            }
        }else{
            adapter.loadMoreFail();
            refreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void searchBookNotMore() {
        // The footer stays in the no-more-data state until setNoMoreData(false) is called, from
        // searchBookBykey or the text watcher.
        refreshLayout.finishLoadMoreWithNoMoreData();
    }


    @Override
    public void noteshowProgressDialig() {
        showProgressDialog("");
    }

    @Override
    public void notedissProgressDialig() {
        dismissProgressDialog();
    }

    @Override
    public void noteShowEmpty() {
        // This hides the whole list. searchBookView with data and receiveAddBookBeanMessage make
        // it visible again; disEmpty only hides the empty view.
        refreshLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void disEmpty() {
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.showToast(this,message);
    }

    @Override
    public void showNetError() {

    }

    @Override
    public void click(View v) {

    }

    @Override
    public void business() {

    }

}
