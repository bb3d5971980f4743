// Stand-in for the AMap search SDK's PoiResult (com.amap.api.services.poisearch, not runnable here).
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;

import java.util.ArrayList;
import java.util.List;

public final class PoiResult {

    private final PoiSearch.Query mQuery;
    private final ArrayList<PoiItem> mPois;
    private final List<SuggestionCity> mSuggestionCities;
    private final int mPageCount;

    /**
     * In this stub the result holds only the places read from the asset file and its suggested
     * cities; nothing is fetched from AMap's search service, as the SDK's PoiResult would be.
     */
    PoiResult(PoiSearch.Query query, ArrayList<PoiItem> pois, List<SuggestionCity> suggestionCities, int pageCount) {
        mQuery = query;
        mPois = pois;
        mSuggestionCities = suggestionCities;
        mPageCount = pageCount;
    }

    public PoiSearch.Query getQuery() {
        return mQuery;
    }

    public ArrayList<PoiItem> getPois() {
        return mPois;
    }

    public List<SuggestionCity> getSearchSuggestionCitys() {
        return mSuggestionCities;
    }

    /**
     * This always returns a new empty list in this stub, whereas the SDK's PoiResult returns the
     * keywords its search service suggests.
     */
    public List<String> getSearchSuggestionKeywords() {
        return new ArrayList<>();
    }

    public int getPageCount() {
        return mPageCount;
    }
}
