// Stand-in for the Alibaba push SDK's CloudPushService: no push channel; keeps this device's id.
package com.alibaba.sdk.android.push;

public class CloudPushService {

    private final String deviceId;

    public CloudPushService(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
