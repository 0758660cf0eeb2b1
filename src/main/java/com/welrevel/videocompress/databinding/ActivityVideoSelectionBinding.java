/*
 * An abstract binding that holds the video-selection activity layout's views as final fields, set
 * once by the generated subclass. Screens reach the drawer, the navigation view and the ad
 * container through these fields instead of looking them up by id.
 */
package com.welrevel.videocompress.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.navigation.NavigationView;

/**
 * Binding for R.layout.activity_video_selection: the drawer, its navigation view and the banner
 * container. The layout has no variables.
 */
public abstract class ActivityVideoSelectionBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView navigationView;

  /**
   * The subclass passes 0 for the field count, because this layout observes no fields.
   */
  protected ActivityVideoSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout adViewContainer, DrawerLayout drawerLayout, NavigationView navigationView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adViewContainer = adViewContainer;
    this.drawerLayout = drawerLayout;
    this.navigationView = navigationView;
  }
}
