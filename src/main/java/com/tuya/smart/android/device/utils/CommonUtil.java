/*
 * Declares an empty utility class with no fields or methods.
 */
package com.tuya.smart.android.device.utils;

public class CommonUtil {
}
