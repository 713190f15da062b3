/*
 * Shows short toasts from a string or a string resource. The resource overload looks up the text
 * and then calls the string overload, and the invalid-token message goes through that resource
 * path.
 */
package com.pelvovex.imberry.utils;

import android.content.Context;
import android.widget.Toast;

import com.pelvovex.imberry.R;

/**
 * 提示信息工具
 */
public class ToastUtil {

    /**
     * @param resId 字符串资源id
     */
    public static void showMessage(Context context, int resId) {
        showMessage(context, context.getString(resId));
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * token 无效时的提示
     */
    public static void invalidTokenMessage(Context context) {
        showMessage(context, R.string.invalid_token);
    }
}
