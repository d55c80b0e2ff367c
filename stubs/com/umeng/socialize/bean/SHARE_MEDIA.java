// Stand-in for the UMeng share SDK (com.umeng.socialize): written from the app's calls, not from the library's source.
// The share and sign-in platforms. QQ, WEIXIN and SINA are the ones the screens name;
// WEIXIN_CIRCLE is the WeChat moments target that ShareUtil's "convertWXC" flag points to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ,
    WEIXIN,
    WEIXIN_CIRCLE,
    SINA
}
