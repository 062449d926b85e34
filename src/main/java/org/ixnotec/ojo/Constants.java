/*
 * Shared keys: notification action strings, the foreground-service notification ID, and bundle or
 * extra keys for passed data.
 */
package org.ixnotec.ojo;

public class Constants {

    public interface ACTION {
        String ACTION_PLAY = "action_play";
        String ACTION_PAUSE = "action_pause";
        String ACTION_STOP = "action_stop";
    }

    public interface NOTIFICATION_ID {
        int FOREGROUND_SERVICE = 101;
    }

    public static String DECODED_BITMAP = "decoded_bitmap";

    public interface IKeyBundle {
        String KEY_NEWS_FEED_DTO = "news_feed_dto";
    }

}
