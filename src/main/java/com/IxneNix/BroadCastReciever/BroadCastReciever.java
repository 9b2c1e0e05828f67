package com.IxneNix.BroadCastReciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BroadCastReciever {

    private Context mContext;

    public BroadCastReciever(Context context) {
        mContext=context;
    }

    /**
     * Callers register this same final instance with the Android broadcast system for one
     * broadcast; it calls WakeUpLocker and then unregisters itself.
     */
    public final BroadcastReceiver mHandleMessageReceiver =
            new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                        // Uses the Context from the constructor, not the one onReceive gets.
                        // acquire always runs before release.
                        WakeUpLocker.acquire(mContext);
                        WakeUpLocker.release();
                        mContext.unregisterReceiver(this);
                }
            };

    private void onDestroy(){
    }
}
