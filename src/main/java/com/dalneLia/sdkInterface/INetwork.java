package com.dalneLia.sdkInterface;

import com.hikvision.dmb.EthernetConfig;

/**
 * Network settings are read and updated as one EthernetConfig object.
 */
public interface INetwork {

	/**
	 * 获取使用的网络
	 * @return 网络类型
	 */
	String getOptimalIp();

	/**
	 * 获取网络配置
	 * @return 网络配置
	 */
	EthernetConfig getEthernetConfig();

	/**
	 * 更新网络配置
	 * @param ethernetConfig 网络配置
	 * @return 更新结果
	 */
	int updateDevInfo(EthernetConfig ethernetConfig);
}
