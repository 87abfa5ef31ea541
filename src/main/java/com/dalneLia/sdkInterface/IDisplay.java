package com.dalneLia.sdkInterface;

import com.hikvision.dmb.AutoBackLightConfig;
import com.hikvision.dmb.LcdHdmiConfig;

/**
 * Methods return int status codes, and the meaning of negative values differs per method. For
 * example, getBacklightValue returns -1 when backlight adjustment is off, which is not an error,
 * while setBacklightValue uses -1 to -7 for failures. Brightness values range from 0 to 255.
 */
public interface IDisplay {
	/**
	 * 获取背光值
	 * @return 返回 0-255 表示获取到了背光值，返回-1 表示背光调节关闭了
	 *         返回-3 表示sdk内部错误
	 */
	int getBacklightValue();

	/**
	 * 设置背光值
	 * @param brightnessValue 0-255
	 * @return 1：设置sdk成功, -1:系统背光调节第一次设置失败
	 *         -2: 无法再次设置背光调节 -3: 调节桥接服务错误
	 *         -4: 背光密码验证失败 -6: 背光调节开关调用错误
	 *         -7: 网络背光配置更新错误
	 */
	int setBacklightValue(int brightnessValue);

	/**
	 * 开启背光调节
	 */
	void enableBacklight();

	/**
	 * 关闭背光调节
	 */
	void disableBacklight();

	/**
	 * 获取显示器分辨率
	 * @return "1080P60"显示器分辨率
	 */
	String getResolution();

	/**
	 * 返回屏幕显示方向
	 * @return 0 - 0度, 1 -  90度, 2 - 180度, 3 - 270
	 *         -1 没有获取屏幕方向
	 */
	int getScreenRotate();

	/**
	 * 获取LCD/HDMI分辨率设置
	 * @return 返回LCD/HDMI分辨率设置
	 */
	LcdHdmiConfig getLedHdmiRes();

	/**
	 * lcd时设置LCD/HDMI的分辨率，其他时候设置hdmi分辨率
	 * @param config Lcd、Hdmi分辨率
	 * @return 设置结果
	 */
	int setLedHdmiRes(LcdHdmiConfig config);

	/**
	 * 屏幕导航栏、虚拟按钮显示与退出
	 *
	 * @param show 是否显示
	 * @return 设置是否生效
	 */
	int setNavigationBarEnable(boolean show);

	/**
	 * 状态栏显示与退出
	 *
	 * @param show 是否显示
	 * @return 设置是否生效
	 */
	int setStatusBarEnable(boolean show);

	/**
	 * 自动背光调节配置
	 * @return 返回自动背光调节配置
	 */
	AutoBackLightConfig getAutoBackLight();

	/**
	 * 自动背光调节配置更新
	 * @return 更新结果
	 */
	int updateAutoBackLight(AutoBackLightConfig config);

	/**
	 * 关屏亮屏
	 */
	void closeScreen();

	/**
	 * 是否全黑或者全白
	 * @return 判断结果
	 */
	boolean isScreenBright();

	/**
	 * 获取LED4K支持状态
	 */
	int getHik4kSupport();
}
