// Stand-in for the AMap search SDK (a server): asks the content server replacement's "poi" collection on a
// background thread and answers on the main thread (code 0, or 27 when the server cannot be reached).
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Builds a request to the "poi" path under the app's server_url string resource and fetches it
 * with a plain HTTP GET on a new thread. It parses the "data" array into PoiItemDetail records and
 * posts the outcome to the listener on the main thread. The code is 0 on success, 27 on an
 * IOException and 1 on malformed JSON, and either failure passes a null result. A detail search
 * hands on only the first record, or null when none came back. The 0-based page number is sent
 * plus one, so page 0 asks for page=1.
 */
public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
    }

    public static class Query {
        private final String query;
        private final String category;
        private int pageSize;
        private int pageNum;

        /** The content server has no cities: city is not sent. */
        public Query(String query, String category, String city) {
            this.query = query;
            this.category = category;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /** 0-based, as the callers count. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        /** The content server keeps no discounts or group-buys to limit to. */
        public void setLimitDiscount(boolean limitDiscount) {
        }

        public void setLimitGroupbuy(boolean limitGroupbuy) {
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        /** The content server always sorts by distance. */
        public SearchBound(LatLonPoint center, int radius, boolean distanceSort) {
            this.center = center;
            this.radius = radius;
        }
    }

    private static final int OK = 0;
    private static final int NETWORK_ERROR = 27;
    private static final int BAD_ANSWER = 1;

    private final String serverUrl;
    private final Query query;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPoiSearchListener listener;
    private SearchBound bound;

    public PoiSearch(Context context, Query query) {
        serverUrl = context.getString(context.getResources().getIdentifier("server_url", "string",
                context.getPackageName()));
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    /** Points of the query's category (within the bound's radius, nearest first), one page. */
    public void searchPOIAsyn() {
        String url = serverUrl + "poi?category=" + encode(query.category) + "&keywords="
                + encode(query.query);
        if (bound != null) {
            url += "&lng=" + bound.center.getLongitude() + "&lat=" + bound.center.getLatitude()
                    + "&radius=" + bound.radius;
        }
        url += "&page=" + (query.pageNum + 1) + "&pagesize=" + query.pageSize;
        fetch(url, false);
    }

    public void searchPOIDetailAsyn(String poiId) {
        fetch(serverUrl + "poi?id=" + encode(poiId), true);
    }

    private void fetch(final String url, final boolean detail) {
        new Thread() {
            @Override
            public void run() {
                ArrayList<PoiItem> items = null;
                int code = OK;
                try {
                    items = parse(get(url));
                } catch (IOException e) {
                    code = NETWORK_ERROR;
                } catch (JSONException e) {
                    code = BAD_ANSWER;
                }
                final ArrayList<PoiItem> found = items;
                final int rCode = code;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (detail) {
                            listener.onPoiItemDetailSearched(found == null || found.isEmpty() ? null
                                    : (PoiItemDetail) found.get(0), rCode);
                        } else {
                            listener.onPoiSearched(found == null ? null : new PoiResult(query, found), rCode);
                        }
                    }
                });
            }
        }.start();
    }

    private static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1;) {
                body.write(buffer, 0, n);
            }
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /** Reads the records of {"code":0,"data":[...]}. */
    private static ArrayList<PoiItem> parse(String answer) throws JSONException {
        JSONArray data = new JSONObject(answer).getJSONArray("data");
        ArrayList<PoiItem> items = new ArrayList<PoiItem>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject poi = data.getJSONObject(i);
            items.add(new PoiItemDetail(poi.getString("id"),
                    new LatLonPoint(poi.getDouble("latitude"), poi.getDouble("longitude")),
                    poi.optString("address"), poi.optString("tel"), poi.optString("typeName")));
        }
        return items;
    }

    private static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }
}
