/*
 * Content provider backing recent search suggestions. Its constructor registers AUTHORITY and
 * MODE, which SearchResultActivity reuses so both sides address the same store.
 */
package com.veldero.ah2;

import android.content.SearchRecentSuggestionsProvider;

public class SearchSuggestionProvider extends SearchRecentSuggestionsProvider{

    // SearchRecentSuggestions所使用的authority字符串，
    // 用来区别当前provider和其他application之间的provider
    public final static String AUTHORITY = "com.veldero.ah2.SearchSuggestionProvider";
    // DATABASE_MODE_QUERIES表示的是搜索模式
    public final static int MODE = DATABASE_MODE_QUERIES;

    public SearchSuggestionProvider() {
        setupSuggestions(AUTHORITY,MODE);
    }
}
