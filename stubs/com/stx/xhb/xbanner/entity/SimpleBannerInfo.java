// Stand-in for the unserved XBanner library: base class of a banner model.
package com.stx.xhb.xbanner.entity;

public abstract class SimpleBannerInfo {
    public abstract Object getXBannerUrl();
}
