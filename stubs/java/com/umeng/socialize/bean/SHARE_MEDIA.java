// Stand-in for U-Share (com.umeng.socialize): the share and sign-in platforms.
package com.umeng.socialize.bean;

/**
 * Only five platforms are listed here; the library's enum names many more.
 */
public enum SHARE_MEDIA { WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA }
