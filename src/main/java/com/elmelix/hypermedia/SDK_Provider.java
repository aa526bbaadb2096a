/*
 * Empty FileProvider subclass; all of its file-sharing behaviour is inherited from FileProvider.
 */
package com.elmelix.hypermedia;

import android.support.v4.content.FileProvider;

public class SDK_Provider extends FileProvider {
}
