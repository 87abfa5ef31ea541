package com.dalneLia.sdkInterface;

import com.hikvision.dmb.TimeSwitchConfig;

/**
 * Times are passed as long values. setTime returns 1 on success and 0 on failure. setTimeSwitch
 * takes the power-on time first and the power-off time second.
 */
public interface ITime {
    /**
     * 获取sdk当前时间
     * @return 时间
     */
    long getRtcTime();
    /**
     * 设置sdk当前时间
     * @param time 时间
     * @return 设置结果 0 失败 1 成功
     */
    int setTime(long time);

    /**
     * 设置开关机时间计划
     * @param start 开机时间
     * @param end 关机时间
     * @return 配置结果
     */
    int setTimeSwitch(long start, long end);

    /**
     * 获取开关机时间
     * @return 开关机时间
     */
    TimeSwitchConfig getTimeSwitch();

    /**
     * 清除日程计划
     * @return 结果
     */
    boolean clearPlan();
}
