// Stand-in for the Tuya SDK class User: the logged-in account (the app reads nothing from it).
package com.tuya.smart.android.user.bean;

public class User {
}
