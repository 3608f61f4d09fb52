// Stand-in for Firebase Cloud Messaging's service, which no registry here serves: a plain Service
// with no connection to Firebase. A message reaches the app when a caller hands a RemoteMessage to
// onMessageReceived, as the Firebase SDK would.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
