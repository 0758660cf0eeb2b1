/*
 * Gives typed access to the dialog_progress_layout view tree. The static inflate and bind methods
 * pass the layout resource to ViewDataBinding, which returns the concrete subclass. Callers then
 * read the view fields or set the isPreview flag. The abstract setter is where the subclass stores
 * the value, marks it dirty and schedules a rebind, while the getter only returns the last stored
 * value. The views are fixed at construction, so the fields stay valid for as long as the binding
 * lives.
 */
package com.welrevel.videocompress.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.welrevel.videocompress.R;

public abstract class DialogProgressLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CircularProgressBar circularProgressBar;

  @NonNull
  public final TextView labelConversionInProcess;

  @NonNull
  public final TextView labelPleaseWait;

  @NonNull
  public final TextView labelPreview;

  @NonNull
  public final ProgressBar progressBarCircular;

  @NonNull
  public final TextView textProgress;

  /**
   * Holds the last value passed to setIsPreview. It may be null, which is also what getIsPreview
   * returns before any call to the setter.
   */
  @Bindable
  protected Boolean mIsPreview;

  /**
   * Receives views that the subclass has already located and stores them; the superclass keeps the
   * binding component, the root and the count of local observed fields.
   */
  protected DialogProgressLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircularProgressBar circularProgressBar, TextView labelConversionInProcess,
      TextView labelPleaseWait, TextView labelPreview, ProgressBar progressBarCircular,
      TextView textProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.circularProgressBar = circularProgressBar;
    this.labelConversionInProcess = labelConversionInProcess;
    this.labelPleaseWait = labelPleaseWait;
    this.labelPreview = labelPreview;
    this.progressBarCircular = progressBarCircular;
    this.textProgress = textProgress;
  }

  public abstract void setIsPreview(@Nullable Boolean IsPreview);

  @Nullable
  public Boolean getIsPreview() {
    return mIsPreview;
  }

  @NonNull
  public static DialogProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, which stays null unless one was registered through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogProgressLayoutBinding>inflateInternal(inflater, R.layout.dialog_progress_layout, root, attachToRoot, component);
  }

  @NonNull
  public static DialogProgressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogProgressLayoutBinding>inflateInternal(inflater, R.layout.dialog_progress_layout, null, false, component);
  }

  /**
   * Wraps a view already inflated from dialog_progress_layout instead of inflating a new one.
   */
  public static DialogProgressLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogProgressLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogProgressLayoutBinding)bind(component, view, R.layout.dialog_progress_layout);
  }
}
