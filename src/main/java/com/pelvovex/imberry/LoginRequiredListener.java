package com.pelvovex.imberry;

import android.content.Context;
import android.content.Intent;

import com.pelvovex.imberry.activity.LoginActivity;
import com.tuya.smart.android.network.INeedLoginListener;

/**
 * Registered with the Tuya SDK: when the SDK says the session needs a new login, the user is sent
 * to the login screen.
 */
public class LoginRequiredListener implements INeedLoginListener {

    private final Context context;

    public LoginRequiredListener(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void onNeedLogin(Context context) {
        Context from = context != null ? context : this.context;
        Intent intent = new Intent(from, LoginActivity.class);
        // The SDK may call from outside any activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        from.startActivity(intent);
    }
}
