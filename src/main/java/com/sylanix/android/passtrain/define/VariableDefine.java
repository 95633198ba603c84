/*
 * Holds, as shared constants, the request method names the client sends to the service, the base
 * service address and a connection timeout. ResponseTypeProvider uses these same names as keys to
 * choose how each reply is parsed. A name must therefore match both the server's method and the
 * key registered there.
 */
package com.sylanix.android.passtrain.define;

public class VariableDefine {

    //服务访问请求方法名称定义
    public static final String URL_LOGIN="appLogon";//乘客登陆请求
    /**
     * This name, like URL_GET_VERIFY_CODE and several others, has no entry in
     * ResponseTypeProvider, so its reply is parsed as a plain string result.
     */
    public static final String URL_REGIST="appRegist";//注册请求
    public static final String URL_GET_VERIFY_CODE="appGenValidCode";//获取验证码
    public static final String URL_UPDATE_PWD="appUpdatePwd";//修改密码
    public static final String URL_RESET_PWD="appResetPwd";//重设密码
    public static final String URL_UPDATE_VERSION="appQueryAndroidVersion";//查询安卓版本号
    public static final String URL_IS_VISITOR="appQueryVisitor";//查询是否游客
    public static final String URL_CREATE_ORDER="appAddOrder";//创建订单
    public static final String URL_DELETE_ORDER="appDelOrder";//删除订单
    public static final String URL_UPDATE_NO_PAY_ORDER="appQueryNopayorder";//未支付订单
    public static final String URL_QUERY_ORDER_LIST="appQueryOrderList";//车票订单列表
    public static final String URL_QUERY_ORDER_DETAIL="appQueryOrderDetail";//车票订单详情
    public static final String URL_QUERYBCINFO="appQueryFrequencyList";//首页班次信息
    public static final String URL_QUERY_CARS="appSearchCars";//停运检票页面，车票抽查页面
    public static final String URL_LOGIN_SAFE_CHECK="appSecurityCheckLogon";//安检乘客验证
    public static final String URL_CHECK_CAR="appUpdateCheckStatus";//乘客验票
    public static final String URL_WARTESAALBCINFO="appQueryWaitingRoom";//候车室班次信息
    public static final String URL_QUERY_SITES="appQueryRegion";//查询地区
    public static final String URL_CHECKERLOGIN="appCheckTicketLogon";//检票员登录
    public static final String URL_CHECKTICKET="appConfirmTicket";//检票封签
    public static final String URL_VALUDATETICKET="appValidateTicket";//验证封签
    //主机服务地址
    public static final String HOST_ADDRESS="http://203.0.113.8:8003/ws/";

    //字段数据，连接超时时间定义
    public static final int TIMEOUT = 10000;
}
