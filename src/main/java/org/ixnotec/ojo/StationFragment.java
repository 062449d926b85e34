/*
 * Shows the stations as a list and hands a tapped row's position to the hosting MainActivity as
 * the source to play. The rows are built once the activity exists, by pairing the station_names
 * strings with the station_images resources by index.
 */
package org.ixnotec.ojo;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.ListFragment;

import java.util.ArrayList;

import org.ixnotec.ojo.mainactivity.IFragmentComm;

public class StationFragment extends ListFragment implements AdapterView.OnItemClickListener {

    private IFragmentComm mFragComm;

    public static StationFragment getInstance(Bundle args) {
        StationFragment fragment = new StationFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    public void setFragComm(IFragmentComm callback) {
        mFragComm = callback;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.station_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Create list of station
        TypedArray array = getResources().obtainTypedArray(R.array.station_images);
        String[] stationName = getResources().getStringArray(R.array.station_names);
        // Only the first three entries of each array are read, so both arrays need at least three
        // items.
        ArrayList<StationElement> stationElements = new ArrayList<>(3);

        for (int i = 0; i < 3; i++) {
            // A missing image entry yields -1 rather than a resource id.
            StationElement stationElement = new StationElement(stationName[i], array.getResourceId(i, -1));
            stationElements.add(stationElement);
        }
        // The TypedArray is recycled once every resource id has been read from it.
        array.recycle();

        StationAdapter adapter = new StationAdapter(getContext(), stationElements);
        setListAdapter(adapter);
        // Clicks come back to onItemClick, which passes the row position, equal to the array
        // index, to setSource.
        getListView().setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((MainActivity)getActivity()).setSource(position);
    }
}
