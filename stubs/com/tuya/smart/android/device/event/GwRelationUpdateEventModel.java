// Stand-in for the Tuya SDK class GwRelationUpdateEventModel: posted when machines join or leave the list.
package com.tuya.smart.android.device.event;

public class GwRelationUpdateEventModel {
}
