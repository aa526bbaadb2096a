/*
 * Activity that shows a search query. Each ACTION_SEARCH intent, whether it starts the activity or
 * arrives later through onNewIntent, goes through doSearch. doSearch records the query in the
 * recent-suggestions store kept by SearchSuggestionProvider and shows it in a plain TextView.
 * Destroying the activity clears that whole history.
 */
package com.veldero.ah2;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;
import android.view.Menu;
import android.widget.TextView;

public class SearchResultActivity extends Activity {

    // 搜索结果中装入TextView
    private TextView result = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        result = new TextView(this);
        setContentView(result);
        setTitle("搜索结果");
        doSearch(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replacing the stored intent keeps getIntent() in step with the query just handled.
        setIntent(intent);
        doSearch(intent);
    }

    /**
     * 将查询保存起来，也就是用户每次搜索历史记录，保存在自定义的contentprovider中的sqlite数据库中
     *
     * @param query
     */
    private void saveRecentSearchHistory(String query) {
        // The authority and mode must match the ones the provider passes to setupSuggestions, so
        // that saved queries land in the store the provider reads.
        SearchRecentSuggestions suggestions = new SearchRecentSuggestions(this,
                SearchSuggestionProvider.AUTHORITY,
                SearchSuggestionProvider.MODE);
        suggestions.saveRecentQuery(query, null);
    }

    /**
     * 清除所有的查询记录
     */
    private void clearRecentSearchHistory() {
        SearchRecentSuggestions suggestions = new SearchRecentSuggestions(this,
                SearchSuggestionProvider.AUTHORITY,
                SearchSuggestionProvider.MODE);
        suggestions.clearHistory();
    }

    // 执行搜索
    private void doSearch(Intent intent) {
        // 检测是否通过搜索启动当前activity
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            // Only ACTION_SEARCH intents reach this point; any other intent leaves the text
            // unchanged.
            String query = intent.getStringExtra(SearchManager.QUERY);
            saveRecentSearchHistory(query);
            // 在当前Activity中进行搜索，本例中没有真正进行搜索，仅仅是将查询关键字显示出来
            result.setText("Your search keyword is : " + query);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    protected void onDestroy() {
        // History is cleared on every destroy, so saved suggestions last only while this activity
        // exists.
        clearRecentSearchHistory();
        super.onDestroy();
    }
}
