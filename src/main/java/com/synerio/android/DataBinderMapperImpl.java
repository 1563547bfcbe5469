/*
 * Resolves a data-binding object for an inflated layout. A layout resource id goes through a
 * static lookup table to a small internal index. The root view's tag is then checked against the
 * tag string expected for that layout, and the matching binding class is built. Both getDataBinder
 * overloads share the table: one takes a single root view, the other an array of root views. An
 * unknown layout id yields null rather than an error, while collectDependencies hands back the
 * mappers of the dependent modules.
 */
package com.synerio.android;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import databinding.ActivityDevReportBinding;
import databinding.ActivityFlutterLayoutBinding;
import databinding.ActivityLaunchBinding;
import databinding.BlankViewLayoutBinding;
import databinding.DialogLicenceBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Indices start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only mean
   * the layout is not one of these five.
   */
  private static final int LAYOUT_ACTIVITYDEVREPORT = 1;

  private static final int LAYOUT_ACTIVITYFLUTTERLAYOUT = 2;

  private static final int LAYOUT_ACTIVITYLAUNCH = 3;

  private static final int LAYOUT_BLANKVIEWLAYOUT = 4;

  private static final int LAYOUT_DIALOGLICENCE = 5;

  // Maps layout resource ids to the internal binder indices above.
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    // Filled once at class load with five distinct pairs; for example, R.layout.activity_launch
    // maps to 3.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dev_report, LAYOUT_ACTIVITYDEVREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_flutter_layout, LAYOUT_ACTIVITYFLUTTERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_launch, LAYOUT_ACTIVITYLAUNCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.blank_view_layout, LAYOUT_BLANKVIEWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_licence, LAYOUT_DIALOGLICENCE);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each call builds a new list with new instances of the two dependency mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.tencnet.gamehelper.floating_log_view.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id absent from the table gives 0, so the check below fails and the method returns
    // null instead of throwing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout whose root view has no tag cannot be matched to a binding, so this case
      // throws rather than returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the tag ending in _0 for its own layout; any other value, such as
      // another layout's tag, throws IllegalArgumentException quoting the tag received.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDEVREPORT: {
          if("layout/activity_dev_report_0".equals(tag)) {
            return new ActivityDevReportBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_dev_report is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFLUTTERLAYOUT: {
          if("layout/activity_flutter_layout_0".equals(tag)) {
            return new ActivityFlutterLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_flutter_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLAUNCH: {
          if("layout/activity_launch_0".equals(tag)) {
            return new ActivityLaunchBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_launch is invalid. Received: " + tag);
        }
        case  LAYOUT_BLANKVIEWLAYOUT: {
          if("layout/blank_view_layout_0".equals(tag)) {
            // This binding's constructor takes an array of root views, so the single view is
            // wrapped in a one-element array.
            return new BlankViewLayoutBinding(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for blank_view_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLICENCE: {
          if("layout/dialog_licence_0".equals(tag)) {
            return new DialogLicenceBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_licence is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, which guarantees views[0] exists
    // below.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other views in the array are passed on
      // unchecked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Only blank_view_layout is handled for several root views; any other known layout id
        // falls out of the switch and returns null.
        case  LAYOUT_BLANKVIEWLAYOUT: {
          if("layout/blank_view_layout_0".equals(tag)) {
            return new BlankViewLayoutBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for blank_view_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }
}
