package com.applovin.impl.adview;

import android.os.Handler;

/** Stand-in for the AppLovin SDK's ticker: calls a() every interval while b() holds. */
class g {

    interface a {
        void a();

        boolean b();
    }

    private final Handler handler;

    g(Handler handler) {
        this.handler = handler;
    }

    void a(final long intervalMs, final a tick) {
        handler.postDelayed(new Runnable() {
            public void run() {
                tick.a();
                if (tick.b()) {
                    handler.postDelayed(this, intervalMs);
                }
            }
        }, intervalMs);
    }
}
