// Stand-in for the Tuya SDK class GwUpdateEventModel: posted when a machine of the list changes.
package com.tuya.smart.android.device.event;

public class GwUpdateEventModel {
}
