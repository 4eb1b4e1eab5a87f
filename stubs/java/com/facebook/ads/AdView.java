// Stand-in for the Facebook Audience Network banner (ad services are not rebuilt here): only the
// member the menu calls; it shows and loads nothing.
package com.facebook.ads;

public class AdView {

    public void destroy() {
    }
}
