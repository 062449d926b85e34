/*
 * Holds direct references to the three required child views of the fragment_schedule layout,
 * rooted at a FrameLayout. inflate builds the tree and bind resolves each id, throwing on the
 * first one missing.
 */
package org.ixnotec.ojo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.ixnotec.ojo.R;

public final class FragmentScheduleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Bound as a TextView; a non-TextView under iv_back makes bind throw ClassCastException.
   */
  @NonNull
  public final TextView ivBack;

  @NonNull
  public final View view;

  @NonNull
  public final WebView webView;

  private FragmentScheduleBinding(@NonNull FrameLayout rootView, @NonNull TextView ivBack,
      @NonNull View view, @NonNull WebView webView) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.view = view;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScheduleBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // A break on any null lookup skips the constructor and reaches the throw with id on the
    // failing view.
    missingId: {
      id = R.id.iv_back;
      TextView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new FragmentScheduleBinding((FrameLayout) rootView, ivBack, view, webView);
    }
    // For example, a layout without the WebView reports org.ixnotec.ojo:id/webView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
