// Stand-in for the AMap search SDK's PoiSearch (com.amap.api.services.poisearch, no search service
// here): searches the small place list shipped in the app's assets (amap_pois.txt, one place a
// line: name|address|latitude|longitude|province|city). A keyword matches the name or address;
// with a city set, only that city's places count, and cities that do have matches are suggested
// instead. Results come back on the main looper with code 1000.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class PoiSearch {

    public static final String DATA_FILE = "amap_pois.txt";

    /** Success, as the SDK reports it. */
    static final int CODE_OK = 1000;
    /** The SDK's "invalid parameter" code. */
    static final int CODE_INVALID_PARAMS = 1901;
    /** The SDK's "unknown error" code. */
    static final int CODE_UNKNOWN = 1900;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {

        private final String mQueryString;
        private final String mCategory;
        private final String mCity;
        private int mPageSize = 20;
        private int mPageNum = 1;

        public Query(String query, String category) {
            this(query, category, null);
        }

        public Query(String query, String category, String city) {
            mQueryString = query;
            mCategory = category;
            mCity = city;
        }

        public String getQueryString() {
            return mQueryString;
        }

        public String getCategory() {
            return mCategory;
        }

        public String getCity() {
            return mCity;
        }

        public void setPageSize(int pageSize) {
            mPageSize = Math.max(1, Math.min(pageSize, 50));
        }

        public int getPageSize() {
            return mPageSize;
        }

        /** Pages count from 1; 0 is taken as the first page too. */
        public void setPageNum(int pageNum) {
            mPageNum = pageNum;
        }

        public int getPageNum() {
            return mPageNum;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Query)) {
                return false;
            }
            Query other = (Query) o;
            return mPageSize == other.mPageSize && mPageNum == other.mPageNum
                    && Objects.equals(mQueryString, other.mQueryString)
                    && Objects.equals(mCategory, other.mCategory)
                    && Objects.equals(mCity, other.mCity);
        }

        @Override
        public int hashCode() {
            return Objects.hash(mQueryString, mCategory, mCity, mPageSize, mPageNum);
        }
    }

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Query mQuery;
    private OnPoiSearchListener mListener;

    public PoiSearch(Context context, Query query) {
        mContext = context.getApplicationContext();
        mQuery = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        mListener = listener;
    }

    public void setQuery(Query query) {
        mQuery = query;
    }

    public Query getQuery() {
        return mQuery;
    }

    public void searchPOIAsyn() {
        final Query query = mQuery;
        final OnPoiSearchListener listener = mListener;
        // In this stub the posted task does the whole search, including reading the asset file, on
        // the main thread; the SDK searches off the main thread and only delivers the callback
        // there.
        mHandler.post(() -> {
            if (listener == null) {
                return;
            }
            if (query == null || TextUtils.isEmpty(query.getQueryString())) {
                listener.onPoiSearched(null, CODE_INVALID_PARAMS);
                return;
            }
            try {
                listener.onPoiSearched(search(query), CODE_OK);
            } catch (IOException e) {
                listener.onPoiSearched(null, CODE_UNKNOWN);
            }
        });
    }

    /**
     * The query's category is never read here, so it narrows nothing; in the SDK the category
     * limits results to those place types.
     */
    private PoiResult search(Query query) throws IOException {
        String keyword = query.getQueryString().trim().toLowerCase();
        String city = query.getCity() == null ? "" : query.getCity().trim();
        List<PoiItem> inCity = new ArrayList<>();
        Map<String, Integer> otherCities = new LinkedHashMap<>();
        int line = 0;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                mContext.getAssets().open(DATA_FILE), StandardCharsets.UTF_8))) {
            String text;
            while ((text = reader.readLine()) != null) {
                line++;
                String[] f = text.split("\\|");
                if (text.trim().isEmpty() || text.startsWith("#") || f.length < 6) {
                    continue;
                }
                if (!f[0].toLowerCase().contains(keyword) && !f[1].toLowerCase().contains(keyword)) {
                    continue;
                }
                if (city.isEmpty() || sameCity(city, f[5])) {
                    PoiItem item = new PoiItem("P" + line, new LatLonPoint(Double.parseDouble(f[2]), Double.parseDouble(f[3])), f[0], f[1]);
                    item.setProvinceName(f[4]);
                    item.setCityName(f[5]);
                    inCity.add(item);
                } else {
                    Integer count = otherCities.get(f[5]);
                    otherCities.put(f[5], count == null ? 1 : count + 1);
                }
            }
        }
        int page = Math.max(query.getPageNum(), 1) - 1;
        int from = Math.min(page * query.getPageSize(), inCity.size());
        int to = Math.min(from + query.getPageSize(), inCity.size());
        ArrayList<PoiItem> pois = new ArrayList<>(inCity.subList(from, to));
        List<SuggestionCity> suggestions = new ArrayList<>();
        if (inCity.isEmpty()) {
            for (Map.Entry<String, Integer> entry : otherCities.entrySet()) {
                suggestions.add(new SuggestionCity(entry.getKey(), "", "", entry.getValue()));
            }
        }
        int pageCount = (inCity.size() + query.getPageSize() - 1) / query.getPageSize();
        return new PoiResult(query, pois, suggestions, pageCount);
    }

    /** "杭州" and "杭州市" name the same city. */
    private static boolean sameCity(String a, String b) {
        return strip(a).equals(strip(b));
    }

    private static String strip(String city) {
        String c = city.trim();
        return c.endsWith("市") ? c.substring(0, c.length() - 1) : c;
    }
}
