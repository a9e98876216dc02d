/*
 * String constants for stored values: app launch and privacy state, device and channel details,
 * login data, home and launch configuration, e-sport match alert settings, per-game match
 * configuration, and square search data. No field is computed; each one is a fixed value.
 */
package com.yb.ballworld.config;

public class SpConstant {
  /**
   * 是否首次启动app，true是首次启动
   */
  public static final String COMMON_FIRST_LAUNCH = "FIRST_LAUNCH";
  //环境配置
  public static final String COMMON_ENV_MODEL = "COMMON_ENV_MODEL";

  /**
   * 设备id
   */
  public static final String COMMON_DEVICE_ID = "COMMON_DEVICE_ID";
  /**
   * androidId
   */
  public static final String COMMON_ANDROID_ID = "COMMON_ANDROID_ID";
  /**
   * 渠道号
   */
  public static final String COMMON_CHANNEL_CODE = "COMMON_CHANNEL_CODE";
  /**
   * 服务器时间差
   */
  public static final String COMMON_CURRENT_TIME_DIFF = "COMMON_CURRENT_TIME_DIFF";

  /**
   * 是否显示过导航页广告
   */
  public static final String COMMON_GUIDE_SHOWED = "COMMON_GUIDE_SHOWED";
  /**
   * 通用的，当用户同意过隐私协议时，则该字段为true
   */
  public static final String COMMON_PRIVACY_AGREE = "COMMON_PRIVACY_AGREE";

  /**
   * 是否同意过权限协议
   */
  public static final String COMMON_PERMISSION_AGREE = "COMMON_PERMISSION_AGREE";

  /**
   * The value is "Authorization" rather than the constant's own name. Code that reads or writes it
   * must use this exact text.
   */
  public static final String USER_AUTHORIZATION = "Authorization";
  /**
   * USER_USER_INFO and the USER_ fields after it are separate strings from the SP_COMMON_ fields
   * with similar suffixes. Data stored under one of them is not found under the other.
   */
  public static final String USER_USER_INFO = "USER_USER_INFO";
  public static final String USER_AREA_CODE = "USER_AREA_CODE";
  public static final String USER_PHONE_NUM = "USER_PHONE_NUM";
  public static final String USER_USERNAME = "USER_USERNAME";
  public static final String USER_PASSWORD = "USER_PASSWORD";
  /**
   * Changing a value here gives a different key string. Data saved under the old text is then no
   * longer reached through this constant.
   */
  public static final String USER_USER_ID = "USER_USER_ID";
  //     退出登录前是否登录过
  public static final String USER_LOGIN_BEFORE = "USER_LOGIN_BEFORE";
  /**
   * USER_FIRST_LOGIN and USER_LOGIN_BEFORE are two distinct keys, not one flag read two ways.
   */
  public static final String USER_FIRST_LOGIN = "USER_FIRST_LOGIN";
  public static final String USER_EMAIL = "USER_EMAIL";

  /**
   * 首页tab配置
   */
  public static final String COMMON_TAB_CONFIG = "COMMON_TAB_CONFIG";

  /**
   * 启动图配置
   */
  public static final String COMMON_LAUNCH_IMG = "COMMON_LAUNCH_IMG";
  /**
   * 引导页配置
   */
  public static final String COMMON_LAUNCH_GUIDE = "COMMON_LAUNCH_GUIDE";
  /**
   * app配置参数
   */
  public static final String COMMON_APP_PARAM_CONFIG = "COMMON_APP_PARAM_CONFIG";

  // 首次安装应用时记录的渠道号
  public static final String SP_CHANNEL_NUM = "SP_CHANNEL_NUM";
  //安装时的渠道号
  public static final String SP_CHANNEL_NUM_FOR_INSTALL = "SP_CHANNEL_NUM_FOR_INSTALL";
  // 记录基础数据等接口是否调用成功
  public static final String SP_LAUNCH_POST_CHANNEL_SUCCESS = "SP_LAUNCH_POST_CHANNEL_SUCCESS";

  //是否非首次启动
  public static final String SP_IS_LAUNCHED_BEFORE = "SP_IS_LAUNCHED_BEFORE";

  /**
   * The value matches the constant name exactly, as for most fields here.
   */
  public static final String KEY_OTHER_TAB_PRESSED = "KEY_OTHER_TAB_PRESSED";


  //悬浮窗开关配置
  public static final String SP_FLOAT_WINDOW_SWITCH = "SP_FLOAT_WINDOW_SWITCH";

  /**
   * SP_DEVICE_ID ("SP_DEVICE_ID") and COMMON_DEVICE_ID ("COMMON_DEVICE_ID") are different strings
   * and so name different entries.
   */
  public static final String SP_DEVICE_ID = "SP_DEVICE_ID";

  //热门赛事配置只勾选热门
  public static final String SCORE_HOT_SCHEDULE_SELECT = "SCORE_HOT_SCHEDULE_SELECT";
  //热门赛事配置全选
  public static final String SCORE_HOT_SCHEDULE_SELECT_ALL = "SCORE_HOT_SCHEDULE_SELECT_ALL";

  /**
   * MATCH_ESPORT_MATCH_NOTICE is kept apart from the alert settings below it. It shares their
   * prefix but has its own value.
   */
  public static final String MATCH_ESPORT_MATCH_NOTICE = "MATCH_ESPORT_MATCH_NOTICE";

  //比赛提醒预警配置
  public static final String MATCH_ESPORT_MATCH_PUSHFINISH = "MATCH_ESPORT_MATCH_PUSHFINISH";
  /**
   * Notify, number, start, vibrate and sound type each get their own key under the match alert
   * group.
   */
  public static final String MATCH_ESPORT_MATCH_PUSHNOTIFY = "MATCH_ESPORT_MATCH_PUSHNOTIFY";
  public static final String MATCH_ESPORT_MATCH_PUSHNUM = "MATCH_ESPORT_MATCH_PUSHNUM";
  public static final String MATCH_ESPORT_MATCH_PUSHSTART = "MATCH_ESPORT_MATCH_PUSHSTART";
  public static final String MATCH_ESPORT_MATCH_VIBRATE = "MATCH_ESPORT_MATCH_VIBRATE";
  public static final String MATCH_ESPORT_MATCH_SOUND_TYPE = "MATCH_ESPORT_MATCH_SOUND_TYPE";

  /**
   * The guide and list layout keys use the MATCH_ESPORT_ prefix but are not part of the alert
   * group above.
   */
  public static final String MATCH_ESPORT_GUIDE = "MATCH_ESPORT_GUIDE";
  public static final String MATCH_ESPORT_LIST_TYPESETTING = "MATCH_ESPORT_LIST_TYPESETTING";

  /**
   * The league filter is a single key shared across games. The per-game config keys follow it.
   */
  public static final String MATCH_FILTER_LEAGUE_ID = "MATCH_FILTER_LEAGUE_ID";
  /**
   * LOL
   */
  public static final String MATCH_INFO_CONFIG_LOL = "MATCH_INFO_CONFIG_LOL";
  /**
   * 王者荣耀
   */
  public static final String MATCH_INFO_CONFIG_KOG = "MATCH_INFO_CONFIG_KOG";
  /**
   * 刀塔
   */
  public static final String MATCH_INFO_CONFIG_DOTA = "MATCH_INFO_CONFIG_DOTA";
  /**
   * 反恐对决
   */
  public static final String MATCH_INFO_CONFIG_CS = "MATCH_INFO_CONFIG_CS";

  /**
   * The notice keys use the same four game suffixes as the MATCH_INFO_CONFIG_ keys above. Each
   * game therefore has one info key and one notice key.
   */
  public static final String MATCH_NOTICE_CONFIG_LOL = "MATCH_NOTICE_CONFIG_LOL";
  public static final String MATCH_NOTICE_CONFIG_KOG = "MATCH_NOTICE_CONFIG_KOG";
  public static final String MATCH_NOTICE_CONFIG_DOTA = "MATCH_NOTICE_CONFIG_DOTA";
  public static final String MATCH_NOTICE_CONFIG_CS = "MATCH_NOTICE_CONFIG_CS";


  /**
   * 广场-用来关闭首页的通知引导
   */
  public static final String SP_COMMON_SQ_CHECK = "SP_COMMON_SQ_CHECK";


  //过滤比赛信息
  public static final String FILTER_MATCH_TOAST = "FILTER__MATCH_TOAST";


  /**
   * 广场 全局搜索热词
   */
  public static final String PIAZZA_SEARCH_KEYWORD = "PIAZZA_SEARCH_KEYWORD";
  /**
   * This key shares the PIAZZA_ prefix with the search keyword key but is a separate entry.
   */
  public static final String PIAZZA_PUBLISH_POST_DATA = "PIAZZA_PUBLISH_POST_DATA";


  /**
   * SP_COMMON_INVITE_URL and the SP_COMMON_ fields below form their own prefix group. Their values
   * equal their names.
   */
  public static final String SP_COMMON_INVITE_URL = "SP_COMMON_INVITE_URL";

  public static final String SP_COMMON_PHONE_NUM = "SP_COMMON_PHONE_NUM";

  public static final String SP_COMMON_AREA_CODE = "SP_COMMON_AREA_CODE";

  public static final String SP_COMMON_USERNAME = "SP_COMMON_USERNAME";

  /**
   * SP_COMMON_TOKEN and SP_COMMON_TICKET are two different keys. Neither one is the
   * "Authorization" key above.
   */
  public static final String SP_COMMON_TOKEN = "SP_COMMON_TOKEN";

  public static final String SP_COMMON_TICKET = "SP_COMMON_TICKET";

  public static final String SP_COMMON_USER_ID = "SP_COMMON_USER_ID";

  public static final String SP_COMMON_USER_INFO = "SP_COMMON_USER_INFO";

  /**
   * The anchor and info entries are separate keys for the same user.
   */
  public static final String SP_COMMON_USER_ANCHOR = "SP_COMMON_USER_ANCHOR";

  public static final String SP_COMMON_AVATAR_URL = "SP_COMMON_AVATAR_URL";

  /**
   * This is the last key of the SP_COMMON_ group. New entries need values that no other field
   * already uses.
   */
  public static final String SP_COMMON_USER_WEALTH = "SP_COMMON_USER_WEALTH";
}
