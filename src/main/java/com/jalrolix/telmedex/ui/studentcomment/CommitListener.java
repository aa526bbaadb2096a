/*
 * Callback that hands a single configuration string to its implementer.
 */
package com.jalrolix.telmedex.ui.studentcomment;

public interface CommitListener {

    void commitConfig(String config);
}
