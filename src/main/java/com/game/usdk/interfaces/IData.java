/*
 * Collects the string keys and integer feature codes shared across the SDK: configuration file
 * names, request names, device-form values, uppercase channel keys, lowercase data field names and
 * numbered features. Every field of an interface is implicitly public, static and final, and these
 * are compile-time constants, so classes that use them get the value copied in when compiled;
 * changing a value means recompiling every user.
 */
package com.game.usdk.interfaces;

public interface IData {

    /*配置*/
    String CONFIG_GAME_NAME = "game.cfg";
    /**
     * Game and channel settings are read by separate file names, each given without a directory
     * part.
     */
    String CONFIG_CHANNEL_NAME = "channel.cfg";

    String DATE_REPORT_KEY = "REPORT_KEY_PLACEHOLDER";


    /*请求*/
    String AJAX = "ajax";
    String CALLBACK = "callback";
    /*设备*/
    String DEVICE_FORM_ANDROID = "android";
    String DEVICE_FORM_YYB = "yyb";
    String DEVICE_FORM_YINGHE = "yinghe";

    /**
     * Channel keys are uppercase and most have a lowercase DATA_ counterpart, for example "BID"
     * beside DATA_BID "bid"; string keys compare case-sensitively, so the two spellings are
     * distinct keys.
     */
    String KEY_CHANNEL_PLATFORM = "PLAT_FORM";
    String KEY_CHANNEL_BID = "BID";
    String KEY_CHANNEL_LID = "LID";
    String KEY_CHANNEL_PT_TYPE = "PT_TYPE";
    String KEY_CHANNEL_PTCODE = "PT_CODE";
    String KEY_CHANNEL_BROWSER = "BROWSER";
    String KEY_CHANNEL_REFERER_TYPE = "REFERER_TYPE";
    String KEY_CHANNEL_REFERER = "REFERER";
    String KEY_CHANNEL_REFERER_PARAM = "REFERER_PARAM";
    String KEY_CHANNEL_ADTYPE = "AD_TYPE";
    String KEY_CHANNEL_ADPARAM = "AD_PARAM";
    String KEY_CHANNEL_VERSION_ALIAS = "VERSION_ALIAS";
    String KEY_CHANNEL_VERSION_ALIAS_ID = "VERSION_ALIAS_ID";
    /**
     * Its lowercase partner DATA_THIRDPLATFORM is "third_platform", with an underscore that the
     * constant name leaves out.
     */
    String KEY_CHANNEL_THIRDPLATFORM = "THIRD_PLATFORM";

    /**
     * 设置活动码 cb版本标识
     */
    String DATA_ACTIVATION_CODE = "activation_code";
    /**
     * 激活时间
     */
    String DATA_ACTIVATION_TIME = "activation_time";
    /**
     * 平台标志
     */
    String DATA_PLATFORM = "plat_form";
    /**
     * cp游戏id
     */
    String DATA_SUB_GAME_ID = "sub_game_id";
    /**
     * sdk版本
     */
    String DATA_SDK_VERSION = "sdk_version";
    /**
     * sq游戏id
     */
    String DATA_SQ_GAME_ID = "sq_game_id";
    /**
     * c游戏id
     */
    String DATA_C_GAME_ID = "c_game_id";
    /**
     * 设备码
     */
    String DATA_DEVICE_CODE = "device_code";
    /**
     * 设备mac地址
     */
    String DATA_MAC = "mac";
    /**
     * 设备imei
     */
    String DATA_IMEI = "imei";
    /**
     * 设备android id (没有) ue上需要发送
     */
    String DATA_ANDROID_ID = "androidid";
    /**
     * 设备android id (uc上需要发送)
     */
    String DATA_UE_ANDROID_ID = "ueandroidid";
    /**
     * 设备IDFA
     */
    String DATA_IDFA = "idfa";

    String DATA_OAID = "oaid";
    /**
     * 设备系统版本号
     */
    String DATA_OS_VERSION = "os_version";
    /**
     * 设备厂商
     */
    String DATA_PHONE_MF = "phone_mf";
    /**
     * Brand is a key separate from DATA_PHONE_MF, so both values can be carried side by side.
     */
    String DATA_PHONE_BRAND = "phone_brand";
    /**
     * 手机型号
     */
    String DATA_PHONE_MODEL = "phone_model";
    /**
     * "phone_model_name" and "phone_model" are distinct keys, so one does not replace the other.
     */
    String DATA_PHONE_MODEL_NAME = "phone_model_name";
    /**
     * 渠道id
     */
    String DATA_LID = "lid";
    /**
     * DATA_BID is the lowercase form of KEY_CHANNEL_BID's value.
     */
    String DATA_BID = "bid";
    String DATA_PUBLISH_PLATFORM = "publish_platform";
    /**
     * 活动id
     */
    String DATA_GID = "gid";
    /**
     * 游戏包名
     */
    String DATA_PACKAGE_NAME = "package_name";
    /**
     * 游戏版本号
     */
    String DATA_PACKAGE_VERSION = "package_version";
    /**
     * 网络类型
     */
    String DATA_NETTYPE = "net_type";
    /**
     * 语言
     */
    String DATA_LANGUAGE = "language";
    /**
     * 运营商
     */
    String DATA_APPS = "apps";
    /**
     * 屏幕分辨率
     */
    String DATA_SCREENRESOL = "resolution";
    /**
     * 设备形态
     */
    String DATA_DEVICEPLATE = "deviceform";
    /**
     * 广告标签
     */
    String DATA_ADTYPE = "ad_type";
    /**
     * 广告标签
     */
    String DATA_ADPARAM = "ad_param";
    /**
     * 浏览器标签
     */
    String DATA_BROWSER = "browser";
    /**
     * referer标签
     */
    String DATA_REFERER = "referer";
    /**
     * referer_type标签
     */
    String DATA_REFERER_TYPE = "referer_type";
    /**
     * referer_param标签
     */
    String DATA_REFERER_PARAM = "referer_param";
    /**
     * pt_type标签
     */
    String DATA_PT_TYPE = "pt_type";

    String DATA_THIRDPLATFORM = "third_platform";

    /**
     * DATA_IS_FIRST maps to "is_firstlaunch", so the constant name and its value differ.
     */
    String DATA_LAUNCH_GAME = "launch_game";
    String DATA_IS_FIRST = "is_firstlaunch";
    String DATA_LAUNCH_TIME = "launch_time";

    /*
     * 展示悬浮球功能
     */
    public int FEATURE_BBS = 0x1;
    /**
     * 展示礼包功能
     */
    public int FEATURE_GIFT = 2;
    /**
     * 展示个人中心
     */
    public int FEATURE_USERCENTER = 3;
    /**
     * 展示客服中心
     */
    public int FEATURE_SERVICE = 4;
    /**
     * 展示游戏防沉迷
     */
    public int FEATURE_PROTECT = 5;
    /**
     * 展示游戏实名认证
     */
    public int FEATURE_REALNAME_AUTH = 6;
    /**
     * 展示游戏绑定手机号
     */
    public int FEATURE_BIND_PHONE = 7;

    /**
     * 打开页面
     */
    public int FEATURE_OPEN_VIEW = 8;

    /**
     * 打开注册页面
     */
    public int FEATURE_OPEN_REGISTER=9;

    /**
     * 打开用户协议页面
     */
    @Deprecated
    public int FEATURE_OPEN_AGREEMENT=FEATURE_OPEN_REGISTER;

    /**
     * 打开隐私协议页面
     */
    public int FEATURE_OPEN_PRIVACY=FEATURE_OPEN_REGISTER+1;

    /**
     * 注销
     */
    public int FEATURE_OPEN_UNREGISTER=FEATURE_OPEN_REGISTER+2;
    /**
     * 修改用户信息
     */
    public int FEATURE_OPEN_MODIFY_USERINFO=FEATURE_OPEN_REGISTER+3;
    /**
     * 订阅
     */
    public int FEATURE_SUBSCRIPTION=FEATURE_OPEN_REGISTER+4;

    /**
     * Feature codes run in sequence, not as bit flags: 1 to 8, register 9, privacy 10, unregister
     * 11, modify user info 12, subscription 13 and this one 14; since 3 equals 1 | 2, they cannot
     * be combined with OR. The deprecated FEATURE_OPEN_AGREEMENT equals FEATURE_OPEN_REGISTER (9),
     * so one switch cannot hold case labels for both.
     */
    public int FEATURE_MANAGE_SUBSCRIPTIONS=FEATURE_OPEN_REGISTER+5;

}
