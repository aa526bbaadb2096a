package com.library.base;

/**
 * MVP架构中的View
 */
public interface MvpView {
}
