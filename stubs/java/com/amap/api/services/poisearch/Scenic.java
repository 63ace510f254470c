// Stand-in for the AMap search SDK (a server): the deep data of a scenic spot. The content server keeps
// none, so nothing implements it.
package com.amap.api.services.poisearch;

public interface Scenic {

    String getPrice();

    String getRecommend();

    String getDeepsrc();
}
