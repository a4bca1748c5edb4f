// Stand-in for the Firebase Cloud Messaging SDK, which needs Google's servers: the Service base
// class whose callbacks the app overrides; nothing delivers pushes here, so only code that calls
// onMessageReceived itself (a test) reaches it.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
