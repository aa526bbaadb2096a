// Stand-in for rxpermissions2 (com.tbruyelle.rxpermissions2): the headless support fragment that asks for
// permissions on a FragmentActivity and hands the answer back.
package com.tbruyelle.rxpermissions2;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class RxPermissionsFragment extends Fragment {

    private final List<RxPermissions.Callback> pending = new ArrayList<>();

    public RxPermissionsFragment() {
        setRetainInstance(true);
    }

    static void request(FragmentActivity activity, String[] permissions, RxPermissions.Callback callback) {
        FragmentManager manager = activity.getSupportFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) manager.findFragmentByTag(RxPermissions.TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            manager.beginTransaction().add(fragment, RxPermissions.TAG).commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
        fragment.pending.add(callback);
        fragment.requestPermissions(permissions, RxPermissions.REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != RxPermissions.REQUEST_CODE || pending.isEmpty()) {
            return;
        }
        // Each result goes to the oldest waiting callback, in request order, whereas the library's
        // fragment routes each answer by permission name to that permission's own subject.
        pending.remove(0).onResult(permissions, grantResults);
    }
}
