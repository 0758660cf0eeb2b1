/*
 * Keeps one process-wide monitor that, on its first start, spawns a thread with its own looper,
 * builds a phone-state listener there and subscribes it to signal-strength events through the
 * telephony service. If that setup throws, the shared state code switches to its failure value,
 * which getStateCode exposes to other threads. stopListening passes the same listener with no
 * events.
 */
package com.startapp.common;

import android.content.Context;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public final class TelephonyStateMonitor {
    private volatile PhoneStateListener phoneStateListener = null;

    /**
     * Stays null until start runs, so getInstance returns null before then.
     */
    private static volatile TelephonyStateMonitor instance = null;

    /**
     * Starts at the default code, and only the setup thread changes it.
     */
    volatile String stateCode = "e106";

    public static TelephonyStateMonitor getInstance() {
        return instance;
    }

    private void listen(Context context, int events) {
        ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).listen(this.phoneStateListener, events);
    }

    public final String getStateCode() {
        return this.stateCode;
    }

    public final void stopListening(Context context) {
        // LISTEN_NONE unregisters the listener from all callbacks.
        listen(context, PhoneStateListener.LISTEN_NONE);
    }

    /** Creates the singleton and registers its listener on a dedicated looper thread. */
    public static synchronized void start(final Context context) {
        if (instance == null) {
            // Assigned before the thread starts, so the thread's getInstance call sees this
            // object.
            instance = new TelephonyStateMonitor();
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    // The listener is created after prepare, so its callbacks are tied to this
                    // thread's looper; loop then keeps the thread alive to deliver them.
                    Looper.prepare();
                    try {
                        TelephonyStateMonitor telephonyStateMonitor = TelephonyStateMonitor.getInstance();
                        telephonyStateMonitor.phoneStateListener = new PhoneStateListener() {
                        };
                        telephonyStateMonitor.listen(context, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
                    } catch (Throwable th) {
                        // Any failure leaves the listener unregistered and records the failure
                        // code instead of ending the thread.
                        TelephonyStateMonitor.getInstance().stateCode = "e107";
                    }
                    Looper.loop();
                }
            }).start();
        }
    }
}
