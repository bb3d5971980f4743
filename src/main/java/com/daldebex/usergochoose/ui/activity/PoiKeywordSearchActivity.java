/*
 * Keyword place search backed by the AMap POI search service, with a local search history shown
 * whenever the box is empty. Each text change either starts an async search in the city saved in
 * preferences, or reloads the history. Results arrive in onPoiSearched, where they are turned into
 * SearchBean rows and shown in mode 2; history uses mode 1. The query field holds the latest
 * request, so replies to older keywords are dropped. Tapping a row saves it to history and opens
 * SearchParkingActivity with its coordinates.
 */
package com.daldebex.usergochoose.ui.activity;

import com.hjq.base.BaseAdapter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.common.MyActivity;
import com.daldebex.usergochoose.http.response.SearchBean;

import app.event2.IndexedValue;
import app.share.SearchHistoryDb;
import app.share.SharedPrefs;
import app.ui.adapter.SearchAdapter;


import java.util.ArrayList;
import java.util.List;

public class PoiKeywordSearchActivity extends MyActivity implements PoiSearch.OnPoiSearchListener,
        BaseAdapter.OnItemClickListener,
        TextWatcher {

    /**
     * The most recent query sent. onPoiSearched compares each reply's query against it to discard
     * stale results.
     */
    public PoiSearch.Query query;
    public AutoCompleteTextView editText;
    public RecyclerView resultRv;
    /**
     * Replaced by the POI list of each accepted search reply.
     */
    public List<PoiItem> poiItems;
    public SearchAdapter mapItemAdapter;

    public TextView historyTitle;
    public TextView clearHistory;

    public SearchHistoryDb searchHistoryDb;

    @Override
    public int getLayoutId() {
        return R.layout.activity_poi_keyword_search;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        editText = (AutoCompleteTextView) findViewById(R.id.keyWord);
        resultRv = (RecyclerView) findViewById(R.id.rv_base);
        historyTitle = (TextView) findViewById(R.id.tv_history_title);
        clearHistory = (TextView) findViewById(R.id.tv_clear_history);

        editText.addTextChangedListener(this);
        setOnClickListener(com.daldebex.usergochoose.R.id.iv_clear_search, com.daldebex.usergochoose.R.id.tv_clear_history);
    }

    @Override
    public void initData() {
        poiItems = new ArrayList<>();
        mapItemAdapter = new SearchAdapter(this);
        // The RecyclerView's own vertical scrolling is disabled, so it does not scroll by itself.
        resultRv.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // Row taps go to onItemClick, which is used for both history rows and search rows.
        mapItemAdapter.setOnItemClickListener((BaseAdapter.OnItemClickListener) this);
        resultRv.setAdapter(mapItemAdapter);

        searchHistoryDb = SearchHistoryDb.getInstance(getApplication());
        // The screen opens showing the stored history.
        showResults(1, getHistory());
    }

    public final List<SearchBean> getHistory() {
        return searchHistoryDb.getAll();
    }

    /**
     * Type 1 is history mode: the title is shown, and the clear button appears only when there is
     * at least one row. Any other type hides both. A null list returns without touching the views.
     * The type is also passed to the adapter as its display mode.
     */
    public final void showResults(int type, List<SearchBean> results) {
        if (results == null) {
            return;
        }
        if (type == 1) {
            historyTitle.setVisibility(View.VISIBLE);
            if (results.size() > 0) {
                clearHistory.setVisibility(View.VISIBLE);
            } else {
                clearHistory.setVisibility(View.GONE);
            }
        } else {
            historyTitle.setVisibility(View.GONE);
            clearHistory.setVisibility(View.GONE);
        }
        mapItemAdapter.setDataAndMode(results, type);
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Input is trimmed, so whitespace-only text such as "  " shows the history instead of
        // searching.
        String newText = s.toString().trim();
        if (!newText.equals("")) {
            //构造PoiSearch对象，并设置监听
            searchPoi(newText);
        } else {
            showResults(1, getHistory());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Only rCode 1000 is handled as success. Any other code is shown in a toast together with
        // the code number.
        if (rCode == 1000) {
            if (result != null && result.getQuery() != null) {
                // A reply for an older keyword arrives after a newer query has been sent, so it is
                // ignored and does not overwrite newer rows.
                if (!result.getQuery().equals(query)) {
                    return;
                }
                poiItems = result.getPois();
                List<SuggestionCity> suggestionCities = result
                        .getSearchSuggestionCitys();
                // Fallback order: POI rows first, then suggested cities, then the "no data" toast.
                // The toast is also reached when the result or its query is null.
                if (poiItems != null && poiItems.size() > 0) {
                    List<SearchBean> searchBeans = new ArrayList<>();
                    for (int i = 0; i < poiItems.size(); i++) {
                        // Coordinates are stored as strings made from the double values, and they
                        // are later passed on as-is to SearchParkingActivity.
                        searchBeans.add(new SearchBean(poiItems.get(i).getTitle(), poiItems.get(i).getSnippet(), poiItems.get(i).getLatLonPoint().getLatitude() + "", poiItems.get(i).getLatLonPoint().getLongitude() + ""));
                    }
                    showResults(2, searchBeans);
                    return;

                } else if (suggestionCities != null
                        && suggestionCities.size() > 0) {
                    showSuggestedCities(suggestionCities);
                    return;
                }
            }
            toast("对不起，没有搜索到相关数据！");
        } else {
            toast("查找失败：" + rCode);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }


    public void searchPoi(String newText) {
        // The city comes from preferences with an empty default. Each search asks for the first
        // page (page 0) with up to 20 items.
        String cityCode = "";
        cityCode += SharedPrefs.getPreference(getActivity(), "city", "");
        query = new PoiSearch.Query(newText, "", cityCode);
        query.setPageSize(20);
        query.setPageNum(0);
        PoiSearch poiSearch = new PoiSearch(PoiKeywordSearchActivity.this, query);
        poiSearch.setOnPoiSearchListener(PoiKeywordSearchActivity.this);
        //异步搜索
        poiSearch.searchPOIAsyn();
    }

    /**
     * Builds one toast that lists each suggested city's name, city code and ad code on its own
     * line.
     */
    public final void showSuggestedCities(List<SuggestionCity> cities) {
        String infomation = "推荐城市\n";
        for (int i = 0; i < cities.size(); i++) {
            infomation += "城市名称:" + cities.get(i).getCityName() + "城市区号:"
                    + cities.get(i).getCityCode() + "城市编码:"
                    + cities.get(i).getAdCode() + "\n";
        }

        toast(infomation);

    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View view, int position) {
        // The tapped row is written to history before navigating. This applies whether it came
        // from history or from search.
        hideKeyboard();
        SearchBean searchBean = mapItemAdapter.getItem(position);
        String lat = searchBean.getLat();
        String lng = searchBean.getLng();
        // 插入数据库
        searchHistoryDb.insert(searchBean.getName(), searchBean.getAddress(), searchBean.getLat(), searchBean.getLng());
        SearchParkingActivity.start(getActivity(), lat, lng);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The clear-search icon closes the screen. Clearing history empties the database and
        // redraws history mode, which hides the clear button because the list is now empty.
        if (id == com.daldebex.usergochoose.R.id.iv_clear_search) {
            finish();
        } else if (id == com.daldebex.usergochoose.R.id.tv_clear_history) {
            // 清空搜索历史
            searchHistoryDb.clear();
            showResults(1, getHistory());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onEventBusCome(IndexedValue event) {
        super.onEventBusCome(event);
        // This EventBus index closes the search screen.
        if (event.getIndex() == 9474192) {
            finish();
        }
    }
}
