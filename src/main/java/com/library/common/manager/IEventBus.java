package com.library.common.manager;

/**
 * 标记接口：实现此接口的 BaseActivity / BaseFragment 会在创建时自动注册 EventBus，
 * 销毁时自动注销，因此实现类必须至少有一个 @Subscribe 方法
 */
public interface IEventBus {
}
