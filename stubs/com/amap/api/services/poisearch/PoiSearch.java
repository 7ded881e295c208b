// Stand-in for the AMap search SDK (AMap's web service, unreachable here). Searches the places in
// the class-path file places.csv (name,province,city,district,address,latitude,longitude): the
// keyword matches name or address (empty matches all); with a SearchBound only places within its
// radius count, nearest first. The type and city of the Query are not used. The page arrives on
// the main looper through onPoiSearched(result, 1000).
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {

    private static final int CODE_SUCCESS = 1000;
    private static List<PoiItem> places;

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {
        private final String keyword;
        private int pageSize = 20;
        private int pageNum = 1;

        /** type: POI type code; city: city name or code (both not used by the stand-in). */
        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /** Pages count from 1. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        /** radius in metres. */
        public SearchBound(LatLonPoint center, int radius) {
            this.center = center;
            this.radius = radius;
        }
    }

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        // The file read, filtering and paging all run on the calling thread before anything is
        // posted, and only the listener call goes to the main looper; the AMap SDK runs the whole
        // search off the caller's thread.
        final PoiResult result = new PoiResult(search());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(result, CODE_SUCCESS);
                }
            }
        });
    }

    private ArrayList<PoiItem> search() {
        List<PoiItem> found = new ArrayList<>();
        for (PoiItem place : getPlaces()) {
            if (query.keyword != null && !query.keyword.isEmpty()
                    && !place.getTitle().contains(query.keyword) && !place.getSnippet().contains(query.keyword)) {
                continue;
            }
            if (bound == null) {
                found.add(place);
                continue;
            }
            int distance = distance(bound.center, place.getLatLonPoint());
            if (distance <= bound.radius) {
                found.add(new PoiItem(place.getTitle(), place.getSnippet(), place.getLatLonPoint(), place.getProvinceName(),
                        place.getCityName(), place.getAdName(), distance));
            }
        }
        if (bound != null) {
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return Integer.compare(a.getDistance(), b.getDistance());
                }
            });
        }
        int from = Math.max(0, (query.pageNum - 1) * query.pageSize);
        int to = Math.min(found.size(), from + query.pageSize);
        return from < to ? new ArrayList<>(found.subList(from, to)) : new ArrayList<PoiItem>();
    }

    /** Great-circle distance in metres. */
    private static int distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
    }

    /** The places of places.csv (distance -1), read once. */
    private static synchronized List<PoiItem> getPlaces() {
        if (places != null) {
            return places;
        }
        List<PoiItem> list = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                PoiSearch.class.getResourceAsStream("places.csv"), "UTF-8"))) {
            reader.readLine(); // header
            String line;
            while ((line = reader.readLine()) != null) {
                String[] f = line.split(",");
                if (f.length < 7) {
                    continue;
                }
                list.add(new PoiItem(f[0], f[4], new LatLonPoint(Double.parseDouble(f[5]), Double.parseDouble(f[6])),
                        f[1], f[2], f[3], -1));
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read places.csv", e);
        }
        places = list;
        return places;
    }
}
