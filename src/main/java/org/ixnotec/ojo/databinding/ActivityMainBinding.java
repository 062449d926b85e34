/*
 * Holds direct references to the views of the activity_main layout. Both inflate methods build the
 * tree from that layout and hand its root to bind. bind looks up nine required child views in a
 * fixed order and returns a binding holding all of them, or throws naming the first id not found.
 * Every field is final and set once, so a returned binding never holds a null view.
 */
package org.ixnotec.ojo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.ixnotec.ojo.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Root of the tree every field below was found under; exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView addImg;

  @NonNull
  public final ImageView cross;

  @NonNull
  public final RelativeLayout lytAd;

  @NonNull
  public final BottomNavigationView navigation;

  @NonNull
  public final LinearLayout noConnection;

  @NonNull
  public final TextView noConnectionText;

  @NonNull
  public final ViewPager pagerContainer;

  @NonNull
  public final RelativeLayout rlFragContainer;

  /**
   * Typed as the slidinguppanel library's panel class; a view of another class under
   * sliding_layout makes bind throw ClassCastException.
   */
  @NonNull
  public final SlidingUpPanelLayout slidingLayout;

  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull ImageView addImg,
      @NonNull ImageView cross, @NonNull RelativeLayout lytAd, @NonNull BottomNavigationView navigation,
      @NonNull LinearLayout noConnection, @NonNull TextView noConnectionText,
      @NonNull ViewPager pagerContainer, @NonNull RelativeLayout rlFragContainer,
      @NonNull SlidingUpPanelLayout slidingLayout) {
    this.rootView = rootView;
    this.addImg = addImg;
    this.cross = cross;
    this.lytAd = lytAd;
    this.navigation = navigation;
    this.noConnection = noConnection;
    this.noConnectionText = noConnectionText;
    this.pagerContainer = pagerContainer;
    this.rlFragContainer = rlFragContainer;
    this.slidingLayout = slidingLayout;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so callers reach layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater has nothing to build layout params from, so the root's layout_
   * attributes are dropped and the root stays detached.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets attach false and uses parent only to build the root's layout params.
   * Attaching is done by hand afterwards, and attachToParent true with a null parent throws at
   * addView.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws while the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block past the return, landing on the throw with id
    // still set to the failing id.
    missingId: {
      id = R.id.addImg;
      // findChildViewById is generic, so a view of the wrong class under this id fails the
      // assignment's cast with ClassCastException rather than the missing-view message.
      ImageView addImg = ViewBindings.findChildViewById(rootView, id);
      if (addImg == null) {
        break missingId;
      }

      id = R.id.cross;
      ImageView cross = ViewBindings.findChildViewById(rootView, id);
      if (cross == null) {
        break missingId;
      }

      id = R.id.lyt_ad;
      RelativeLayout lytAd = ViewBindings.findChildViewById(rootView, id);
      if (lytAd == null) {
        break missingId;
      }

      id = R.id.navigation;
      BottomNavigationView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.no_connection;
      LinearLayout noConnection = ViewBindings.findChildViewById(rootView, id);
      if (noConnection == null) {
        break missingId;
      }

      id = R.id.no_connection_text;
      TextView noConnectionText = ViewBindings.findChildViewById(rootView, id);
      if (noConnectionText == null) {
        break missingId;
      }

      id = R.id.pager_container;
      ViewPager pagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (pagerContainer == null) {
        break missingId;
      }

      id = R.id.rl_frag_container;
      RelativeLayout rlFragContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlFragContainer == null) {
        break missingId;
      }

      id = R.id.sliding_layout;
      SlidingUpPanelLayout slidingLayout = ViewBindings.findChildViewById(rootView, id);
      if (slidingLayout == null) {
        break missingId;
      }

      // The root is cast only here, after all nine lookups; a root that is not a RelativeLayout
      // throws ClassCastException.
      return new ActivityMainBinding((RelativeLayout) rootView, addImg, cross, lytAd, navigation,
          noConnection, noConnectionText, pagerContainer, rlFragContainer, slidingLayout);
    }
    // getResourceName returns "package:type/entry", for example "org.ixnotec.ojo:id/cross" when the
    // cross lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, since the block otherwise always ends in its return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
