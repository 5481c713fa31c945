/*
 * Declares an Android service whose onBind returns null, so binding to it yields no interface.
 */
package com.albevel.ybhd.work.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class SocketServices extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
