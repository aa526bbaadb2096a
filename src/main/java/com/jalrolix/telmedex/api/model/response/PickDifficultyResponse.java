/*
 * BaseResponse subclass holding one PickDifficultyBean in data; the sample above shows its
 * difficulty settings nested as one object, not a list. It stays null until set.
 */
package com.jalrolix.telmedex.api.model.response;

import com.jalrolix.telmedex.api.model.entity.PickDifficultyBean;
import com.library.model.base.BaseResponse;

/**
 * 补录查询卷子难度设置
 */

public class PickDifficultyResponse extends BaseResponse {

    /**
     * data : {"advancedDifficultyList":[],"customizeDifficulty":1,"fetchModel":1,"simpleDifficulty":1}
     */

    private PickDifficultyBean data;

    public PickDifficultyBean getData() {
        return data;
    }

    public void setData(PickDifficultyBean data) {
        this.data = data;
    }
}
