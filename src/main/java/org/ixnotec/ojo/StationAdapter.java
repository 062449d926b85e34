/*
 * Binds a list of StationElement items to rows inflated from station_row, showing each station's
 * name and image. Rows are reused, and each row keeps its looked-up child views in a holder stored
 * as the row's tag.
 */
package org.ixnotec.ojo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

class StationAdapter extends ArrayAdapter<StationElement> {

    private final Context context;

    StationAdapter(Context context, ArrayList<StationElement> list) {
        super(context, R.layout.station_row, list);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final StationElement element = getItem(position);

        // A new row is inflated only when there is none to recycle. A recycled row already carries
        // its holder in its tag, which saves the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.station_row, parent, false);
            holder.stationName = convertView.findViewById(R.id.station_name);
            holder.stationImage = convertView.findViewById(R.id.station_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null item leaves the row's views as inflated or as last bound.
        if (element != null) {
            holder.stationName.setText(element.stationName);
            holder.stationImage.setImageResource(element.stationImage);
        }

        return convertView;
    }

    private static class ViewHolder {
        TextView stationName;
        ImageView stationImage;
    }

}
