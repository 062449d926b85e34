/*
 * Exercises the news tab end to end against the JSON held in StandIn's wordpress object: paging,
 * category filtering, dropping a late filtered page, pull-to-refresh, the failure toast and the
 * single-post view with sharing. Expected values are recomputed from that same JSON, so the
 * assertions follow whatever posts, users and categories it contains. Each test starts StandIn
 * before MainActivity and selects the news tab; tearDown stops both.
 */
package org.ixnotec.ojo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ixnotec.ojo.mainactivity.fragments.SingleNewsFragment;
import org.ixnotec.ojo.stubs.Host;
import org.ixnotec.ojo.stubs.StandIn;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    private StandIn standIn;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        standIn = StandIn.start();
        activity = Host.start().activity();
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_news_feed);
        // The short idle lets the fragment change run; each test still waits through listed for
        // the rows themselves.
        Host.idle(100);
    }

    @After
    public void tearDown() {
        StandIn.stop();
        Host.finish();
    }

    private RecyclerView list() {
        // The news list's RecyclerView carries the id rv_youtube_feed.
        return activity.findViewById(R.id.rv_youtube_feed);
    }

    private boolean listed(int count) {
        // Returns Host.idleUntil's result for an exact item count within 10 s; callers assert on
        // it.
        return Host.idleUntil(() -> list().getAdapter().getItemCount() == count, 10000);
    }

    private View row(int position) {
        // Scrolling and idling first gets the row laid out and bound, since
        // findViewHolderForAdapterPosition only finds holders for laid-out rows.
        list().scrollToPosition(position);
        Host.idle(50);
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The stand-in's posts, newest first, keeping those in the category (0: all). */
    private List<JSONObject> posts(int category) throws Exception {
        JSONArray all = standIn.wordpress.getJSONArray("posts");
        List<JSONObject> posts = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            // Word boundaries keep ids apart: for category 1 the array text "[12,3]" does not
            // match, while "[1,12]" does.
            if (category == 0 || all.getJSONObject(i).getJSONArray("categories").toString().matches(".*\\b" + category + "\\b.*")) {
                posts.add(all.getJSONObject(i));
            }
        }
        // Dates in this fixed-width ISO form sort as strings in time order, so the reversed
        // comparison puts the newest first.
        posts.sort((a, b) -> b.optString("date").compareTo(a.optString("date")));
        return posts;
    }

    /** The names as shown: WordPress sends & in a name as &amp;. */
    private Map<Integer, String> names(String key) throws Exception {
        Map<Integer, String> names = new HashMap<>();
        JSONArray all = standIn.wordpress.getJSONArray(key);
        for (int i = 0; i < all.length(); i++) {
            names.put(all.getJSONObject(i).getInt("id"), all.getJSONObject(i).getString("name").replace("&amp;", "&"));
        }
        return names;
    }

    private void pullToRefresh(int id) throws Exception {
        // SwipeRefreshLayout keeps its listener in the private field mListener; calling onRefresh
        // on it starts the same refresh a swipe would, without a touch gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(id))).onRefresh();
    }

    @Test
    public void newsListsPagesFiltersAndRefreshes() throws Exception {
        assertTrue(listed(20));
        List<JSONObject> posts = posts(0);
        Map<Integer, String> authors = names("users");
        Map<Integer, String> categories = names("categories");
        for (int position : new int[]{0, 1}) {
            View row = row(position);
            JSONObject post = posts.get(position);
            assertEquals(post.getString("title"), text(row, R.id.tv_news_title));
            assertEquals("Author: " + authors.get(post.getInt("author")), text(row, R.id.tv_author_name));
            // The category text is a comma-separated list whose first entry is the post's first
            // category.
            assertEquals(categories.get(post.getJSONArray("categories").getInt(0)), text(row, R.id.tv_category).split(", ")[0]);
            assertTrue(text(row, R.id.tv_news_desc).startsWith("Story "));
            boolean hasImage = post.getString("content").contains("<img");
            // A row shows the placeholder drawable exactly when the post content has no img tag.
            assertEquals(!hasImage, shadowOf(((android.widget.ImageView) row.findViewById(R.id.iv_news_image)).getDrawable())
                    .getCreatedFromResId() == R.drawable.place_holder_news_feed);
        }
        Spinner spinner = activity.findViewById(R.id.spn_news_categories);
        // The spinner lists an All entry followed by one entry per category.
        assertEquals(1 + categories.size(), spinner.getAdapter().getCount());
        assertEquals("All", spinner.getAdapter().getItem(0).toString());

        // Scrolling far past the end loads more rows until every post is listed; a second scroll
        // must then leave the count for page=3 at zero.
        list().scrollBy(0, 100000);
        assertTrue(listed(posts.size()));
        list().scrollBy(0, 100000);
        Host.idle(300);
        assertEquals(0, standIn.count("page=3"));

        String category = "Politics & Economy";
        int position = 0;
        // Both the spinner position and the category id are found by the shown name, which is why
        // names turns &amp; back into &.
        for (int i = 1; i < spinner.getAdapter().getCount(); i++) {
            if (spinner.getAdapter().getItem(i).toString().equals(category)) {
                position = i;
            }
        }
        assertTrue(position > 0);
        int id = 0;
        for (Map.Entry<Integer, String> entry : categories.entrySet()) {
            if (entry.getValue().equals(category)) {
                id = entry.getKey();
            }
        }
        spinner.setSelection(position, false);
        List<JSONObject> filtered = posts(id);
        assertTrue(listed(filtered.size()));
        for (int i = 0; i < filtered.size(); i++) {
            assertEquals(filtered.get(i).getString("title"), text(row(i), R.id.tv_news_title));
        }

        // Back to All while the category's page is still on its way: that late page is dropped.
        spinner.setSelection(0, false);
        assertTrue(listed(20));
        // From here the category's query part is named in standIn.late, and the filter is left 100
        // ms after being chosen.
        standIn.late = "categories=" + id;
        spinner.setSelection(position, false);
        Host.idle(100);
        spinner.setSelection(0, false);
        assertTrue(listed(20));
        // 1500 ms gives the filtered page time to come in; the list must still hold the 20 posts
        // of All.
        Host.idle(1500);
        assertEquals(20, list().getAdapter().getItemCount());

        // A style or video tag left open still shows the post's text.
        posts.get(0).put("content", "<style>p {margin: 0}<p>Story in style</p>");
        // posts holds the JSON objects of standIn.wordpress itself, so these two edits change the
        // posts the refresh below fetches.
        posts.get(1).put("content", "<p>Story on video</p><video src=\"clip.mp4\">");

        // The count for the posts route is read first so the wait below can see it grow after the
        // refresh.
        long before = standIn.count("rest_route=%2Fwp%2Fv2%2Fposts");
        pullToRefresh(R.id.srl_news);
        assertTrue(Host.idleUntil(() -> standIn.count("rest_route=%2Fwp%2Fv2%2Fposts") > before, 10000));
        assertTrue(listed(20));
        // The style text may stay in front of the paragraph text, so only containment is checked;
        // the open video tag must leave exactly the paragraph text.
        assertTrue(text(row(0), R.id.tv_news_desc).contains("Story in style"));
        assertEquals("Story on video", text(row(1), R.id.tv_news_desc));
    }

    @Test
    public void aFailedRefreshToasts() throws Exception {
        assertTrue(listed(20));
        // With StandIn stopped before the refresh, the refresh fails and the news fragment must
        // toast its failure text.
        StandIn.stop();
        pullToRefresh(R.id.srl_news);
        assertTrue(Host.idleUntil(() -> "News call failed".equals(ShadowToast.getTextOfLatestToast()), 10000));
    }

    @Test
    public void aPostOpensOverTheListAndSharesItsLink() throws Exception {
        assertTrue(listed(20));
        JSONObject post = posts(0).get(0);
        row(0).performClick();
        Host.idle(100);
        Fragment single = activity.getSupportFragmentManager().findFragmentByTag("NEWSFEED");
        assertTrue(single instanceof SingleNewsFragment);
        View view = single.getView();
        assertEquals(post.getString("title"), text(view, R.id.tv_news_title));
        // Unlike the row, the single view shows the author without the "Author: " prefix.
        assertEquals(names("users").get(post.getInt("author")), text(view, R.id.tv_author_name));
        assertEquals(names("categories").get(post.getJSONArray("categories").getInt(0)), text(view, R.id.tv_category).split(", ")[0]);
        assertEquals(Utils.processDateTime(post.getString("date")), text(view, R.id.tv_elapsed_time));
        // The WebView gets the post's raw content HTML through loadDataWithBaseURL.
        assertEquals(post.getString("content"), shadowOf((WebView) view.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data);

        view.findViewById(R.id.iv_share).performClick();
        // Share starts a chooser whose wrapped intent carries the post's link as EXTRA_TEXT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(post.getString("link"), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        activity.onBackPressed();
        Host.idle(100);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("NEWSFEED"));
        // Going back removes the fragment and leaves the list at its 20 rows.
        assertEquals(20, list().getAdapter().getItemCount());

        row(1).performClick();
        Host.idle(100);
        activity.getSupportFragmentManager().findFragmentByTag("NEWSFEED").getView().findViewById(R.id.iv_back).performClick();
        Host.idle(100);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("NEWSFEED"));
    }
}
