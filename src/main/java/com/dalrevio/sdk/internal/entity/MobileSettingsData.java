/*
 * Mobile settings object with nested URL, cache and map groups. isSettingsValid checks that the
 * required parts are present before use.
 */
package com.dalrevio.sdk.internal.entity;

import com.google.gson.JsonArray;

public class MobileSettingsData {
    public URLs urls;
    public Cache cache;
    public MapSettings map;

    public boolean isSettingsValid() {
        // Required: the freemium search URL, the plane list and plane detail feed URLs, and a map
        // group. airportList and cache are not checked, and an empty string passes.
        if(urls == null) return false;
        else if(urls.search == null) return false;
        else if(urls.search.freemium == null) return false;
        else if(urls.feed == null) return false;
        else if(urls.feed.planeList == null) return false;
        else if(urls.feed.planeDetail == null) return false;
        else if (map == null) return false;

        return true;
    }


    public class URLs {
        public Search search;
        public Feed feed;

        public class Search {
            public String freemium;
        }

        public class Feed {
            public String planeList;
            public String planeDetail;
            public String airportList;
        }
    }

    public class MapSettings {
        public JsonArray trailColourByMeters;
        public int lapsedCoverageSeconds;
    }

    public class Cache {
        public int airportCacheTimestamp;
    }

}
