/*
 * Shows three playlist pages in a ViewPager2 and links a TabLayout to it. Each tab gets a custom
 * view, taken from the active or the inactive tab layout, and views are swapped as tabs change.
 * TabLayoutMediator draws the tabs once from the pager's current item, and the selection listener
 * then restyles the tab that gains selection and the one that loses it.
 */
package org.ixnotec.ojo.mainactivity.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import org.ixnotec.ojo.databinding.FragmentYoutubeBinding;
import org.ixnotec.ojo.databinding.PlayListActiveTabLayoutBinding;
import org.ixnotec.ojo.databinding.PlayListDeactiveTabLayoutBinding;
import org.ixnotec.ojo.mainactivity.adapters.PlayListTabLayoutAdapter;

/**
 * The three playlists in a ViewPager2 with a TabLayout joined to it. The selected tab is drawn
 * with the active tab layout, the others with the inactive one.
 */
public class YouTubeFragment extends Fragment {
    /**
     * Indexed by tab position, so the pager adapter must offer no more than three pages, or
     * tabView throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] TAB_TITLES = {"Playlist One", "Playlist Two", "Playlist Three"};

    public static YouTubeFragment getInstance(Bundle args) {
        YouTubeFragment youTubeFragment = new YouTubeFragment();
        if (args != null) {
            youTubeFragment.setArguments(args);
        }
        return youTubeFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentYoutubeBinding binding = FragmentYoutubeBinding.inflate(inflater, container, false);
        binding.viewpager.setAdapter(new PlayListTabLayoutAdapter(this));
        // The mediator builds a tab for each adapter page when attached and marks only the pager's
        // current page as active; after that it does not restyle tabs on selection.
        new TabLayoutMediator(binding.slidingTabs, binding.viewpager, (tab, position) ->
                tab.setCustomView(tabView(position, position == binding.viewpager.getCurrentItem()))).attach();
        // Without this listener the tabs would keep the style they were first drawn with after the
        // user switches pages.
        binding.slidingTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.setCustomView(tabView(tab.getPosition(), true));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.setCustomView(tabView(tab.getPosition(), false));
            }

            // A reselected tab already shows the active view, so nothing is redrawn.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        return binding.getRoot();
    }

    /**
     * Inflates a new view on every call, so each selection change swaps in a new custom view
     * rather than reusing the old one.
     */
    private View tabView(int position, boolean active) {
        if (active) {
            PlayListActiveTabLayoutBinding tab = PlayListActiveTabLayoutBinding.inflate(getLayoutInflater());
            tab.tabTitle.setText(TAB_TITLES[position]);
            return tab.getRoot();
        }
        PlayListDeactiveTabLayoutBinding tab = PlayListDeactiveTabLayoutBinding.inflate(getLayoutInflater());
        tab.tabTitle.setText(TAB_TITLES[position]);
        return tab.getRoot();
    }
}
