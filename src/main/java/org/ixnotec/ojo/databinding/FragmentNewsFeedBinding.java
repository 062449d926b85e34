/*
 * Holds direct references to six required child views of the fragment_news_feed layout, rooted at
 * a FrameLayout. inflate builds that tree and calls bind, which resolves each id in field order.
 * bind either returns the complete binding or throws naming the first id absent.
 */
package org.ixnotec.ojo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.ixnotec.ojo.R;

public final class FragmentNewsFeedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A TextView here, unlike the ImageView bound under the same iv_back id by the single news
   * binding; each binding checks the class its own layout declares.
   */
  @NonNull
  public final TextView ivBack;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final RecyclerView rvYoutubeFeed;

  @NonNull
  public final Spinner spnNewsCategories;

  @NonNull
  public final SwipeRefreshLayout srlNews;

  /**
   * Plain View, so any view class under the view id satisfies the lookup.
   */
  @NonNull
  public final View view;

  private FragmentNewsFeedBinding(@NonNull FrameLayout rootView, @NonNull TextView ivBack,
      @NonNull ProgressBar progressbar, @NonNull RecyclerView rvYoutubeFeed,
      @NonNull Spinner spnNewsCategories, @NonNull SwipeRefreshLayout srlNews, @NonNull View view) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.progressbar = progressbar;
    this.rvYoutubeFeed = rvYoutubeFeed;
    this.spnNewsCategories = spnNewsCategories;
    this.srlNews = srlNews;
    this.view = view;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_news_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsFeedBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Any null lookup breaks to the throw below, skipping the constructor, with id set to that
    // lookup's id.
    missingId: {
      id = R.id.iv_back;
      TextView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.rv_youtube_feed;
      RecyclerView rvYoutubeFeed = ViewBindings.findChildViewById(rootView, id);
      if (rvYoutubeFeed == null) {
        break missingId;
      }

      id = R.id.spn_news_categories;
      Spinner spnNewsCategories = ViewBindings.findChildViewById(rootView, id);
      if (spnNewsCategories == null) {
        break missingId;
      }

      id = R.id.srl_news;
      SwipeRefreshLayout srlNews = ViewBindings.findChildViewById(rootView, id);
      if (srlNews == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all six views are found; another root type
      // throws ClassCastException.
      return new FragmentNewsFeedBinding((FrameLayout) rootView, ivBack, progressbar, rvYoutubeFeed,
          spnNewsCategories, srlNews, view);
    }
    // getResourceName returns package:type/entry, so a missing SwipeRefreshLayout reports
    // org.ixnotec.ojo:id/srl_news.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
