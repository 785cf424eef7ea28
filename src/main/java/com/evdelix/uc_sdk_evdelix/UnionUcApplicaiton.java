/*
 * Starts the shared DeviceInfo OAID setup as soon as the application process is created.
 */
package com.evdelix.uc_sdk_evdelix;

import android.app.Application;

import com.evdelix.channel_base.common.DeviceInfo;

public class UnionUcApplicaiton extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        DeviceInfo.getInstance().initOaid(this); 
    }
}
