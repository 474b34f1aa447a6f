// Stand-in for the Umeng share SDK's com.umeng.socialize.bean.SHARE_MEDIA; own code, not the SDK.
package com.umeng.socialize.bean;

/** The share targets the app offers, with the label the share panel shows. */
public enum SHARE_MEDIA {
    WEIXIN("微信"),
    WEIXIN_CIRCLE("微信朋友圈"),
    QQ("QQ"),
    QZONE("QQ空间");

    private final String label;

    SHARE_MEDIA(String label) {
        this.label = label;
    }

    /** The name the share panel shows. */
    public String getLabel() {
        return label;
    }
}
