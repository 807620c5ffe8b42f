/*
 * Carries the folder groups found by the video scan over the event bus, as a single event object
 * that subscribers read the list from.
 */
package com.gardetro.videoplayer.events;

import com.gardetro.videoplayer.models.VideoGroup;

import java.util.List;

public class VideoEvents {

    /**
     * Posted by GetLocalVideoListJob with the device's videos grouped by folder.
     */
    public static class OnLocalVideoListGot {
        /**
         * Holds the very list object the poster passed in; the constructor stores the reference as
         * it is.
         */
        private final List<VideoGroup> videoGroupList;

        public OnLocalVideoListGot(List<VideoGroup> videoGroupList) {
            this.videoGroupList = videoGroupList;
        }

        public List<VideoGroup> getVideoGroupList() {
            return videoGroupList;
        }
    }
}
