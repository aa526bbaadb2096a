package com.jalrolix.telmedex.ui.centerresource.phone.adapter;

import com.jalrolix.telmedex.ui.centerresource.adapter.SearchHistoryAdapter;

import java.util.ArrayList;

/**
 * Search history rows of the resource search screens: the words searched before, one per row.
 */
public class PersonSearchHistoryAdapter extends SearchHistoryAdapter {

    /**
     * Adds nothing to SearchHistoryAdapter; the layout and list are passed straight through.
     */
    public PersonSearchHistoryAdapter(int layoutResId, ArrayList<String> data) {
        super(layoutResId, data);
    }
}
