/*
 * Fixed pair of a station's display name and its drawable resource id.
 */
package org.ixnotec.ojo;

class StationElement {
    final String stationName;
    final int stationImage;


    StationElement(String stationName, int stationImage) {
        this.stationName = stationName;
        this.stationImage = stationImage;
    }
}
