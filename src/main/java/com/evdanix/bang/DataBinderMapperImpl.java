/*
 * Maps layout resource ids and view tags to the binding classes for this module's 30 layouts, and
 * maps binding variable ids to their names. The data binding runtime calls getDataBinder with an
 * inflated root view and its layout id. The layout id is first turned into a small local number
 * through INTERNAL_LAYOUT_ID_LOOKUP, and the root view's tag is then checked before the matching
 * binding class is built. getLayoutId does the reverse, turning a tag string back into a resource
 * id, and convertBrIdToString names variable ids. collectDependencies hands back the mappers of
 * two other modules, so their layouts are resolved by their own tables rather than this one.
 */
package com.evdanix.bang;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evdanix.bang.databinding.ActivityAlbumBindingImpl;
import com.evdanix.bang.databinding.ActivityAlbumCollectionBindingImpl;
import com.evdanix.bang.databinding.ActivityAlbumDetailBindingImpl;
import com.evdanix.bang.databinding.ActivityHotrecommendationBindingImpl;
import com.evdanix.bang.databinding.ActivityLessondetailBindingImpl;
import com.evdanix.bang.databinding.ActivityRegisterSuccessBindingImpl;
import com.evdanix.bang.databinding.ActivityRichTextBindingImpl;
import com.evdanix.bang.databinding.ActivityVideolistBindingImpl;
import com.evdanix.bang.databinding.FragmentHomeBindingImpl;
import com.evdanix.bang.databinding.FragmentJobHuntBindingImpl;
import com.evdanix.bang.databinding.FragmentMeBindingImpl;
import com.evdanix.bang.databinding.FragmentRadioBindingImpl;
import com.evdanix.bang.databinding.FragmentRecommendBindingImpl;
import com.evdanix.bang.databinding.FragmentStudyBindingImpl;
import com.evdanix.bang.databinding.ItemAlbumDetailBindingImpl;
import com.evdanix.bang.databinding.ItemAlbumcollectionBindingImpl;
import com.evdanix.bang.databinding.ItemHotrecommendationBindingImpl;
import com.evdanix.bang.databinding.ItemListVideoBindingImpl;
import com.evdanix.bang.databinding.NewbangActivityExaminablumDetailBindingImpl;
import com.evdanix.bang.databinding.NewbangActivityExaminalbumListBindingImpl;
import com.evdanix.bang.databinding.NewbangActivityMyclassBindingImpl;
import com.evdanix.bang.databinding.NewbangActivityNeweventBindingImpl;
import com.evdanix.bang.databinding.NewbangActivityNoteBindingImpl;
import com.evdanix.bang.databinding.NewbangActivityWebviewBindingImpl;
import com.evdanix.bang.databinding.NewbangActivityWeeklyselectListBindingImpl;
import com.evdanix.bang.databinding.NewbangActivityWeeklyselectioDetailBindingImpl;
import com.evdanix.bang.databinding.NewbangFragmentNeweventViewpagerBindingImpl;
import com.evdanix.bang.databinding.NewbangItemPostNoimgBindingImpl;
import com.evdanix.bang.databinding.NewbangItemPostOneimgBindingImpl;
import com.evdanix.bang.databinding.NewbangViewWeeklyselectioDetailListBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Overrides DataBinderMapper and keeps all of its state in static, read-only tables, so one
 * instance and many instances behave the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run from 1 to 30 with no gaps, and none of them is 0. SparseIntArray.get
   * returns 0 for a missing key, so 0 is free to mean that a resource id does not belong to this
   * module. Renumbering to include 0 would make that layout look unknown.
   */
  private static final int LAYOUT_ACTIVITYALBUM = 1;

  private static final int LAYOUT_ACTIVITYALBUMCOLLECTION = 2;

  private static final int LAYOUT_ACTIVITYALBUMDETAIL = 3;

  private static final int LAYOUT_ACTIVITYHOTRECOMMENDATION = 4;

  private static final int LAYOUT_ACTIVITYLESSONDETAIL = 5;

  private static final int LAYOUT_ACTIVITYREGISTERSUCCESS = 6;

  private static final int LAYOUT_ACTIVITYRICHTEXT = 7;

  private static final int LAYOUT_ACTIVITYVIDEOLIST = 8;

  private static final int LAYOUT_FRAGMENTHOME = 9;

  private static final int LAYOUT_FRAGMENTJOBHUNT = 10;

  private static final int LAYOUT_FRAGMENTME = 11;

  private static final int LAYOUT_FRAGMENTRADIO = 12;

  private static final int LAYOUT_FRAGMENTRECOMMEND = 13;

  private static final int LAYOUT_FRAGMENTSTUDY = 14;

  private static final int LAYOUT_ITEMALBUMDETAIL = 15;

  private static final int LAYOUT_ITEMALBUMCOLLECTION = 16;

  private static final int LAYOUT_ITEMHOTRECOMMENDATION = 17;

  private static final int LAYOUT_ITEMLISTVIDEO = 18;

  private static final int LAYOUT_NEWBANGACTIVITYEXAMINABLUMDETAIL = 19;

  private static final int LAYOUT_NEWBANGACTIVITYEXAMINALBUMLIST = 20;

  private static final int LAYOUT_NEWBANGACTIVITYMYCLASS = 21;

  private static final int LAYOUT_NEWBANGACTIVITYNEWEVENT = 22;

  private static final int LAYOUT_NEWBANGACTIVITYNOTE = 23;

  private static final int LAYOUT_NEWBANGACTIVITYWEBVIEW = 24;

  private static final int LAYOUT_NEWBANGACTIVITYWEEKLYSELECTLIST = 25;

  private static final int LAYOUT_NEWBANGACTIVITYWEEKLYSELECTIODETAIL = 26;

  private static final int LAYOUT_NEWBANGFRAGMENTNEWEVENTVIEWPAGER = 27;

  private static final int LAYOUT_NEWBANGITEMPOSTNOIMG = 28;

  private static final int LAYOUT_NEWBANGITEMPOSTONEIMG = 29;

  private static final int LAYOUT_NEWBANGVIEWWEEKLYSELECTIODETAILLIST = 30;

  /**
   * Keyed by the resource-assigned R.layout value, whose number is not fixed here, and valued by
   * the dense local number used in the switch. The initial capacity of 30 matches the 30 puts
   * below, so the array does not grow while it is filled.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(30);

  static {
    // The static initializer fills the table when the class is initialized, which happens before
    // any getDataBinder call can read it. Each R.layout key appears once, so no put overwrites
    // another.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_album, LAYOUT_ACTIVITYALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_album_collection, LAYOUT_ACTIVITYALBUMCOLLECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_album_detail, LAYOUT_ACTIVITYALBUMDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_hotrecommendation, LAYOUT_ACTIVITYHOTRECOMMENDATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lessondetail, LAYOUT_ACTIVITYLESSONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register_success, LAYOUT_ACTIVITYREGISTERSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rich_text, LAYOUT_ACTIVITYRICHTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_videolist, LAYOUT_ACTIVITYVIDEOLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_job_hunt, LAYOUT_FRAGMENTJOBHUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_me, LAYOUT_FRAGMENTME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_radio, LAYOUT_FRAGMENTRADIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recommend, LAYOUT_FRAGMENTRECOMMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_study, LAYOUT_FRAGMENTSTUDY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_album_detail, LAYOUT_ITEMALBUMDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_albumcollection, LAYOUT_ITEMALBUMCOLLECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_hotrecommendation, LAYOUT_ITEMHOTRECOMMENDATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_video, LAYOUT_ITEMLISTVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newbang_activity_examinablum_detail, LAYOUT_NEWBANGACTIVITYEXAMINABLUMDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newbang_activity_examinalbum_list, LAYOUT_NEWBANGACTIVITYEXAMINALBUMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newbang_activity_myclass, LAYOUT_NEWBANGACTIVITYMYCLASS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newbang_activity_newevent, LAYOUT_NEWBANGACTIVITYNEWEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newbang_activity_note, LAYOUT_NEWBANGACTIVITYNOTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newbang_activity_webview, LAYOUT_NEWBANGACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newbang_activity_weeklyselect_list, LAYOUT_NEWBANGACTIVITYWEEKLYSELECTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newbang_activity_weeklyselectio_detail, LAYOUT_NEWBANGACTIVITYWEEKLYSELECTIODETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newbang_fragment_newevent_viewpager, LAYOUT_NEWBANGFRAGMENTNEWEVENTVIEWPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newbang_item_post_noimg, LAYOUT_NEWBANGITEMPOSTNOIMG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newbang_item_post_oneimg, LAYOUT_NEWBANGITEMPOSTONEIMG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.newbang_view_weeklyselectio_detail_list, LAYOUT_NEWBANGVIEWWEEKLYSELECTIODETAILLIST);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Any value of 0 or below means the lookup missed. Control falls straight through to return
    // null without touching the view, so an untagged view from another module's layout does not
    // throw here.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be this module's. A null tag always
      // fails with RuntimeException, whichever of the 30 layouts was asked for.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case relies on four entries agreeing with each other: the LAYOUT_ constant, its put
      // into INTERNAL_LAYOUT_ID_LOOKUP, the tag literal inside the case, and the matching key in
      // InnerLayoutIdLookup. Adding or renaming a layout without updating all four makes the tag
      // check throw or the lookup miss.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYALBUM: {
          // equals is called on the literal, so a tag that is not a String, or that names a
          // different layout, simply fails the match and reaches the throw below. It does not
          // cause a ClassCastException.
          if("layout/activity_album_0".equals(tag)) {
            return new ActivityAlbumBindingImpl(component, view);
          }
          // The message shows the received tag. That helps tell a layout that was inflated from
          // the wrong file apart from a view whose tag was overwritten after inflation.
          throw new IllegalArgumentException("The tag for activity_album is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYALBUMCOLLECTION: {
          if("layout/activity_album_collection_0".equals(tag)) {
            return new ActivityAlbumCollectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_album_collection is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYALBUMDETAIL: {
          if("layout/activity_album_detail_0".equals(tag)) {
            return new ActivityAlbumDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_album_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOTRECOMMENDATION: {
          if("layout/activity_hotrecommendation_0".equals(tag)) {
            return new ActivityHotrecommendationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_hotrecommendation is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLESSONDETAIL: {
          if("layout/activity_lessondetail_0".equals(tag)) {
            return new ActivityLessondetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lessondetail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGISTERSUCCESS: {
          if("layout/activity_register_success_0".equals(tag)) {
            return new ActivityRegisterSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_register_success is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRICHTEXT: {
          if("layout/activity_rich_text_0".equals(tag)) {
            return new ActivityRichTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_rich_text is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEOLIST: {
          if("layout/activity_videolist_0".equals(tag)) {
            return new ActivityVideolistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_videolist is invalid. Received: " + tag);
        }
        // Cases 9 to 14 cover the fragment layouts and follow the same pattern. Only the exact
        // string "layout/fragment_home_0" produces a FragmentHomeBindingImpl.
        case  LAYOUT_FRAGMENTHOME: {
          if("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTJOBHUNT: {
          if("layout/fragment_job_hunt_0".equals(tag)) {
            return new FragmentJobHuntBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_job_hunt is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTME: {
          if("layout/fragment_me_0".equals(tag)) {
            return new FragmentMeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_me is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRADIO: {
          if("layout/fragment_radio_0".equals(tag)) {
            return new FragmentRadioBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_radio is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECOMMEND: {
          if("layout/fragment_recommend_0".equals(tag)) {
            return new FragmentRecommendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recommend is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTUDY: {
          if("layout/fragment_study_0".equals(tag)) {
            return new FragmentStudyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_study is invalid. Received: " + tag);
        }
        // The names item_album_detail and item_albumcollection differ in their underscores. The
        // tag literal must copy the layout name exactly as written, including any missing
        // separators.
        case  LAYOUT_ITEMALBUMDETAIL: {
          if("layout/item_album_detail_0".equals(tag)) {
            return new ItemAlbumDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_album_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMALBUMCOLLECTION: {
          if("layout/item_albumcollection_0".equals(tag)) {
            return new ItemAlbumcollectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_albumcollection is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOTRECOMMENDATION: {
          if("layout/item_hotrecommendation_0".equals(tag)) {
            return new ItemHotrecommendationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_hotrecommendation is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTVIDEO: {
          if("layout/item_list_video_0".equals(tag)) {
            return new ItemListVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_video is invalid. Received: " + tag);
        }
        // Cases 19 and 20 spell their names differently, "examinablum" and "examinalbum". The tags
        // are compared character for character, so each spelling must be kept as it stands in
        // every place it appears.
        case  LAYOUT_NEWBANGACTIVITYEXAMINABLUMDETAIL: {
          if("layout/newbang_activity_examinablum_detail_0".equals(tag)) {
            return new NewbangActivityExaminablumDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for newbang_activity_examinablum_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWBANGACTIVITYEXAMINALBUMLIST: {
          if("layout/newbang_activity_examinalbum_list_0".equals(tag)) {
            return new NewbangActivityExaminalbumListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for newbang_activity_examinalbum_list is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWBANGACTIVITYMYCLASS: {
          if("layout/newbang_activity_myclass_0".equals(tag)) {
            return new NewbangActivityMyclassBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for newbang_activity_myclass is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWBANGACTIVITYNEWEVENT: {
          if("layout/newbang_activity_newevent_0".equals(tag)) {
            return new NewbangActivityNeweventBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for newbang_activity_newevent is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWBANGACTIVITYNOTE: {
          if("layout/newbang_activity_note_0".equals(tag)) {
            return new NewbangActivityNoteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for newbang_activity_note is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWBANGACTIVITYWEBVIEW: {
          if("layout/newbang_activity_webview_0".equals(tag)) {
            return new NewbangActivityWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for newbang_activity_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWBANGACTIVITYWEEKLYSELECTLIST: {
          if("layout/newbang_activity_weeklyselect_list_0".equals(tag)) {
            return new NewbangActivityWeeklyselectListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for newbang_activity_weeklyselect_list is invalid. Received: " + tag);
        }
        // "weeklyselectio" appears here and in case 30, while case 25 uses "weeklyselect". These
        // are three distinct names, and each needs its own matching tag string.
        case  LAYOUT_NEWBANGACTIVITYWEEKLYSELECTIODETAIL: {
          if("layout/newbang_activity_weeklyselectio_detail_0".equals(tag)) {
            return new NewbangActivityWeeklyselectioDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for newbang_activity_weeklyselectio_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWBANGFRAGMENTNEWEVENTVIEWPAGER: {
          if("layout/newbang_fragment_newevent_viewpager_0".equals(tag)) {
            return new NewbangFragmentNeweventViewpagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for newbang_fragment_newevent_viewpager is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWBANGITEMPOSTNOIMG: {
          if("layout/newbang_item_post_noimg_0".equals(tag)) {
            return new NewbangItemPostNoimgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for newbang_item_post_noimg is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWBANGITEMPOSTONEIMG: {
          if("layout/newbang_item_post_oneimg_0".equals(tag)) {
            return new NewbangItemPostOneimgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for newbang_item_post_oneimg is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWBANGVIEWWEEKLYSELECTIODETAILLIST: {
          if("layout/newbang_view_weeklyselectio_detail_list_0".equals(tag)) {
            return new NewbangViewWeeklyselectioDetailListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for newbang_view_weeklyselectio_detail_list is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup returned 0. Every known layout either returns from inside its
    // case or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout in this module has a case in the multi-view path, so the switch never selects
      // anything.
      switch(localizedLayoutId) {
      }
    }
    // Reached for unknown layouts, and also for known layouts whose first view is tagged.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The Integer is kept boxed so that a missing key, which gives null, can be told apart before
    // unboxing. Unboxing straight into an int would throw NullPointerException on a miss.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.evdanix.bangcore.DataBinderMapperImpl());
    return result;
  }

  /**
   * Held in a nested class so that its table is built the first time convertBrIdToString reads
   * sKeys, not when the outer class loads. A mapper that never converts ids never builds it.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 4 leaves room beyond the three entries, and ids outside 0 to 2 return null.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      // Id 0 is bound to "_all", and ids 1 and 2 to the two named variables. The keys are the same
      // numbers that convertBrIdToString receives.
      sKeys.put(0, "_all");
      sKeys.put(1, "itemviewModel");
      sKeys.put(2, "viewModel");
    }
  }

  /**
   * Uses the same deferred initialization as InnerBrLookup. The HashMap is built only when
   * getLayoutId first reads it, and from then on it is only read.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Holds 30 entries, one per layout and the same set as INTERNAL_LAYOUT_ID_LOOKUP, but keyed
     * the other way, by tag string. The initial capacity of 30 is a hint to the HashMap, not a
     * limit on its size.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(30);

    static {
      // Each key is "layout/" plus the layout name plus "_0". That is exactly the string the
      // matching case in getDataBinder compares against, so a key changed here without changing
      // the case makes getLayoutId and getDataBinder disagree.
      sKeys.put("layout/activity_album_0", R.layout.activity_album);
      sKeys.put("layout/activity_album_collection_0", R.layout.activity_album_collection);
      sKeys.put("layout/activity_album_detail_0", R.layout.activity_album_detail);
      sKeys.put("layout/activity_hotrecommendation_0", R.layout.activity_hotrecommendation);
      sKeys.put("layout/activity_lessondetail_0", R.layout.activity_lessondetail);
      sKeys.put("layout/activity_register_success_0", R.layout.activity_register_success);
      sKeys.put("layout/activity_rich_text_0", R.layout.activity_rich_text);
      sKeys.put("layout/activity_videolist_0", R.layout.activity_videolist);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_job_hunt_0", R.layout.fragment_job_hunt);
      sKeys.put("layout/fragment_me_0", R.layout.fragment_me);
      sKeys.put("layout/fragment_radio_0", R.layout.fragment_radio);
      sKeys.put("layout/fragment_recommend_0", R.layout.fragment_recommend);
      sKeys.put("layout/fragment_study_0", R.layout.fragment_study);
      sKeys.put("layout/item_album_detail_0", R.layout.item_album_detail);
      sKeys.put("layout/item_albumcollection_0", R.layout.item_albumcollection);
      sKeys.put("layout/item_hotrecommendation_0", R.layout.item_hotrecommendation);
      sKeys.put("layout/item_list_video_0", R.layout.item_list_video);
      sKeys.put("layout/newbang_activity_examinablum_detail_0", R.layout.newbang_activity_examinablum_detail);
      sKeys.put("layout/newbang_activity_examinalbum_list_0", R.layout.newbang_activity_examinalbum_list);
      sKeys.put("layout/newbang_activity_myclass_0", R.layout.newbang_activity_myclass);
      sKeys.put("layout/newbang_activity_newevent_0", R.layout.newbang_activity_newevent);
      sKeys.put("layout/newbang_activity_note_0", R.layout.newbang_activity_note);
      sKeys.put("layout/newbang_activity_webview_0", R.layout.newbang_activity_webview);
      sKeys.put("layout/newbang_activity_weeklyselect_list_0", R.layout.newbang_activity_weeklyselect_list);
      sKeys.put("layout/newbang_activity_weeklyselectio_detail_0", R.layout.newbang_activity_weeklyselectio_detail);
      sKeys.put("layout/newbang_fragment_newevent_viewpager_0", R.layout.newbang_fragment_newevent_viewpager);
      sKeys.put("layout/newbang_item_post_noimg_0", R.layout.newbang_item_post_noimg);
      sKeys.put("layout/newbang_item_post_oneimg_0", R.layout.newbang_item_post_oneimg);
      // The last entry closes the set of 30, matching case 30 and the final put into
      // INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/newbang_view_weeklyselectio_detail_list_0", R.layout.newbang_view_weeklyselectio_detail_list);
    }
  }
}
