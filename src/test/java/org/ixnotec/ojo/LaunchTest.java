/*
 * Launches MainActivity through Host and checks the first screen: FirebaseApp exists, the station
 * list has three rows named from the station_names array in order, and each of the five
 * bottom-navigation items puts its own fragment, with a view, into rl_frag_container.
 */
package org.ixnotec.ojo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.Menu;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.FirebaseApp;

import org.ixnotec.ojo.mainactivity.fragments.ContactFragment;
import org.ixnotec.ojo.mainactivity.fragments.NewsFeedFragment;
import org.ixnotec.ojo.mainactivity.fragments.ScheduleFragment;
import org.ixnotec.ojo.mainactivity.fragments.YouTubeFragment;
import org.ixnotec.ojo.stubs.Host;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void appStartsWithStationsAndFiveTabsEachOpeningItsFragment() {
        Host host = Host.start();
        MainActivity activity = host.activity();
        assertNotNull(FirebaseApp.getInstance());

        ListView list = activity.findViewById(android.R.id.list);
        String[] names = activity.getResources().getStringArray(R.array.station_names);
        assertEquals(3, list.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            // Gives the list a size before each row view is built from its adapter.
            list.layout(0, 0, 1080, 1920);
            TextView name = list.getAdapter().getView(i, null, list).findViewById(R.id.station_name);
            assertEquals(names[i], name.getText().toString());
        }

        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        Menu menu = navigation.getMenu();
        assertEquals(5, menu.size());
        // items and expected pair by index: selecting items[i] must show an instance of
        // expected[i].
        int[] items = {R.id.nav_news_feed, R.id.nav_youtube, R.id.nav_schedule, R.id.nav_contact, R.id.nav_station};
        Class<?>[] expected = {NewsFeedFragment.class, YouTubeFragment.class, ScheduleFragment.class,
                ContactFragment.class, StationFragment.class};
        for (int i = 0; i < items.length; i++) {
            navigation.setSelectedItemId(items[i]);
            // The 50 ms idle lets the fragment change run before the container is queried.
            Host.idle(50);
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.rl_frag_container);
            assertEquals(expected[i], shown.getClass());
            assertNotNull(shown.getView());
        }
        // Ends the host this test started, as the other tests do in their tearDown.
        Host.finish();
    }
}
