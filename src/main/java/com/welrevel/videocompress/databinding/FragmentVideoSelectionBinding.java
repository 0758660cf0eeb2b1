/*
 * Typed view holder for the fragment_video_selection layout. It exposes the layout's views as
 * public final fields and keeps three bindable variables in protected fields. Static factories
 * either inflate the layout or attach to an already inflated view. The setters are abstract, so a
 * concrete subclass decides how a new value reaches the views, while the getters just return the
 * stored field. Every factory uses the same layout resource. The overloads without a component
 * supply DataBindingUtil.getDefaultComponent().
 */
package com.welrevel.videocompress.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welrevel.videocompress.R;
import com.welrevel.videocompress.presenter.VideoSelectionPresenter;

/**
 * Subclasses must implement the three setters and pass every view to the protected constructor.
 */
public abstract class FragmentVideoSelectionBinding extends ViewDataBinding {
  /**
   * The view fields are final and assigned only in the constructor, so they point to the same
   * views for the binding's whole life.
   */
  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final ImageView btnPlayPreview;

  @NonNull
  public final TextView buttonStartConversion;

  @NonNull
  public final ConstraintLayout compressVideoDetailsContainer;

  @NonNull
  public final Guideline guideline10;

  @NonNull
  public final Guideline guideline30;

  @NonNull
  public final Guideline guidelinePreview30;

  @NonNull
  public final Guideline guidelineVertical2;

  @NonNull
  public final Guideline guidelineVertical8;

  @NonNull
  public final TextView labelApproxSize;

  @NonNull
  public final TextView labelConversionPercentage;

  @NonNull
  public final TextView labelFileSize;

  @NonNull
  public final TextView labelPreviewBitRate;

  @NonNull
  public final TextView labelTotalBitRate;

  @NonNull
  public final TextView lblCompressVideo;

  @NonNull
  public final TextView lblOriginalVideo;

  @NonNull
  public final CardView mediaContainer;

  @NonNull
  public final ConstraintLayout mediaContainerPreview;

  @NonNull
  public final CardView originalVideoContainer;

  @NonNull
  public final ConstraintLayout originalVideoDetailsContainer;

  @NonNull
  public final CardView previewContainer;

  @NonNull
  public final CardView previewMediaContainer;

  @NonNull
  public final SeekBar seekBarChangeBitRate;

  @NonNull
  public final ImageView videoPlayer;

  @NonNull
  public final ImageView videoPlayerPreview;

  /**
   * The bindable fields start as null. Their Boolean type allows null, so callers reading the
   * getters must handle it.
   */
  @Bindable
  protected Boolean mIsConversionComplete;

  @Bindable
  protected Boolean mIsProgressVisible;

  @Bindable
  protected VideoSelectionPresenter mPresenter;

  /**
   * The parameter order is the contract with subclasses, which cast each view from their mapped
   * array and pass it in exactly this order. _localFieldCount is handed to ViewDataBinding
   * unchanged.
   */
  protected FragmentVideoSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnPlay, ImageView btnPlayPreview, TextView buttonStartConversion,
      ConstraintLayout compressVideoDetailsContainer, Guideline guideline10, Guideline guideline30,
      Guideline guidelinePreview30, Guideline guidelineVertical2, Guideline guidelineVertical8,
      TextView labelApproxSize, TextView labelConversionPercentage, TextView labelFileSize,
      TextView labelPreviewBitRate, TextView labelTotalBitRate, TextView lblCompressVideo,
      TextView lblOriginalVideo, CardView mediaContainer, ConstraintLayout mediaContainerPreview,
      CardView originalVideoContainer, ConstraintLayout originalVideoDetailsContainer,
      CardView previewContainer, CardView previewMediaContainer, SeekBar seekBarChangeBitRate,
      ImageView videoPlayer, ImageView videoPlayerPreview) {
    // The superclass must be initialised before the view fields are assigned, as Java requires
    // super to run first.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPlay = btnPlay;
    this.btnPlayPreview = btnPlayPreview;
    this.buttonStartConversion = buttonStartConversion;
    this.compressVideoDetailsContainer = compressVideoDetailsContainer;
    this.guideline10 = guideline10;
    this.guideline30 = guideline30;
    this.guidelinePreview30 = guidelinePreview30;
    this.guidelineVertical2 = guidelineVertical2;
    this.guidelineVertical8 = guidelineVertical8;
    this.labelApproxSize = labelApproxSize;
    this.labelConversionPercentage = labelConversionPercentage;
    this.labelFileSize = labelFileSize;
    this.labelPreviewBitRate = labelPreviewBitRate;
    this.labelTotalBitRate = labelTotalBitRate;
    this.lblCompressVideo = lblCompressVideo;
    this.lblOriginalVideo = lblOriginalVideo;
    this.mediaContainer = mediaContainer;
    this.mediaContainerPreview = mediaContainerPreview;
    this.originalVideoContainer = originalVideoContainer;
    this.originalVideoDetailsContainer = originalVideoDetailsContainer;
    this.previewContainer = previewContainer;
    this.previewMediaContainer = previewMediaContainer;
    this.seekBarChangeBitRate = seekBarChangeBitRate;
    this.videoPlayer = videoPlayer;
    this.videoPlayerPreview = videoPlayerPreview;
  }

  /**
   * Whether storing the value also schedules a rebind depends on the subclass.
   */
  public abstract void setIsConversionComplete(@Nullable Boolean isConversionComplete);

  @Nullable
  public Boolean getIsConversionComplete() {
    // Returns whatever the setter last stored, or null if it was never called.
    return mIsConversionComplete;
  }

  public abstract void setIsProgressVisible(@Nullable Boolean isProgressVisible);

  @Nullable
  public Boolean getIsProgressVisible() {
    return mIsProgressVisible;
  }

  public abstract void setPresenter(@Nullable VideoSelectionPresenter presenter);

  @Nullable
  public VideoSelectionPresenter getPresenter() {
    return mPresenter;
  }

  /**
   * Uses the parent to inflate the layout. With attachToRoot true, the inflated root is also added
   * to that parent.
   */
  @NonNull
  public static FragmentVideoSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVideoSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_video_selection through inflateInternal and returns the binding
    // created for it, using the given component.
    return ViewDataBinding.<FragmentVideoSelectionBinding>inflateInternal(inflater, R.layout.fragment_video_selection, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVideoSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVideoSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentVideoSelectionBinding>inflateInternal(inflater, R.layout.fragment_video_selection, null, false, component);
  }

  @NonNull
  public static FragmentVideoSelectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVideoSelectionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast to this type depends on the view having been inflated from
    // fragment_video_selection, the layout id passed here.
    return (FragmentVideoSelectionBinding)bind(component, view, R.layout.fragment_video_selection);
  }
}
