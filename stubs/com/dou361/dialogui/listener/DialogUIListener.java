// Stand-in for dialogui (com.dou361.dialogui): the answer of a two-button alert.
package com.dou361.dialogui.listener;

public abstract class DialogUIListener {
    public abstract void onPositive();

    public abstract void onNegative();
}
