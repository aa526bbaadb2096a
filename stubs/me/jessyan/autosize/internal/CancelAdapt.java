// Stand-in for AndroidAutoSize (me.jessyan.autosize.internal): marks an activity whose sizes are not adapted.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
