/*
 * Single-method callback that passes an id, a name and a boolean.
 */
package com.jalrolix.telmedex.ui.onlinetest;

public interface WorkedCallback {
    void callback(int id,String name,boolean isouwser);
}
