// Stand-in for the Tuya SDK interface INeedLoginListener.
package com.tuya.smart.android.network;

import android.content.Context;

public interface INeedLoginListener {

    /** A call needed a logged-in user and there was none. */
    void onNeedLogin(Context context);
}
