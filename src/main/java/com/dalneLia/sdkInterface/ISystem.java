package com.dalneLia.sdkInterface;

import com.hikvision.dmb.HighAndLowConfig;

import java.util.List;

/**
 * execCommand needs the hikiot-app shim permission and reports failures as -1 to -6. getDeviceType
 * and getMotherboardType return coded strings where "17" means other. setLogo takes only 0 (off)
 * or 1 (always on). getLogoStatus returns -1 on failure.
 */
public interface ISystem {
	/**
	 * Get the serial number
	 * @return 设备序列号
	 */
	String getSerialNumber();

	/**
	 * Get the build description
	 * @return 设备版本号
	 */
	String getBuildDesc();

	/**
	 * 开启adb通道
	 */
	void openAdb();

	/**
	 * 关闭adb
	 */
	void closeAdb();

	/**
	 * 获取adb状态
	 * @return 是否开启adb通道
	 */
	int getAdbStatus();

	/**
	 * 设备重启
	 */
	void reboot();

	/**
	 * 获取设备关机状态
	 * @return 是否关机
	 */
	boolean isShutDown();

	/**
	 * 获取电子标签验证码
	 * @return 验证码
	 */
	String getVerificationCode();

	/**
	 * Get the system version
	 * @return 系统版本号
	 */
	String getSystemVersion();

	/**
	 * 获取设备型号
	 * @return DS-D6085MB;DS-D8085MB;DS-D10085MB;DS-D4022ER; DS-D4022ER-S;17 == other
	 */
	String getDeviceType();

	/**
	 * 获取主板类型
	 * @return 0,picm;9,pdaomb;17,other;
	 */
	String getMotherboardType();

	/**
	 * 获取TF卡分区地址
	 * @return 分区地址
	 */
	String getSdPath();

	/**
	 * 获取USB设备地址
	 * @return USB设备地址
	 */
	List<String> getUsbPath();

	/**
	 * 获取cpu温度，和硬盘温度
	 * @return 温度
	 */
	String getTemperature();

	/**
	 * 获取开机logo类型
	 * @return 获取结果 -1 失败 1 开启 0 关闭
	 */
	int getLogoStatus();

	/**
	 * 开启开机logo
	 * @param keep 0 关闭 1 常开
	 * @return 设置结果
	 */
	int setLogo(int keep);

	/**
	 * 获取高低温阈值
	 * @return 高低温阈值
	 */
	HighAndLowConfig getTemperatureProtect();

	/**
	 * 更新温度告警
	 * @param config 参数
	 * @return 处理结果
	 */
	int updateTemperatureProtect(HighAndLowConfig config);

	/**
	 * 获取硬件信息
	 * @return json 字符串
	 */
	String getHardwareInfo();

	/**
	 * 执行相关命令 需要垫片hikiot-app权限不然无法获取结果
	 * @param cmd 请求命令
	 * @return 执行结果 -1 父类异常返回-1
	 *         -2 子类服务异常
	 *         -3 执行命令异常
	 *         -4 子类服务异常
	 *         -5 垫片异常
	 *         -6 其他异常需要检查log
	 */
	int execCommand(String cmd);

	/**
	 * 是否是DMB应用启动
	 * @param flag 是否启动
	 */
	void setDMBFlag(boolean flag);

	/**
	 * 获取是否DMB应用启动标志
	 * @return 启动结果
	 */
	boolean getDMBFlag();
}
