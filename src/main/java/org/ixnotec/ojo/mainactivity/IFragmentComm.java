/*
 * Declares callbacks between fragments and their host: picking a station by index, and click and
 * share events for news items and video ids.
 */
package org.ixnotec.ojo.mainactivity;

import org.ixnotec.ojo.responseDTO.NewsFeedResponseDto;

public interface IFragmentComm {
    void setSource(int stationIndex);
    interface INewsFragClick {
        void newsFeedClick(NewsFeedResponseDto newsFeed);
        void newsShareClick(String shareObj);
    }
    interface IYoutubeFragClick {
        void newsFeedClick(String videoId);
        void newsShareClick(String videoId);
    }
}
