/*
 * Holds direct references to the nineteen required child views of the fragment_contact layout,
 * whose root is a LinearLayout. inflate builds the tree and calls bind, which resolves the views
 * one id at a time in the same order as the fields. bind throws on the first id it cannot find, so
 * a binding exists only when every view is present. Most fields are TextViews, including ivBack;
 * ivNav is the one ImageView and view is a plain View.
 */
package org.ixnotec.ojo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.ixnotec.ojo.R;

public final class FragmentContactBinding implements ViewBinding {
  /**
   * Root returned by getRoot; every public field was found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound as a TextView, so the layout must put a TextView or subclass under iv_back; an image
   * view there makes bind throw ClassCastException.
   */
  @NonNull
  public final TextView ivBack;

  @NonNull
  public final ImageView ivNav;

  @NonNull
  public final TextView lifePhoneNum;

  @NonNull
  public final TextView starPhoneNum;

  @NonNull
  public final TextView starWhatsappNum;

  @NonNull
  public final TextView tvAddress;

  /**
   * The ten tv_email_ fields that start here are looked up consecutively in bind, in the same
   * alphabetical order as declared.
   */
  @NonNull
  public final TextView tvEmailAllangray;

  @NonNull
  public final TextView tvEmailCamille;

  @NonNull
  public final TextView tvEmailMercedes;

  @NonNull
  public final TextView tvEmailMusic;

  @NonNull
  public final TextView tvEmailNews;

  @NonNull
  public final TextView tvEmailRawfusionent;

  @NonNull
  public final TextView tvEmailRobert;

  @NonNull
  public final TextView tvEmailTraffic;

  @NonNull
  public final TextView tvEmailTweez1;

  @NonNull
  public final TextView tvEmailVicky;

  /**
   * Plain View, so any view class under the view id passes. The news feed and schedule bindings
   * look up the same R.id.view constant, each only inside its own root.
   */
  @NonNull
  public final View view;

  @NonNull
  public final TextView wePhoneNum;

  @NonNull
  public final TextView weWhatsappNum;

  /**
   * Called only from bind once all nineteen lookups succeed. Arguments follow field order, and
   * since most are TextViews, swapping two would still compile.
   */
  private FragmentContactBinding(@NonNull LinearLayout rootView, @NonNull TextView ivBack,
      @NonNull ImageView ivNav, @NonNull TextView lifePhoneNum, @NonNull TextView starPhoneNum,
      @NonNull TextView starWhatsappNum, @NonNull TextView tvAddress,
      @NonNull TextView tvEmailAllangray, @NonNull TextView tvEmailCamille,
      @NonNull TextView tvEmailMercedes, @NonNull TextView tvEmailMusic,
      @NonNull TextView tvEmailNews, @NonNull TextView tvEmailRawfusionent,
      @NonNull TextView tvEmailRobert, @NonNull TextView tvEmailTraffic,
      @NonNull TextView tvEmailTweez1, @NonNull TextView tvEmailVicky, @NonNull View view,
      @NonNull TextView wePhoneNum, @NonNull TextView weWhatsappNum) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivNav = ivNav;
    this.lifePhoneNum = lifePhoneNum;
    this.starPhoneNum = starPhoneNum;
    this.starWhatsappNum = starWhatsappNum;
    this.tvAddress = tvAddress;
    this.tvEmailAllangray = tvEmailAllangray;
    this.tvEmailCamille = tvEmailCamille;
    this.tvEmailMercedes = tvEmailMercedes;
    this.tvEmailMusic = tvEmailMusic;
    this.tvEmailNews = tvEmailNews;
    this.tvEmailRawfusionent = tvEmailRawfusionent;
    this.tvEmailRobert = tvEmailRobert;
    this.tvEmailTraffic = tvEmailTraffic;
    this.tvEmailTweez1 = tvEmailTweez1;
    this.tvEmailVicky = tvEmailVicky;
    this.view = view;
    this.wePhoneNum = wePhoneNum;
    this.weWhatsappNum = weWhatsappNum;
  }

  /**
   * Narrows the return type to LinearLayout for callers that need it without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so on a missing view the exception comes with the root
    // already in parent.
    return bind(root);
  }

  @NonNull
  public static FragmentContactBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // A break from any check skips the constructor call and reaches the throw with id naming that
    // check's view.
    missingId: {
      // Lookups follow field-name order, so when several views are missing only the first is
      // reported. For example, with both tv_address and wePhoneNum absent, the message names
      // tv_address.
      id = R.id.iv_back;
      TextView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_nav;
      ImageView ivNav = ViewBindings.findChildViewById(rootView, id);
      if (ivNav == null) {
        break missingId;
      }

      id = R.id.lifePhoneNum;
      TextView lifePhoneNum = ViewBindings.findChildViewById(rootView, id);
      if (lifePhoneNum == null) {
        break missingId;
      }

      id = R.id.starPhoneNum;
      TextView starPhoneNum = ViewBindings.findChildViewById(rootView, id);
      if (starPhoneNum == null) {
        break missingId;
      }

      id = R.id.starWhatsappNum;
      TextView starWhatsappNum = ViewBindings.findChildViewById(rootView, id);
      if (starWhatsappNum == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_email_allangray;
      TextView tvEmailAllangray = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailAllangray == null) {
        break missingId;
      }

      id = R.id.tv_email_camille;
      TextView tvEmailCamille = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailCamille == null) {
        break missingId;
      }

      id = R.id.tv_email_mercedes;
      TextView tvEmailMercedes = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailMercedes == null) {
        break missingId;
      }

      id = R.id.tv_email_music;
      TextView tvEmailMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailMusic == null) {
        break missingId;
      }

      id = R.id.tv_email_news;
      TextView tvEmailNews = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailNews == null) {
        break missingId;
      }

      id = R.id.tv_email_rawfusionent;
      TextView tvEmailRawfusionent = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailRawfusionent == null) {
        break missingId;
      }

      id = R.id.tv_email_robert;
      TextView tvEmailRobert = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailRobert == null) {
        break missingId;
      }

      id = R.id.tv_email_traffic;
      TextView tvEmailTraffic = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailTraffic == null) {
        break missingId;
      }

      id = R.id.tv_email_tweez1;
      TextView tvEmailTweez1 = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailTweez1 == null) {
        break missingId;
      }

      id = R.id.tv_email_vicky;
      TextView tvEmailVicky = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailVicky == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.wePhoneNum;
      TextView wePhoneNum = ViewBindings.findChildViewById(rootView, id);
      if (wePhoneNum == null) {
        break missingId;
      }

      id = R.id.weWhatsappNum;
      TextView weWhatsappNum = ViewBindings.findChildViewById(rootView, id);
      if (weWhatsappNum == null) {
        break missingId;
      }

      // The cast to LinearLayout happens after all lookups; any other root type throws
      // ClassCastException here.
      return new FragmentContactBinding((LinearLayout) rootView, ivBack, ivNav, lifePhoneNum,
          starPhoneNum, starWhatsappNum, tvAddress, tvEmailAllangray, tvEmailCamille,
          tvEmailMercedes, tvEmailMusic, tvEmailNews, tvEmailRawfusionent, tvEmailRobert,
          tvEmailTraffic, tvEmailTweez1, tvEmailVicky, view, wePhoneNum, weWhatsappNum);
    }
    // The message names the id that failed, for example "Missing required view with ID:
    // org.ixnotec.ojo:id/tv_address".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown only after a break, since a completed block always returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
