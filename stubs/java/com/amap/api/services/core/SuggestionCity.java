// Stand-in for the AMap search SDK's SuggestionCity (com.amap.api.services.core, not runnable here):
// another city that has matches when the asked-for city has none.
package com.amap.api.services.core;

public class SuggestionCity {

    private final String mCityName;
    private final String mCityCode;
    private final String mAdCode;
    private final int mSuggestionNum;

    public SuggestionCity(String cityName, String cityCode, String adCode, int suggestionNum) {
        mCityName = cityName;
        mCityCode = cityCode;
        mAdCode = adCode;
        mSuggestionNum = suggestionNum;
    }

    public String getCityName() {
        return mCityName;
    }

    public String getCityCode() {
        return mCityCode;
    }

    public String getAdCode() {
        return mAdCode;
    }

    public int getSuggestionNum() {
        return mSuggestionNum;
    }
}
