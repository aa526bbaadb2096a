// Stand-in for rxpermissions2 (com.tbruyelle.rxpermissions2): the headless platform fragment that asks for
// permissions on an activity that is not a FragmentActivity.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class RxPermissionsPlatformFragment extends Fragment {

    private final List<RxPermissions.Callback> pending = new ArrayList<>();

    public RxPermissionsPlatformFragment() {
        setRetainInstance(true);
    }

    static void request(Activity activity, String[] permissions, RxPermissions.Callback callback) {
        FragmentManager manager = activity.getFragmentManager();
        RxPermissionsPlatformFragment fragment = (RxPermissionsPlatformFragment) manager.findFragmentByTag(RxPermissions.TAG);
        if (fragment == null) {
            fragment = new RxPermissionsPlatformFragment();
            manager.beginTransaction().add(fragment, RxPermissions.TAG).commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
        fragment.pending.add(callback);
        fragment.requestPermissions(permissions, RxPermissions.REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != RxPermissions.REQUEST_CODE || pending.isEmpty()) {
            return;
        }
        // As in the support fragment here, each answer goes to the oldest waiting callback rather
        // than by permission name as in the library's fragment.
        pending.remove(0).onResult(permissions, grantResults);
    }
}
