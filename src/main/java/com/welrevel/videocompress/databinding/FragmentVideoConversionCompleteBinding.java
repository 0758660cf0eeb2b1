/*
 * Gives typed access to the fragment_video_conversion_complete layout, exposing fourteen views as
 * final fields: image views and their text captions, a CardView, a LinearLayout, a ProgressBar, a
 * file-size label and two guidelines. Callers inflate or bind it through ViewDataBinding with that
 * layout resource and receive the concrete subclass. They then set the presenter and the
 * data-available flag, which the subclass setters store before scheduling the rebind that applies
 * them.
 */
package com.welrevel.videocompress.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welrevel.videocompress.R;
import com.welrevel.videocompress.presenter.ConversionCompletePresenter;

public abstract class FragmentVideoConversionCompleteBinding extends ViewDataBinding {
  /**
   * Every view field is final and set once by the constructor from the subclass's lookup, so the
   * references stay valid while the binding lives.
   */
  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final ImageView buttonMore;

  @NonNull
  public final ImageView buttonNew;

  @NonNull
  public final ImageView buttonSave;

  @NonNull
  public final LinearLayout containerButton;

  /**
   * Guidelines hold no content; they serve only as ConstraintLayout positioning anchors.
   */
  @NonNull
  public final Guideline guidelineVertical20;

  @NonNull
  public final Guideline guidelineVertical80;

  @NonNull
  public final TextView labelFileSize;

  @NonNull
  public final TextView lblMore;

  @NonNull
  public final TextView lblNew;

  @NonNull
  public final TextView lblSave;

  @NonNull
  public final CardView mediaContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView videoPlayer;

  /**
   * May be null; the getter returns whatever the last setPresenter call stored, including null.
   */
  @Bindable
  protected ConversionCompletePresenter mPresenter;

  /**
   * A boxed Boolean, so it can hold null as well as true or false.
   */
  @Bindable
  protected Boolean mIsDataAvailable;

  /**
   * The argument order follows the field order. A subclass must pass each view in its matching
   * position, because the casts on its bindings array decide which view lands in which field.
   */
  protected FragmentVideoConversionCompleteBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView btnPlay, ImageView buttonMore, ImageView buttonNew,
      ImageView buttonSave, LinearLayout containerButton, Guideline guidelineVertical20,
      Guideline guidelineVertical80, TextView labelFileSize, TextView lblMore, TextView lblNew,
      TextView lblSave, CardView mediaContainer, ProgressBar progressBar, ImageView videoPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPlay = btnPlay;
    this.buttonMore = buttonMore;
    this.buttonNew = buttonNew;
    this.buttonSave = buttonSave;
    this.containerButton = containerButton;
    this.guidelineVertical20 = guidelineVertical20;
    this.guidelineVertical80 = guidelineVertical80;
    this.labelFileSize = labelFileSize;
    this.lblMore = lblMore;
    this.lblNew = lblNew;
    this.lblSave = lblSave;
    this.mediaContainer = mediaContainer;
    this.progressBar = progressBar;
    this.videoPlayer = videoPlayer;
  }

  public abstract void setPresenter(@Nullable ConversionCompletePresenter Presenter);

  @Nullable
  public ConversionCompletePresenter getPresenter() {
    return mPresenter;
  }

  public abstract void setIsDataAvailable(@Nullable Boolean IsDataAvailable);

  @Nullable
  public Boolean getIsDataAvailable() {
    return mIsDataAvailable;
  }

  @NonNull
  public static FragmentVideoConversionCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default binding component to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVideoConversionCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Delegates inflation to ViewDataBinding with this layout id, which also creates the concrete
    // binding.
    return ViewDataBinding.<FragmentVideoConversionCompleteBinding>inflateInternal(inflater, R.layout.fragment_video_conversion_complete, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVideoConversionCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the returned root, and the root's layout
    // parameters are not resolved against a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVideoConversionCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentVideoConversionCompleteBinding>inflateInternal(inflater, R.layout.fragment_video_conversion_complete, null, false, component);
  }

  public static FragmentVideoConversionCompleteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVideoConversionCompleteBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the result of ViewDataBinding.bind, which looks up the binding for this layout id on
    // the given view.
    return (FragmentVideoConversionCompleteBinding)bind(component, view, R.layout.fragment_video_conversion_complete);
  }
}
