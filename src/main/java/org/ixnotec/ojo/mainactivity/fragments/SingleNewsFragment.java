/*
 * Fills one post's screen from a NewsFeedResponseDto read out of the fragment arguments: title,
 * lead image, author, categories, elapsed time and the HTML body in a WebView. The back button
 * goes through the activity's back handling, and share passes the post link to the host activity.
 */
package org.ixnotec.ojo.mainactivity.fragments;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;

import org.ixnotec.ojo.Constants;
import org.ixnotec.ojo.R;
import org.ixnotec.ojo.Utils;
import org.ixnotec.ojo.databinding.FragmentSingleNewsBinding;
import org.ixnotec.ojo.mainactivity.IFragmentComm;
import org.ixnotec.ojo.responseDTO.NewsFeedResponseDto;
import org.ixnotec.ojo.utility.HtmlParsingUtility;

/**
 * Shows the one post passed under news_feed_dto. Back closes it through the activity, and share
 * hands the post link to the activity.
 */
public class SingleNewsFragment extends Fragment {

    /**
     * With null args no arguments are set, and onCreateView then fails at requireArguments, so
     * callers must pass a bundle holding the post.
     */
    public static SingleNewsFragment getInstance(Bundle args) {
        SingleNewsFragment singleNewsFragment = new SingleNewsFragment();
        if (args != null) {
            singleNewsFragment.setArguments(args);
        }
        return singleNewsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentSingleNewsBinding binding = FragmentSingleNewsBinding.inflate(inflater, container, false);
        NewsFeedResponseDto news = requireArguments().getParcelable(Constants.IKeyBundle.KEY_NEWS_FEED_DTO);

        // fromHtml followed by toString drops markup and decodes entities, so a title of "Rock
        // &amp; Roll" shows as "Rock & Roll".
        binding.tvNewsTitle.setText(Html.fromHtml(news.getTitle().getRendered()).toString());
        String imgSrc = HtmlParsingUtility.getImgSrc(news);
        // An empty source means the post has no usable image, and the bundled placeholder is shown
        // instead.
        if (imgSrc.length() > 0) {
            Picasso.get().load(imgSrc).into(binding.ivNews);
        } else {
            binding.ivNews.setImageResource(R.drawable.place_holder_news_feed);
        }
        // authorName is filled by the news list, not by the server, so it can be absent; an empty
        // label is shown then.
        binding.tvAuthorName.setText(news.getAuthorName() != null ? news.getAuthorName() : "");
        // Names are joined before decoding, so ["News", "Arts &amp; Music"] becomes "News, Arts &
        // Music".
        binding.tvCategory.setText(Html.fromHtml(TextUtils.join(", ", news.getCategory())).toString());
        binding.tvElapsedTime.setText(Utils.processDateTime(news.getDate()));
        binding.webView.loadDataWithBaseURL(null, news.getContent().getRendered(), "text/html", "UTF-8", null);

        binding.ivBack.setOnClickListener(v -> requireActivity().onBackPressed());
        // The cast needs the host activity to implement INewsFragClick; any other host throws
        // ClassCastException on the first tap.
        binding.ivShare.setOnClickListener(v ->
                ((IFragmentComm.INewsFragClick) requireActivity()).newsShareClick(news.getLink()));
        return binding.getRoot();
    }
}
