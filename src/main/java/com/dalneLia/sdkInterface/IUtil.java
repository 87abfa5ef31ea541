package com.dalneLia.sdkInterface;

import com.hikvision.dmb.TaskInfo;

/**
 * Methods that take pkgName act on the application it names. isStartDMB and setStartDMBFlag report
 * and set the custom DMB start flag.
 */
public interface IUtil {
	/**
	 * 判断sdk是否初始化
	 * @return 结果
	 */
	boolean isAvailable();

	/**
	 * 判断是否初始化成功
	 * @return 结果
	 */
	boolean isStartup();

	/**
	 * 关闭指定应用
	 * @param pkgName 应用名
	 */
	void closeDown(String pkgName);

	/**
	 * 启动/关闭应用保护
	 * @param pkgName 应用名
	 * @param flag 保护开关
	 */
	void enableProtection(String pkgName, boolean flag);

	/**
	 * 获取对应服务状态
	 * @param pkgName 应用名
	 * @return 服务状态信息
	 */
	TaskInfo getTaksInfo(String pkgName);

	/**
	 * 获取对应属性
	 * @param keyName key
	 * @return 对应结果
	 */
	String getProperty(String keyName);

	/**
	 * DMB是否启动
	 * @return 启动结果
	 */
	boolean isStartDMB();

	/**
	 * 设置自定义DMB启动标志
	 * @return 设置结果
	 */
	boolean setStartDMBFlag();
}
