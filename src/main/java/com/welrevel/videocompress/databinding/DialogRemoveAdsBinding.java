/*
 * Gives typed access to the dialog_remove_ads layout, exposing its buttons, labels, container and
 * guidelines as fields fixed at construction. Two bindable variables feed it: a presenter that
 * receives button clicks and a price string shown on the purchase button. inflate and bind
 * delegate to ViewDataBinding with this layout resource, which returns the concrete subclass. The
 * abstract setters are where that subclass records each change and requests a rebind.
 */
package com.welrevel.videocompress.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welrevel.videocompress.R;
import com.welrevel.videocompress.presenter.RemoveAdsDialogPresenter;

public abstract class DialogRemoveAdsBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnPurchase;

  @NonNull
  public final ConstraintLayout containerMain;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final Guideline guideline6;

  @NonNull
  public final TextView lblAppName;

  @NonNull
  public final TextView lblRemoveAds;

  /**
   * The presenter is read when a button is clicked, not when views are bound, so replacing it
   * takes effect on the next click.
   */
  @Bindable
  protected RemoveAdsDialogPresenter mPresenter;

  /**
   * Holds the text for the purchase button; null is passed unchanged to the text adapter.
   */
  @Bindable
  protected String mPrice;

  protected DialogRemoveAdsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnCancel, TextView btnPurchase, ConstraintLayout containerMain,
      Guideline guideline4, Guideline guideline6, TextView lblAppName, TextView lblRemoveAds) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnPurchase = btnPurchase;
    this.containerMain = containerMain;
    this.guideline4 = guideline4;
    this.guideline6 = guideline6;
    this.lblAppName = lblAppName;
    this.lblRemoveAds = lblRemoveAds;
  }

  /**
   * The concrete setter stores the value before flagging it dirty, so getPresenter returns the new
   * value at once.
   */
  public abstract void setPresenter(@Nullable RemoveAdsDialogPresenter Presenter);

  @Nullable
  public RemoveAdsDialogPresenter getPresenter() {
    return mPresenter;
  }

  public abstract void setPrice(@Nullable String Price);

  @Nullable
  public String getPrice() {
    return mPrice;
  }

  @NonNull
  public static DialogRemoveAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogRemoveAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root immediately; with false, root only
    // supplies layout parameters.
    return ViewDataBinding.<DialogRemoveAdsBinding>inflateInternal(inflater, R.layout.dialog_remove_ads, root, attachToRoot, component);
  }

  @NonNull
  public static DialogRemoveAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogRemoveAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogRemoveAdsBinding>inflateInternal(inflater, R.layout.dialog_remove_ads, null, false, component);
  }

  /**
   * Attaches to an existing view from dialog_remove_ads using the default component.
   */
  public static DialogRemoveAdsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogRemoveAdsBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogRemoveAdsBinding)bind(component, view, R.layout.dialog_remove_ads);
  }
}
