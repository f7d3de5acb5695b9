/*
 * Holds the string names under which notifications are registered and sent through
 * NotificationCenter; PayUtil, for example, sends payment outcomes under WEB_EVENT. The registry
 * compares names with String equality as HashMap keys, so only each string value matters, and
 * every value here is distinct.
 */
package com.pribero.aidiaoke.notification;

/**
 * 通知中心定义的变量
 */
public class NDefine {

	/**
	 * The value, not the constant's name, is the registry key, so changing a value keeps senders
	 * and observers connected only if both refer to this constant.
	 */
	public static final String REFRESH_PAGE = "refreshPage";
	/*购物车change通知*/
	public static final String ADDCART = "addCartSuccess";
	/*下载状态变化通知*/
	public static final String DWONLOAD_CHANGE = "downloadChange";
	/*微信支付成功通知*/
	public static final String PAY_WX_SUCCESS = "wxPaySuccess";
	/*支付平台通知*/
	public static final String PAY_PLATFORM = "payPlatform";
	/*定位返回值*/
	public static final String MAP_LOCATION = "mapLocation";
	/*选择地址返回*/
	public static final String SELECT_ADDRESS = "selectAddress";
	/*选择的地址信息*/
	public static final String SELECT_ADDRESS_INFO = "selectAddressInfo";
	/*返回选区*/
	public static final String AREA_SUCCESS = "successArea";
	/*登录对象及通知*/
	public static final String LOGIN = "login";
	/*登录对象及通知*/
	public static final String LOGIN_SUCCESS = "successLogin";
	/**
	 * Distinct from LOGIN_SUCCESS because the strings differ, so observers registered for one
	 * never receive sends made on the other.
	 */
	public static final String LOGIN_SUCCESS_NEW = "loginSuccessNew";
	/*退出对象及通知*/
	public static final String LOGIN_OUT = "LOGIN_OUT";
	/*选择供应商 返回的通知*/
	public static final String CHOOSE_GYS = "chooseGys";
	/*关闭上传图片的界面*/
	public static final String CLOSE_IMG_SELECT = "closeImgSelect";
	/*推送到个人中心*/
	public static final String PUSH_USERCENTER = "userCenter";
	/**
	 * 上传图片
	 */
	public static final String UPLOAD_PICTURE = "uploadPicture";
	/*更新订单状态*/
	public static final String UPDATE_ORDER_STATUS = "updataOrderStatus";
	/*通知H5*/
	public static final String NOTIFY_H5 = "notifyh5";
	/*主页当前页*/
	public static final String HOME_CURRENT_ITEM = "home_current_item";
	/*通知中心提示红点*/
	public static final String HOME_MSG_DOT = "home_msg_dot";
	/*提交寄送地址成功的通知*/
	public static final String SEND_SUCCESS = "sendSuccess";
	/**
	 * 用于前端调用H5
	 */
	public static final String WEB_EVENT = "webEvent";

}
