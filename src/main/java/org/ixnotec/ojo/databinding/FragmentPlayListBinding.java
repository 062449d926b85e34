/*
 * Holds direct references to the four required child views of the fragment_play_list layout,
 * rooted at a FrameLayout. inflate builds that tree and passes it to bind, which resolves each id
 * in turn. bind returns the binding only when all four are present.
 */
package org.ixnotec.ojo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.ixnotec.ojo.R;

public final class FragmentPlayListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final RecyclerView rvYoutubeFeed;

  @NonNull
  public final SwipeRefreshLayout swiperefresh;

  /**
   * The VideoView under vv_yt_video; like every field, set once by the constructor and never null
   * afterward.
   */
  @NonNull
  public final VideoView vvYtVideo;

  /**
   * Reached only from bind, after every lookup returned non-null.
   */
  private FragmentPlayListBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressbar,
      @NonNull RecyclerView rvYoutubeFeed, @NonNull SwipeRefreshLayout swiperefresh,
      @NonNull VideoView vvYtVideo) {
    this.rootView = rootView;
    this.progressbar = progressbar;
    this.rvYoutubeFeed = rvYoutubeFeed;
    this.swiperefresh = swiperefresh;
    this.vvYtVideo = vvYtVideo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_play_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the four ids in order and reports only the first one missing, for example
   * "org.ixnotec.ojo:id/swiperefresh".
   */
  @NonNull
  public static FragmentPlayListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // A failed lookup breaks past the return to the throw, with id left on the failing view.
    missingId: {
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

      id = R.id.swiperefresh;
      SwipeRefreshLayout swiperefresh = ViewBindings.findChildViewById(rootView, id);
      if (swiperefresh == null) {
        break missingId;
      }

      id = R.id.vv_yt_video;
      VideoView vvYtVideo = ViewBindings.findChildViewById(rootView, id);
      if (vvYtVideo == null) {
        break missingId;
      }

      // Cast happens only here, after the four lookups; a root that is not a FrameLayout throws
      // ClassCastException.
      return new FragmentPlayListBinding((FrameLayout) rootView, progressbar, rvYoutubeFeed,
          swiperefresh, vvYtVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only a break reaches this throw, since the completed block returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
