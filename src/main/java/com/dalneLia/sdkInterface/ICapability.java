package com.dalneLia.sdkInterface;

/**
 * Capability queries answer with strings and not ints. Compare results with SUPPORT and
 * UN_SUPPORT, or with the documented "-1" for an API error. ERR_API is an int, so it needs
 * String.valueOf(ERR_API) before it can be compared with these results.
 */
public interface ICapability {
	int ERR_API = -1;
	String UN_SUPPORT = "0";
	String SUPPORT = "1";

	/**
	 * 是否支持hdmi分辨率调整
	 * @return 0 未支持 1 支持 -1 API error
	 */
	public String isSupportHdmiResSet();

	/**
	 * 是否支持自动调节lcd背光
	 * @return 0 未支持 1 支持 -1 API error
	 */
	public String isSupportBacklightAdjust();

	/**
	 * 获取视频解码路数
	 * @return 0 未支持 1 支持 -1 API error
	 */
	public String getVideoDecodeChannels();

	/**
	 * 是否支持hdmi输入分辨率目前只支持watchout
	 * @return 0 未支持 1 支持 -1 API error
	 */
	public String isSupportHdmiInput();

	/**
	 * 是否支持VGA输入
	 * @return 0 未支持 1 支持 -1 API error
	 */
	public String isSupportVGAInput();

	/**
	 * 是否支持分控分发布
	 * @return 0 未支持 1 支持 -1 API error
	 */
	public String isSupportDistributeDeploy();

	/**
	 * 获取平台板型
	 * @return 06 以picm开头;07 以pdaomb开头
	 */
	public String getBoardPlatform();

	/**
	 * 获取设备型号
	 * @return device code
	 */
	public String getDeviceCode();

	/**
	 * 获取产品类型
	 * @return 0 DS-D29-LS		1 DS-D29-LL		2 DS-D29-LY
	 *     3 DS-D29-B1S 	4 DS-D29-B2S 	5 DS-D29-B3S
	 *     6 DS-D29-B4S 	7 DS-D29-B5S 	8 DS-D29-B6S
	 *     9 DS-D29-B7S 	10 DS-D29-B8S 	11 DS-D29-B9S
	 *     12 DS-D22S
	 */
	public String getProductType();

	public String getTempProtectHigh();

	/**
	 * 是否支持灰睿智汇
	 * @return 返回结果
	 */
	String isSupportMcu();

	/**
	 * 是否支持433遥控器
	 * @return 返回结果
	 */
	String isSupport433Remoter();

	/**
	 * 是否支持rtc温度传感器
	 * @return 返回结果
	 */
	String isSupportTempSensor();

	/**
	 * 是否支持光感
	 * @return 返回结果
	 */
	String isSupportLightSensor();

	/** 是否支持上下电logo
	 * @return 返回结果
	 */
	String isSupportPowerLogo();

	/**
	 * 是否支持切换视频输入源
	 * @return 返回结果
	 */
	String isSupportSwitchVideoInput();
}
