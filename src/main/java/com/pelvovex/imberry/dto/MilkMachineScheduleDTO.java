/*
 * Pairs one milk machine's id and name with one timer read from that machine, so a list of plans
 * can show which machine each timer belongs to. Id and name are fixed at construction; only the
 * timer can be replaced later.
 */
package com.pelvovex.imberry.dto;

import com.tuya.smart.sdk.bean.Timer;

/**
 * 冲奶计划：奶机id、奶机名称和奶机上的一个定时器
 */
public class MilkMachineScheduleDTO {

    private String machineId;
    private String machineName;
    private Timer timer;

    public MilkMachineScheduleDTO(String machineId, String machineName, Timer timer) {
        this.machineId = machineId;
        this.machineName = machineName;
        this.timer = timer;
    }

    public String getMachineId() {
        return machineId;
    }

    public String getMachineName() {
        return machineName;
    }

    public Timer getTimer() {
        return timer;
    }

    public void setTimer(Timer timer) {
        this.timer = timer;
    }
}
