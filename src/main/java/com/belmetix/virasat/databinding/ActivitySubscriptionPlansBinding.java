/*
 * Declares typed view fields for the activity_subscription_plans layout on top of the data binding
 * library's ViewDataBinding, rather than a plain ViewBinding. The class is abstract and its
 * constructor protected. Instances come from ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind, which resolve the layout id to a binding object that the static methods
 * return as this type. The overloads without a component fill in
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads that take the
 * component as Object.
 */
package com.belmetix.virasat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belmetix.virasat.R;

public abstract class ActivitySubscriptionPlansBinding extends ViewDataBinding {
  @NonNull
  public final Button btnApplyCoupon;

  @NonNull
  public final Button btnBuyNow;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout mLlayoutBottomButtons;

  @NonNull
  public final RecyclerView rvSubscriptionPlans;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView txtCouponCode;

  @NonNull
  public final TextView txtNoData;

  /**
   * Passes the component, root and _localFieldCount unchanged to ViewDataBinding. Each view field
   * is then assigned exactly once.
   */
  protected ActivitySubscriptionPlansBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnApplyCoupon, Button btnBuyNow, ImageView ivBack,
      LinearLayout mLlayoutBottomButtons, RecyclerView rvSubscriptionPlans, TextView tvTitle,
      TextView txtCouponCode, TextView txtNoData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnApplyCoupon = btnApplyCoupon;
    this.btnBuyNow = btnBuyNow;
    this.ivBack = ivBack;
    this.mLlayoutBottomButtons = mLlayoutBottomButtons;
    this.rvSubscriptionPlans = rvSubscriptionPlans;
    this.tvTitle = tvTitle;
    this.txtCouponCode = txtCouponCode;
    this.txtNoData = txtNoData;
  }

  @NonNull
  public static ActivitySubscriptionPlansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is whatever DataBindingUtil.setDefaultComponent last
    // stored, or null if nothing was stored.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_subscription_plans, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivitySubscriptionPlansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument makes inflateInternal's result typed as this class, with no cast
    // at the call site.
    return ViewDataBinding.<ActivitySubscriptionPlansBinding>inflateInternal(inflater, R.layout.activity_subscription_plans, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySubscriptionPlansBinding inflate(@NonNull LayoutInflater inflater) {
    // Routes through the deprecated two-argument overload, so every inflate path ends in
    // inflateInternal with this layout id.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_subscription_plans, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivitySubscriptionPlansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Like the four-argument form with a null parent and attachToRoot false, so the inflated view
    // is not added to any parent.
    return ViewDataBinding.<ActivitySubscriptionPlansBinding>inflateInternal(inflater, R.layout.activity_subscription_plans, null, false, component);
  }

  public static ActivitySubscriptionPlansBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivitySubscriptionPlansBinding bind(@NonNull View view,
      @Nullable Object component) {
    // This calls ViewDataBinding's protected static bind(Object, View, int), not an overload of
    // this method. The cast assumes the binding made for activity_subscription_plans is an
    // instance of this class.
    return (ActivitySubscriptionPlansBinding)bind(component, view, R.layout.activity_subscription_plans);
  }
}
