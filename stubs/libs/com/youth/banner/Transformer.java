// Stand-in for banner 1.4's com.youth.banner.Transformer (only the name of the page animation the app passes; pages are not animated).
package com.youth.banner;

public class Transformer {

    public static final int DepthPage = 0;
}
