/*
 * Status codes and JSON field names used to read the server's uniform response wrapper, with
 * separate "circle" variants for a second response style that uses longer spellings ("success",
 * "error", "message"). Business codes below are strings compared against the response's "type"
 * field.
 */
package com.lzy.okhttputils.utils;

/**
 * @description: 用户统一返回数据信息状态码
 */
public class OkConfig {
    public static final String CODE_SUCCESS = "succ";
    public static final String CODE_SUCCESS_CIRCLE = "success";
    public static final String CODE_ERROR = "err";
    public static final String CODE_ERROR_CIRLCE = "error";
    public static final String CODE_ERROR_LOGIN_NO = "1001";
    public static final String CODE_ERRCODE = "500";
    public static final String CODE_NET_ERRCODE = "600";

    /**
     * RESULT_DATA and RESULT_MESSAGE both name the "msg" field, so payload and message text are
     * read from the same key.
     */
    public static final String RESULT_DATA = "msg";
    public static final String RESULT_DATA_CIRCLE = "message";
    public static final String RESULT_CODE = "type";
    public static final String RESULT_MESSAGE = "msg";
    public static final String RESULT_MESSAGE_CIRCLE = "message";


    /**
     * IS_JOIN and CLUB_QQ_ISBOND hold the same string, so a response code alone does not choose
     * between them.
     */
    public static final String APPLY_CODE = "2001";//未申请,
    public static final String IS_JOIN = "2002";//已成功加入
    public static final String IS_SETTINTING_PWD = "1021";//未设置过提现密码
    public static final String CLUB_QQ_ISBOND = "2002";//非群成员，跳转到qq群
    public static final String CLUB_QQ_ACVIVATE = "2003";//待激活，生成验证码，去激活
    public static final String BIND_PHONE = "2004";//未绑定手机，去绑定
    public static final String BALANCE_INSUFFICIENT = "4001";//余额不足

    public static final String USER_LOGIN_ERR="1010";//您的账号已在（xx）手机登录，如非本人操作请及时修改密码
    public static final String DATA_NOT="4004";//没有找到与id对应的相关信息

    public static final String USER_LOGIN_OTHER="1011";//您的账号已经在别处登录,请您修改密码或重新登录
    public static final String TOKEN_ERR="1031";//Token无效或者过期 重新登录
    public static final String USER_ERR="1041";//userId 校验失败，请重新登录
}
