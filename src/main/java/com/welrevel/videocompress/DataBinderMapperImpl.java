/*
 * Maps layout resource ids and root view tags to the generated binding classes for five layouts.
 * getDataBinder turns a resource id into a small local constant through INTERNAL_LAYOUT_ID_LOOKUP.
 * It then checks the root view's tag before building the matching binding. getLayoutId goes the
 * other way, from a tag to a resource id. convertBrIdToString names the bindable variable ids.
 * collectDependencies adds the base adapters' mapper, so the merged mapper consults it as well.
 */
package com.welrevel.videocompress;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.welrevel.videocompress.databinding.ActivityVideoSelectionBindingImpl;
import com.welrevel.videocompress.databinding.DialogProgressLayoutBindingImpl;
import com.welrevel.videocompress.databinding.DialogRemoveAdsBindingImpl;
import com.welrevel.videocompress.databinding.FragmentVideoConversionCompleteBindingImpl;
import com.welrevel.videocompress.databinding.FragmentVideoSelectionBindingImpl;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYVIDEOSELECTION = 1;

  private static final int LAYOUT_DIALOGPROGRESSLAYOUT = 2;

  private static final int LAYOUT_DIALOGREMOVEADS = 3;

  private static final int LAYOUT_FRAGMENTVIDEOCONVERSIONCOMPLETE = 4;

  private static final int LAYOUT_FRAGMENTVIDEOSELECTION = 5;

  /**
   * Maps a resource id to a local constant. SparseIntArray.get returns 0 for an id that is not in
   * the table, so the constants start at 1.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welrevel.videocompress.R.layout.activity_video_selection, LAYOUT_ACTIVITYVIDEOSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welrevel.videocompress.R.layout.dialog_progress_layout, LAYOUT_DIALOGPROGRESSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welrevel.videocompress.R.layout.dialog_remove_ads, LAYOUT_DIALOGREMOVEADS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welrevel.videocompress.R.layout.fragment_video_conversion_complete, LAYOUT_FRAGMENTVIDEOCONVERSIONCOMPLETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.welrevel.videocompress.R.layout.fragment_video_selection, LAYOUT_FRAGMENTVIDEOSELECTION);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, the id of R.layout.dialog_remove_ads gives 3 and selects the third case below.
    // A layout from another module gives 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A value of 0 means the layout is not one of these five, so the method falls through to null
    // and leaves the lookup to other mappers.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Generated layouts carry a tag on their root. A root without a tag is rejected here rather
      // than bound.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYVIDEOSELECTION: {
          // Only the variant tagged with the _0 suffix exists for each layout. A root with any
          // other tag throws instead of being bound with the wrong class.
          if ("layout/activity_video_selection_0".equals(tag)) {
            return new ActivityVideoSelectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPROGRESSLAYOUT: {
          if ("layout/dialog_progress_layout_0".equals(tag)) {
            return new DialogProgressLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_progress_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREMOVEADS: {
          if ("layout/dialog_remove_ads_0".equals(tag)) {
            return new DialogRemoveAdsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_remove_ads is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEOCONVERSIONCOMPLETE: {
          if ("layout/fragment_video_conversion_complete_0".equals(tag)) {
            return new FragmentVideoConversionCompleteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_conversion_complete is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEOSELECTION: {
          if ("layout/fragment_video_selection_0".equals(tag)) {
            return new FragmentVideoSelectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_selection is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids outside the table. A non-null result from this method therefore always
    // means a binding was built.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This mapper builds no binding from several root views, so this form always returns null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value as an unknown tag, so callers test for 0 rather than
    // null.
    if (tag == null) {
      return 0;
    }
    // Maps a tag to a resource id. For example, "layout/dialog_progress_layout_0" gives
    // R.layout.dialog_progress_layout. The boxed Integer is null for an unknown tag, which becomes
    // 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id outside 0 to 6.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base adapters' mapper is returned so that its bindings are looked up too.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Names of the bindable variables, keyed by id. Id 0 is "_all", the id that stands for all
   * properties.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "isConversionComplete");
      sKeys.put(2, "isDataAvailable");
      sKeys.put(3, "isPreview");
      sKeys.put(4, "isProgressVisible");
      sKeys.put(5, "presenter");
      sKeys.put(6, "price");
    }
  }

  /**
   * This table is built on the first use of getLayoutId, because a nested class's static block
   * runs only when that class is first touched.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/activity_video_selection_0", com.welrevel.videocompress.R.layout.activity_video_selection);
      sKeys.put("layout/dialog_progress_layout_0", com.welrevel.videocompress.R.layout.dialog_progress_layout);
      sKeys.put("layout/dialog_remove_ads_0", com.welrevel.videocompress.R.layout.dialog_remove_ads);
      sKeys.put("layout/fragment_video_conversion_complete_0", com.welrevel.videocompress.R.layout.fragment_video_conversion_complete);
      sKeys.put("layout/fragment_video_selection_0", com.welrevel.videocompress.R.layout.fragment_video_selection);
    }
  }
}
