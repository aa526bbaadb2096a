// Stand-in for rxpermissions2 (com.tbruyelle.rxpermissions2): asks Android's runtime permission API
// (through a headless fragment of the activity) and emits the answers it gives.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

public class RxPermissions {

    static final String TAG = "RxPermissions";
    static final int REQUEST_CODE = 42;

    /** Receives the answers for the permissions that had to be asked for. */
    interface Callback {
        void onResult(String[] permissions, int[] grantResults);
    }

    private final Context context;

    RxPermissions(Context context) {
        this.context = context;
    }

    public static RxPermissions getInstance(Context context) {
        return new RxPermissions(context);
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Emits once: true when every permission is granted. */
    public Observable<Boolean> request(final String... permissions) {
        return requestEach(permissions).toList().toObservable().map(new Function<List<Permission>, Boolean>() {
            @Override
            public Boolean apply(List<Permission> results) {
                // An empty request emits false here, while the library throws an exception for a
                // request with no permissions.
                if (results.isEmpty()) {
                    return false;
                }
                for (Permission p : results) {
                    if (!p.granted) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    /** Emits one Permission per name, in the order given, then completes. */
    public Observable<Permission> requestEach(final String... permissions) {
        // Given no names, this completes at once without emitting anything, whereas the library
        // throws for an empty permission list.
        return Observable.create(new ObservableOnSubscribe<Permission>() {
            @Override
            public void subscribe(final ObservableEmitter<Permission> emitter) {
                Runnable ask = new Runnable() {
                    @Override
                    public void run() {
                        ask(permissions, emitter);
                    }
                };
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    ask.run();
                } else {
                    new Handler(Looper.getMainLooper()).post(ask);
                }
            }
        });
    }

    private void ask(final String[] permissions, final ObservableEmitter<Permission> emitter) {
        final List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(permission)) {
                missing.add(permission);
            }
        }
        final Activity activity = findActivity(context);
        if (missing.isEmpty() || activity == null || activity.isFinishing()) {
            // nothing to ask, or nobody to ask through: the current state is the answer
            deliver(permissions, null, null, activity, emitter);
            return;
        }
        String[] toAsk = missing.toArray(new String[missing.size()]);
        Callback callback = new Callback() {
            @Override
            public void onResult(String[] asked, int[] grantResults) {
                deliver(permissions, asked, grantResults, activity, emitter);
            }
        };
        if (activity instanceof FragmentActivity) {
            RxPermissionsFragment.request((FragmentActivity) activity, toAsk, callback);
        } else {
            RxPermissionsPlatformFragment.request(activity, toAsk, callback);
        }
    }

    private void deliver(String[] permissions, String[] asked, int[] grantResults, Activity activity,
                         ObservableEmitter<Permission> emitter) {
        for (String permission : permissions) {
            boolean granted = isGranted(permission);
            if (asked != null && grantResults != null) {
                for (int i = 0; i < asked.length && i < grantResults.length; i++) {
                    if (asked[i].equals(permission)) {
                        granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                    }
                }
            }
            boolean rationale = !granted && activity != null
                    && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            emitter.onNext(new Permission(permission, granted, rationale));
        }
        emitter.onComplete();
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
