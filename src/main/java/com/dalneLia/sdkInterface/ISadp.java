package com.dalneLia.sdkInterface;

/**
 * The password argument is the device initialization password. A result of 0 usually means
 * failure. passwordVerifiers also returns -1 and -2 for status and data errors, so it needs checks
 * beyond 0 and 1.
 */
public interface ISadp {

	/**
	 * SADP状态
	 * @return SADP状态
	 */
	int getSadpEnable();

	/**
	 * 配置SADP状态
	 * @param password 初始化密码
	 * @param enable 是否启用
	 * @return 0 设置失败 1 设置成功
	 */
	int setSadpEnable(String password, boolean enable);

	/**
	 * 设置更新初始化密码
	 * @param password 初始化密码
	 * @return 0 修改失败 1 第一次添加密码，添加密码成功 2成功修改密码
	 */
	int modifyPassword(String password);

	/**
	 * 密码一致性校验
	 * @param password 初始化密码
	 * @return 1一致，0不一致 , -1:status is failed
	 *          -2:device net info or miscellaneous seg is invalid
	 */
	int passwordVerifiers(String password);

	/**
	 * 获取密码
	 * @return 初始化密码
	 */
	String getPassword();

	/**
	 * 启动SADP服务
	 * @param password 初始化密码
	 * @return 0 失败 1 成功
	 */
	int startSadp(String password);

	/**
	 * 停止SADP服务
	 */
	void stopSadp();

	/**
	 * SADP恢复默认设置，重启服务
	 */
	boolean recovery();

	/**
	 * 设备是否初始化
	 * @return 是否初始化 true 已初始化 false 未初始化
	 */
	boolean isActivate();

	/**
	 * 在 wifi上线验证通过后调用
	 * @return  设备是否上线
	 */
	boolean isOnline();

}
