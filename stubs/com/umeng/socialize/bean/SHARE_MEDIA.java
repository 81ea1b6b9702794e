/*
 * Stand-in for the Umeng share SDK's platform list, which no registry here serves.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA, YIXIN, YNOTE, SMS
}
