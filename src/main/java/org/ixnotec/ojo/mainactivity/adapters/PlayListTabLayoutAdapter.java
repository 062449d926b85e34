/*
 * Supplies a ViewPager2 with three playlist pages, one fragment per position, each built without
 * arguments.
 */
package org.ixnotec.ojo.mainactivity.adapters;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import org.ixnotec.ojo.mainactivity.fragments.PlayListOneFragment;
import org.ixnotec.ojo.mainactivity.fragments.PlayListThreeFragment;
import org.ixnotec.ojo.mainactivity.fragments.PlayListTwoFragment;

public class PlayListTabLayoutAdapter extends FragmentStateAdapter {

    public PlayListTabLayoutAdapter(Fragment fragment) {
        super(fragment);
    }

    /**
     * Positions 0 and 1 give the first and second playlist; any other position, 2 included, falls
     * through to the third.
     */
    @Override
    public Fragment createFragment(int position) {
        if(position == 0){
            return PlayListOneFragment.getInstance(null);
        } else if( position == 1){
            return PlayListTwoFragment.getInstance(null);
        }
       return PlayListThreeFragment.getInstance(null);
    }

    /**
     * Must agree with createFragment, which handles positions 0 to 2.
     */
    @Override
    public int getItemCount() {
        return 3;
    }
}
