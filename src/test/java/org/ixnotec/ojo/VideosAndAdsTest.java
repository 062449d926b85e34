/*
 * Launches MainActivity against StandIn before each test, then checks the three video-list pages
 * of the video tab and the rotating ad banner. The expected video ids and titles are parsed from
 * the page markup in StandIn's wordpress data, and the expected ads come from its adverts array,
 * so the checks follow whatever data StandIn holds. tearDown stops StandIn and clears Firebase
 * statics.
 */
package org.ixnotec.ojo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.ixnotec.ojo.mainactivity.viewmodel.MainViewModel;
import org.ixnotec.ojo.responseDTO.AddImgSrcDTO;
import org.ixnotec.ojo.stubs.Host;
import org.ixnotec.ojo.stubs.StandIn;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideosAndAdsTest {
    private StandIn standIn;
    private MainActivity activity;
    private Host host;

    @Before
    public void setUp() throws Exception {
        // StandIn is started before Host so that the activity's first requests reach it.
        standIn = StandIn.start();
        host = Host.start();
        activity = host.activity();
    }

    @After
    public void tearDown() {
        StandIn.stop();
        Host.finish();
    }

    /** The page's videos in the stand-in's markup: id and title. */
    private String[][] videos(String page) throws Exception {
        // The pages object is keyed by page id, and its values are HTML strings.
        String html = standIn.wordpress.getJSONObject("pages").getString(page);
        // Each data-videoid value is paired with the nearest gallery title after it, because .*?
        // is lazy. Since . does not match line breaks, both must be on the same line. For example,
        // data-videoid="abc" … epyt-gallery-title">Song< gives {"abc", "Song"}.
        Matcher m = Pattern.compile("data-videoid=\"([^\"]+)\".*?epyt-gallery-title\">([^<]+)<").matcher(html);
        java.util.List<String[]> videos = new java.util.ArrayList<>();
        while (m.find()) {
            videos.add(new String[]{m.group(1), m.group(2)});
        }
        // The videos stay in the order they appear in the markup.
        return videos.toArray(new String[0][]);
    }

    /** The video list of the pager's page for that tab, once it is laid out. */
    private RecyclerView list(int tab) {
        ViewPager2 pager = activity.findViewById(R.id.viewpager);
        // The pager's child 0 is its internal RecyclerView, and a page has no holder until it is
        // laid out, so null is returned then.
        RecyclerView.ViewHolder page = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(tab);
        return page == null ? null : page.itemView.findViewById(R.id.rv_youtube_feed);
    }

    @Test
    public void youtubeTabListsThePlaylistsOfItsPages() throws Exception {
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_youtube);
        Host.idle(100);
        TabLayout tabs = activity.findViewById(R.id.slidingTabs);
        assertEquals(3, tabs.getTabCount());
        // Tab order maps onto these page ids, so tab 1 lists the videos of page 438.
        String[] pageIds = {"13", "438", "1840"};
        for (int tab = 0; tab < 3; tab++) {
            tabs.selectTab(tabs.getTabAt(tab));
            String[][] videos = videos(pageIds[tab]);
            int t = tab;
            // Waits until the page exists and its adapter holds as many rows as the markup has
            // videos.
            assertTrue(Host.idleUntil(() -> list(t) != null && list(t).getAdapter().getItemCount() == videos.length, 10000));
            Host.idle(100);
            RecyclerView list = list(tab);
            for (int i = 0; i < videos.length; i++) {
                // Each position is scrolled into view first, because a holder exists only for rows
                // that are laid out.
                list.scrollToPosition(i);
                Host.idle(50);
                View row = list.findViewHolderForAdapterPosition(i).itemView;
                assertEquals(videos[i][1], ((TextView) row.findViewById(R.id.tv_video_title)).getText().toString());
            }
            // At least one request for the thumbnail image must have reached StandIn.
            assertTrue(standIn.count("/wp-content/uploads/video.png") > 0);

            list.scrollToPosition(0);
            Host.idle(50);
            View row = list.findViewHolderForAdapterPosition(0).itemView;
            row.performClick();
            Intent view = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            // Clicking a row opens the video by its id, and the share icon offers the watch URL
            // for the same id as text.
            assertEquals("vnd.youtube://" + videos[0][0], view.getDataString());
            row.findViewById(R.id.iv_share).performClick();
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals("https://www.youtube.com/watch?v=" + videos[0][0],
                    ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        }

        // Requests for page 13 counted so far serve as a baseline, so the refresh must add a new
        // one.
        long before = standIn.count("pages%2F13");
        tabs.selectTab(tabs.getTabAt(0));
        Host.idle(100);
        // Leaving the app and coming back twice: one refresh still redraws the list once.
        host.controller.pause().resume().pause().resume();
        Host.idle(100);
        int[] redraws = {0};
        // The observer is registered only after the pause and resume cycles, so it counts only the
        // redraws caused by the refresh.
        list(0).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                redraws[0]++;
            }
        });
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) list(0).getParent();
        // The listener field is private, so it is read by reflection to call onRefresh without a
        // swipe gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        assertTrue(Host.idleUntil(() -> standIn.count("pages%2F13") > before, 10000));
        assertTrue(Host.idleUntil(() -> redraws[0] > 0, 10000));
        Host.idle(300);
        // A further 300 ms passes before the check, so that a late second redraw would be counted.
        assertEquals(1, redraws[0]);
    }

    /** The image that the banner was given to load. */
    private static String shownImage(MainViewModel viewModel) {
        java.util.List<AddImgSrcDTO> sources = viewModel.getAddSrcDto().getValue();
        // Null until the view model holds a value, and otherwise the full-size source URL of the
        // first entry.
        return sources == null ? null : sources.get(0).getMediaDetails().getSizes().getFull().getSourceUrl();
    }

    @Test
    public void adsRotateEveryTwoMinutesAndCanBeClosedOrOpened() throws Exception {
        JSONArray adverts = standIn.wordpress.getJSONArray("adverts");
        MainViewModel viewModel = new ViewModelProvider(activity).get(MainViewModel.class);
        assertTrue(Host.idleUntil(() -> activity.findViewById(R.id.addImg).getVisibility() == View.VISIBLE, 10000));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lyt_ad).getVisibility());
        // There are length + 1 passes, so the last one checks the wrap back to the first ad. With
        // three adverts, shown runs 0 to 3 and index runs 0, 1, 2, 0.
        for (int shown = 0; shown <= adverts.length(); shown++) {
            int index = shown % adverts.length();
            String link = adverts.getJSONObject(index).getString("link");
            String image = adverts.getJSONObject(index).getString("image");
            assertEquals(link, activity.addLink);
            // The banner's media lookup is a request that carries the advert's id as parent.
            String media = "media?parent=" + adverts.getJSONObject(index).getInt("id");
            assertTrue(Host.idleUntil(() -> standIn.count(media) > 0, 10000));
            assertTrue(Host.idleUntil(() -> image.equals(shownImage(viewModel)), 10000));
            // Requests are cleared under their own lock, so the next pass's media count sees only
            // new requests.
            synchronized (standIn.requests) {
                standIn.requests.clear();
            }
            // Two minutes on the looper's clock brings the next ad.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        }

        // After the last pass the current ad is the first one again, and clicking its image opens
        // its link.
        activity.findViewById(R.id.addImg).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(activity.addLink, open.getDataString());

        // The cross hides the layout, the image and the cross itself.
        activity.findViewById(R.id.cross).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.lyt_ad).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.addImg).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.cross).getVisibility());
    }
}
