/*
 * Static entry points that let other modules reach forum screens without touching their classes.
 * Most methods start an activity, either with an explicit intent or through a Kotlin companion
 * open helper, or build a fresh fragment for the caller to attach. Two methods hand back request
 * Observables from the forum HTTP API. The rest write shared state: the application context held
 * by ApplicationHelper and the current voice-playback id and URL held by the PlayingInfo
 * singleton.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.evdanix.duiabang.mainpage.ui.maintabfragments.CollectExerciseFragment;
import com.evdanix.duiabang.mainpage.ui.maintabfragments.CollectNewsFragment;
import com.evdanix.duiabang.mainpage.ui.maintabfragments.CollectPostFragment;
import com.evdanix.duiabang.mainpage.ui.maintabfragments.CollectRadioFragment;
import com.evdanix.duiabang.webivew.promotion.PromotionWebviewActivity;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.duiba.luntan.forumhome.ForumHomeActivity;
import com.evdanix.duiba.luntan.forumhome.view.ForumHomePageFragment;
import com.evdanix.duiba.luntan.http.LuntanApiHolder;
import com.evdanix.duiba.luntan.reply.MyReplyActivity;
import com.evdanix.duiba.luntan.reply.view.MyReplyFragment;
import com.evdanix.duiba.luntan.sendtopic.ui.activity.SendTopicActivity;
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity;
import com.evdanix.duiba.luntan.topiclist.ui.activity.WebActivity;
import com.evdanix.duiba.luntan.topiclist.ui.collect.MyCollectActivity;
import com.evdanix.duiba.luntan.topiclist.ui.post.MyPostTopicActivity;
import com.evdanix.duiba.luntan.topiclist.ui.post.fragment.PostFragment;
import com.evdanix.duiba.luntan.topiclist.view.FiltrateSearchResultActivity;
import com.evdanix.duiba.luntan.topiclist.view.FiltrateSearchResultFragment;
import com.evdanix.duiba.luntan.topiclist.view.TopicListView;
import com.evdanix.duiba.luntan.topicsearch.SearchTopicActivity;
import com.evdanix.duiba.luntan.voiceplay.PlayingInfo;
import com.evdanix.duiba.luntan.voiceplay.view.VoicePlayActivity;
import com.evdanix.frame.UserInfoHelper;

import io.reactivex.Observable;

public class ForumNavigation {

    /**
     * No FLAG_ACTIVITY_NEW_TASK is added here, unlike jumpMyPostTopicActivity and
     * jumpMyReplyActivity.
     */
    public static void startForumHomeActivity(Context content){
        content.startActivity(new Intent(content, ForumHomeActivity.class));
    }

    /**
     * Each call builds a new fragment through the companion factory.
     */
    public static ForumHomePageFragment createForumHomePageFragment(){
        return ForumHomePageFragment.Companion.newInstance();
    }

    /**
     * lableName is not forwarded; the detail screen always receives an empty string as its third
     * argument.
     */
    public static void openTopicDetail(Context context, Long cid, String lableName) {
        TopicDetailActivity.Companion.open(context, cid,"");
    }

    /**
     * Passes title, content and onPage unchanged to the detail screen's five-argument open.
     */
    public static void openTopicDetail(Context context,Long cid,String title,String content, Integer onPage) {
        TopicDetailActivity.Companion.open(context, cid,title, content,onPage);
    }

    /**
     * USE_WHERE reaches the search screen unchanged; the overload below also passes isLockFS.
     */
    public static void jumpToSearchTopicActivity(Activity activity, Integer USE_WHERE) {
        SearchTopicActivity.Companion.open(activity, USE_WHERE);
    }

    public static void jumpToSearchTopicActivity(Activity activity, Integer USE_WHERE, Boolean isLockFS) {
        SearchTopicActivity.Companion.open(activity, USE_WHERE,isLockFS);
    }

    /**
     * Only creates the label result fragment for the given id and name; the caller must attach it.
     */
    public static FiltrateSearchResultFragment createLabelDetailFragment(Integer USE_WHERE, Long lableCid, String lableName) {
        FiltrateSearchResultFragment labelDetailFragment = FiltrateSearchResultFragment.Companion.newInstance(USE_WHERE, lableCid, lableName);
        return labelDetailFragment;
    }

    /**
     * The companion call opens the page; nothing is returned to the caller.
     */
    public static void jumpToWebActivity(Context context, String url) {
        WebActivity.Companion.newInstance(context, url);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as the application
     * context. startMyPostTopicActivity opens the same screen without the flag.
     */
    public static void jumpMyPostTopicActivity(Context context) {
        Intent intent = new Intent(context, MyPostTopicActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The collection screen opens for the user id that UserInfoHelper reports at the moment of the
     * call.
     */
    public static void jumpCollectActivity(Context context) {
        MyCollectActivity.Companion.openMe(context, UserInfoHelper.getUserId());
    }

    /**
     * Same screen as startMyReplyActivity, but with FLAG_ACTIVITY_NEW_TASK so a non-Activity
     * context can start it.
     */
    public static void jumpMyReplyActivity(Context context) {
        Intent intent = new Intent(context, MyReplyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void jumpToPromotionWebviewActivity(Context context, String url) {
        PromotionWebviewActivity.Companion.startPromotionWeb(context, url);
    }

    public static void startMyReplyActivity(Context content) {
        content.startActivity(new Intent(content, MyReplyActivity.class));
    }

    /**
     * Built with the no-argument constructor, unlike the forum home fragment's companion factory.
     */
    public static MyReplyFragment createMyReplyFragment(){
        return new MyReplyFragment();
    }

    public static void startMyPostTopicActivity(Context context) {
        context.startActivity(new Intent(context, MyPostTopicActivity.class));
    }

    public static PostFragment createPostFragment() {
        return new PostFragment();
    }

    /**
     * This and the three factories below each return a new fragment with no arguments set.
     */
    public static CollectPostFragment createCollectPostFragment() {
        return new CollectPostFragment();
    }

    public static CollectExerciseFragment createCollectExerciseFragment() {
        return new CollectExerciseFragment();
    }

    public static CollectNewsFragment createCollectNewsFragment() {
        return new CollectNewsFragment();
    }

    public static CollectRadioFragment createCollectRadioFragment() {
        return new CollectRadioFragment();
    }

    /**
     * Opens the topic-type chooser through an implicit intent. The data URI selects the target,
     * and setPackage limits resolution to this app's own package. The receiver must read the
     * extras under the exact keys "title" and "content". If nothing in the package matches the
     * URI, startActivity throws ActivityNotFoundException.
     */
    public static void startTopicSend(Activity activity, String topicTitle, String content) {
        Intent intent = new Intent();
        intent.setPackage(activity.getPackageName());
        intent.putExtra("title", topicTitle);
        intent.putExtra("content", content);
        intent.setData(Uri.parse("duiabang://open.topic.type.choose.activity"));
        activity.startActivity(intent);
    }

    /**
     * Opens the send-topic screen directly, skipping the type chooser that startTopicSend goes
     * through.
     */
    public static void startSendTopicActivity(Context context) {
        context.startActivity(new Intent(context, SendTopicActivity.class));
    }

    /**
     * Always tags the filter screen with the community main-page search origin, whatever the
     * caller. realId, addtion and label are forwarded as given.
     */
    public static void startLableFilterActivity(Activity activity, long realId, String addtion, String label) {
        FiltrateSearchResultActivity.Companion.openMe(activity, TopicListView.USE_WHERE.getUSE_WHERE_SHE_QU_MAIN_PAGE_SEARCH(), realId, addtion, label);
    }

    /**
     * This method does not subscribe; the caller owns the subscription and the threading.
     */
    public static Observable<String> getFiltrateLabel(Long type) {
        return LuntanApiHolder.Companion.getForumHttpApi().getTopicListLunTanHomeMainFiltrateLabelString(type);
    }

    /**
     * The argument order is swapped: tiyleNum goes first and type second in the API call.
     */
    public static Observable<String> getTop3(Long type, Long tiyleNum) {
        return LuntanApiHolder.Companion.getForumHttpApi().getTopicListMainPageTop3String(tiyleNum, type);
    }

    /**
     * Stores the given context as the forum module's application context in ApplicationHelper.
     */
    public static void ininApplication(Context context){
        ApplicationHelper.Companion.setMAppContext(context);
    }

    /**
     * Resets PlayingInfo's playing id to "-1" before opening the player and passes a fixed tag as
     * the last argument. The topic-id variant below leaves the playing id as it is and passes
     * subjectId instead.
     */
    public static void startVoicePlayActivity(Context context, String url, String author, String lableTitle, Integer topicId) {
        PlayingInfo.INSTANCE.setPLAYING_ID("-1");
        VoicePlayActivity.Companion.open(context, topicId, url, author, lableTitle, "not_topic_etail");
    }

    public static void startVoicePlayActivityWithTopicId(Context context, String url, String author, String lableTitle, Integer topicId, Integer subjectId) {
        VoicePlayActivity.Companion.openWithTopicId(context, topicId, url, author, lableTitle, subjectId);
    }

    /**
     * This setter and setCurrentUrl write the shared PlayingInfo singleton directly, so every
     * reader of it sees the new value.
     */
    public static void setPLAYING_ID(String currentId){
        PlayingInfo.INSTANCE.setPLAYING_ID(currentId);
    }

    public static void setCurrentUrl(String unfyUrl) {
        PlayingInfo.INSTANCE.setPLAYING_URL(unfyUrl);
    }
}
