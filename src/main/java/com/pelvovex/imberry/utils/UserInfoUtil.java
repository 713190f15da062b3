/*
 * Reads and stores the logged-in user through DBManager, treating the first row of the user list
 * as the current user. Every helper queries the database again.
 */
package com.pelvovex.imberry.utils;

import android.content.Context;

import com.pelvovex.imberry.db.DBManager;
import com.pelvovex.imberry.dto.UserDTO;

import java.util.List;

public class UserInfoUtil {

    private static final String TAG = "UserInfoUtil";

    /**
     * 获取当前登录用户
     */
    public static UserDTO getLoginUser(Context context) {
        UserDTO user = null;
        List<UserDTO> users = DBManager.getInstance(context).queryUserList();
        if (users != null && users.size() != 0) {
            Log.w(TAG, "获取登录用户：" + users.size());

            user = users.get(0);
        }
        return user;
    }

    /**
     * 获取Token
     */
    public static String getToken(Context context) {
        UserDTO mUser = getLoginUser(context);
        return mUser == null ? null : mUser.getToken();
    }

    public static long getLoginUserId(Context context) {
        UserDTO user = getLoginUser(context);
        // -1 stands for no logged-in user.
        return user == null ? -1 : user.getId();
    }

    public static void cacheUserInfo(Context context, UserDTO user) {
        // Copies the username into EncryptUsername, then inserts when the user list is empty and
        // updates otherwise.
        user.setEncryptUsername(user.getUsername());
        if (getLoginUser(context) == null) {
            DBManager.getInstance(context).insertUser(user);
        } else {
            DBManager.getInstance(context).updateUser(user);
        }
    }

}
