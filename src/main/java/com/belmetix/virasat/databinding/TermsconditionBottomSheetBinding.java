/*
 * Declares an abstract data-binding type for the termscondition_bottom_sheet layout, exposing a
 * Button, a LinearLayout and a WebView as final fields. Unlike the plain view bindings, it extends
 * ViewDataBinding and sends every inflate and bind through that class's helpers together with a
 * binding component. The overloads without a component pass DataBindingUtil.getDefaultComponent(),
 * while the deprecated ones take the component as an argument.
 */
package com.belmetix.virasat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belmetix.virasat.R;

public abstract class TermsconditionBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final Button btnBuyNow;

  @NonNull
  public final LinearLayout mLlayoutBottomButtons;

  @NonNull
  public final WebView webView;

  /**
   * Hands the component, the root view and the local field count to ViewDataBinding, then stores
   * the three views; being protected on an abstract class, it runs only from a subclass.
   */
  protected TermsconditionBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnBuyNow, LinearLayout mLlayoutBottomButtons,
      WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBuyNow = btnBuyNow;
    this.mLlayoutBottomButtons = mLlayoutBottomButtons;
    this.webView = webView;
  }

  /**
   * Uses the default binding component; the root and attachToRoot values go unchanged to the
   * inflater.
   */
  @NonNull
  public static TermsconditionBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TermsconditionBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TermsconditionBottomSheetBinding>inflateInternal(inflater, R.layout.termscondition_bottom_sheet, root, attachToRoot, component);
  }

  /**
   * No parent and no attachment; the default component is looked up and the call goes through the
   * deprecated overload.
   */
  @NonNull
  public static TermsconditionBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TermsconditionBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TermsconditionBottomSheetBinding>inflateInternal(inflater, R.layout.termscondition_bottom_sheet, null, false, component);
  }

  /**
   * Binds an already inflated view using the default component.
   */
  public static TermsconditionBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TermsconditionBottomSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind resolves the binding for this layout id from the component and view,
    // and the result is cast to this type.
    return (TermsconditionBottomSheetBinding)bind(component, view, R.layout.termscondition_bottom_sheet);
  }
}
