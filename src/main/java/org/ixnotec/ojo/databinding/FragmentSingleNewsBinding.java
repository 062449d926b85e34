/*
 * Holds direct references to eight required child views of the fragment_single_news layout, whose
 * root is a ScrollView. inflate builds the tree and calls bind, which looks up the ids one by one
 * in field order. bind either returns a binding with every view set or throws naming the first id
 * not found. Three of the views are ImageViews, four are TextViews and one is a WebView.
 */
package org.ixnotec.ojo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.ixnotec.ojo.R;

public final class FragmentSingleNewsBinding implements ViewBinding {
  /**
   * Root returned by getRoot; the eight public fields were all found beneath it.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * An ImageView here, while the contact, news feed and schedule bindings bind iv_back as a
   * TextView; the class must match what this layout declares.
   */
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivNews;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final TextView tvAuthorName;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvElapsedTime;

  @NonNull
  public final TextView tvNewsTitle;

  /**
   * Uses the same webView id as the schedule binding; each lookup searches only its own root.
   */
  @NonNull
  public final WebView webView;

  /**
   * Only bind calls this, after all eight lookups returned non-null.
   */
  private FragmentSingleNewsBinding(@NonNull ScrollView rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivNews, @NonNull ImageView ivShare, @NonNull TextView tvAuthorName,
      @NonNull TextView tvCategory, @NonNull TextView tvElapsedTime, @NonNull TextView tvNewsTitle,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivNews = ivNews;
    this.ivShare = ivShare;
    this.tvAuthorName = tvAuthorName;
    this.tvCategory = tvCategory;
    this.tvElapsedTime = tvElapsedTime;
    this.tvNewsTitle = tvNewsTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSingleNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSingleNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_single_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing view throws with the root already in parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSingleNewsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Any null lookup breaks past the return to the throw, with id on the view that failed.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_news;
      ImageView ivNews = ViewBindings.findChildViewById(rootView, id);
      if (ivNews == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.tv_author_name;
      TextView tvAuthorName = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorName == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tv_elapsed_time;
      TextView tvElapsedTime = ViewBindings.findChildViewById(rootView, id);
      if (tvElapsedTime == null) {
        break missingId;
      }

      id = R.id.tv_news_title;
      TextView tvNewsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsTitle == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The ScrollView cast runs only once all lookups succeed; a root of another class throws
      // ClassCastException.
      return new FragmentSingleNewsBinding((ScrollView) rootView, ivBack, ivNews, ivShare,
          tvAuthorName, tvCategory, tvElapsedTime, tvNewsTitle, webView);
    }
    // For example, a failed tv_category lookup reports "Missing required view with ID:
    // org.ixnotec.ojo:id/tv_category".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
