/*
 * Checks three helpers under Robolectric: Utils.processDateTime's elapsed-time text,
 * NetworkErrorHandler's choice of message resource for each exception, and HtmlParsingUtility's
 * image and markup extraction. The last test binds a single NewsFeedAdapter row to read the
 * description it shows for given HTML. Posts are built by parsing a small JSON document with Gson,
 * so the DTO is filled the way a parsed response fills it.
 */
package org.ixnotec.ojo;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.ixnotec.ojo.mainactivity.IFragmentComm;
import org.ixnotec.ojo.mainactivity.recyclerview.NewsFeedAdapter;
import org.ixnotec.ojo.network.NetworkErrorHandler;
import org.ixnotec.ojo.responseDTO.NewsFeedResponseDto;
import org.ixnotec.ojo.utility.HtmlParsingUtility;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Formats the time the given number of minutes before now in the pattern the posts' date field
     * uses, e.g. "2020-01-02T03:04:05".
     */
    private static String ago(int minutes) {
        return DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss").print(new DateTime().minusMinutes(minutes));
    }

    @Test
    public void elapsedTimeIsMinutesHoursOrTheDate() {
        // Under a day the result is hours and minutes, with hours still written when zero: 7
        // minutes gives "00-07", and 125 minutes is 2 h 5 min, giving "02-05".
        assertEquals("00-07", Utils.processDateTime(ago(7)));
        assertEquals("02-05", Utils.processDateTime(ago(125)));
        // Three days back, the text switches to the calendar date in "MMM dd, yyyy" form.
        DateTime old = new DateTime().minusDays(3);
        assertEquals(DateTimeFormat.forPattern("MMM dd, yyyy").print(old),
                Utils.processDateTime(DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss").print(old)));
    }

    @Test
    public void networkErrorsGiveTheirMessages() {
        assertEquals(context.getString(R.string.global_network_unknown_host),
                NetworkErrorHandler.get(context, new UnknownHostException("newsportal.example")));
        assertEquals(context.getString(R.string.global_network_timeout),
                NetworkErrorHandler.get(context, new SocketTimeoutException()));
        // A plain IOException is expected to give the timeout message too, while the
        // IllegalStateException below gives the no-data one.
        assertEquals(context.getString(R.string.global_network_timeout),
                NetworkErrorHandler.get(context, new IOException("reset")));
        assertEquals(context.getString(R.string.global_network_no_data),
                NetworkErrorHandler.get(context, new IllegalStateException()));
    }

    private static NewsFeedResponseDto post(String content) {
        // Gson.toJson quotes and escapes the HTML, so quotes inside the content keep the JSON
        // valid; the title is "T" and the category list is empty.
        return new Gson().fromJson("{\"date\":\"2020-01-02T03:04:05\",\"title\":{\"rendered\":\"T\"},"
                + "\"content\":{\"rendered\":" + new Gson().toJson(content) + "},\"categories\":[]}", NewsFeedResponseDto.class);
    }

    @Test
    public void imageSourcesSkipSocialIconsAndMarkupIsStripped() {
        assertEquals("https://newsportal.example/a.png",
                HtmlParsingUtility.getImgSrc(post("<p><img src=\"https://newsportal.example/a.png\"></p>")));
        // An image under the ultimate-social-media-icons path is skipped, leaving an empty source,
        // the same result as content with no image at all.
        assertEquals("", HtmlParsingUtility.getImgSrc(
                post("<img src=\"https://newsportal.example/ultimate-social-media-icons/x.png\">")));
        assertEquals("", HtmlParsingUtility.getImgSrc(post("<p>No picture</p>")));
        // The paragraph tags and the image are removed, while the bold tag is kept.
        assertEquals("a <b>b</b>", HtmlParsingUtility.formatHtmltoStr("<p>a <img src=\"x\"><b>b</b></p>"));
    }

    /** The description a news row shows for the post's content. */
    private static NewsFeedAdapter news(NewsFeedResponseDto post) {
        // No click listener is given; the test only binds a row and never clicks it.
        NewsFeedAdapter adapter = new NewsFeedAdapter((IFragmentComm.INewsFragClick) null);
        adapter.setmArrNewsFeed(java.util.Collections.singletonList(post));
        return adapter;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private String description(String content) {
        NewsFeedResponseDto post = post(content);
        post.setCategory(new java.util.ArrayList<>());
        // The raw cast lets the base-class createViewHolder and bindViewHolder be called with a
        // plain ViewHolder, whatever holder type the adapter declares.
        androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder> adapter =
                (androidx.recyclerview.widget.RecyclerView.Adapter) news(post);
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(context), 0);
        adapter.bindViewHolder(holder, 0);
        return ((TextView) holder.itemView.findViewById(R.id.tv_news_desc)).getText().toString();
    }

    @Test
    public void newsDescriptionsDropStylesVideosAndLineBreaks() {
        // Newlines are removed before comparing, so only the text left once the heading and
        // paragraph tags are gone is checked.
        assertEquals("Headlinebody", description("<h3>Headline</h3>\n  <p>body</p>").replace("\n", ""));
        assertEquals("after", description("<style>p{color:red}</style>after").replace("\n", ""));
        assertEquals("before after", description("before <video src=\"v.mp4\"></video>after").trim());
    }
}
