/* Small replacement of JPush (cn.jpush.android): only what this app calls. A stand-in: a service that binds to nothing. */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
