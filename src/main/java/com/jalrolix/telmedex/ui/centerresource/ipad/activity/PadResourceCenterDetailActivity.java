/*
 * Opens the resource detail screen on a tablet; all its behaviour comes from
 * BaseResourceDetailNewActivity, and this class only adds a starter.
 */
package com.jalrolix.telmedex.ui.centerresource.ipad.activity;

import android.content.Context;
import android.content.Intent;

import com.jalrolix.telmedex.ui.centerresource.phone.activity.BaseResourceDetailNewActivity;

/**
 * ipad 教学素材库的资源详情：与手机的资源详情同一页面（预览、下载打开、分享、出版、删除）
 */
public class PadResourceCenterDetailActivity extends BaseResourceDetailNewActivity {

    /**
     * @param source 资源来源：1 个人、2 校本、3 e库；只有个人资源有分享、出版、删除菜单
     */
    public static void start(Context context, String resourceId, String source) {
        Intent intent = new Intent(context, PadResourceCenterDetailActivity.class);
        // The extras go under the literal keys "resourceId" and "sourceType"; the source argument
        // is stored as "sourceType".
        intent.putExtra("resourceId", resourceId);
        intent.putExtra("sourceType", source);
        context.startActivity(intent);
    }
}
