package com.jalrolix.telmedex.ui.homepage;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * 描述: SectionEntity里接收的数据
 */
public class MenuSection extends SectionEntity<HomeMenu> {

    /**
     * Header row: header holds the text shown in the section title and no HomeMenu is attached.
     */
    public MenuSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    /**
     * Item row: the HomeMenu is read later through the t field.
     */
    public MenuSection(HomeMenu homeMenu) {
        super(homeMenu);
    }
}
