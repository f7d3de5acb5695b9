/*
 * String constants for reading server replies. Status values and result keys differ between the
 * general interface ("succ", "err", key "msg") and the circle interface ("success", "error", key
 * "message"). The numeric-looking codes are Strings, so compare them with equals, since == on
 * Strings tests identity.
 */
package com.pribero.aidiaoke.net.config;

public class ResponseCode {
    /**
     * 请求成功
     */
    public final static String CODE_SUCCESS = "succ";

    /**
     * 圈子接口请求成功
     */
    public final static String CODE_SUCCESS_CIRCLE = "success";

    /**
     * 请求失败
     */
    public final static String CODE_ERROR = "err";

    /**
     * 圈子接口请求失败
     */
    public final static String CODE_ERROR_CIRLCE = "error";

    /**
     * 成功时的结果Key值
     */
    public final static String RESULT_DATA = "msg";

    /**
     * Same text as RESULT_MESSAGE_CIRCLE, so in circle replies the data and the message are read
     * from one key.
     */
    public final static String RESULT_DATA_CIRCLE = "message";

    public final static String DATA_NOT = "4004";

    public final static String RESULT_MESSAGE_CIRCLE = "message";


    /**
     * 失败时的请求码对应的Key值
     */
    public final static String RESULT_CODE = "type";

    /**
     * 失败时的错误码500
     */
    public final static String CODE_ERRCODE = "500";

    /**
     * 网络状态不好时
     */
    public final static String CODE_NET_ERRCODE = "600";

    /**
     * 未登录
     */
    public final static String CODE_ERROR_LOGIN_NO = "1001";

    /**
     * Same string "2002" as CLUB_QQ_ISBOND, so a check against either name matches the same reply
     * code.
     */
    public final static String IS_JOIN = "2002";

    public final static String IS_SETTINTING_PWD = "1021";


    /**
     * 服务器错误码 账户密码错误
     */
    public final static String USER_LOGIN_ERR = "1010";
    /**
     * 服务器错误码 账户在其它地方登录
     */
    public final static String USER_LOGIN_OTHER = "1011";
    /**
     * 服务器错误码 Token过期
     */
    public final static String TOKEN_ERR = "1031";
    /**
     * 服务器错误码 用户不存在
     */
    public final static String USER_ERR = "1041";
    /**
     * 服务器错误码 俱乐部权限的申请
     */
    public final static String APPLY_CODE = "2001";
    /**
     * 俱乐部中QQ是否绑定的Code
     */
    public final static String CLUB_QQ_ISBOND = "2002";
    /**
     * 俱乐部中QQ是否激活的Code
     */
    public final static String CLUB_QQ_ACVIVATE = "2003";

    /**
     * 用户余额不足
     */
    public final static String BALANCE_INSUFFICIENT = "4001";

    /**
     *微信未绑定手机或手机或邮箱
     */
    public final static String BIND_PHONE = "2004";

}
