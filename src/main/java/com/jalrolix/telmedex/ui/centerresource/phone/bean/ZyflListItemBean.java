package com.jalrolix.telmedex.ui.centerresource.phone.bean;

import java.io.Serializable;

/**
 * 资源分类表
 */
public class ZyflListItemBean implements Serializable {
}
