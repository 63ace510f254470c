// Stand-in for the AMap search SDK (a server): the deep data of a restaurant. The content server keeps
// none, so nothing implements it.
package com.amap.api.services.poisearch;

public interface Dining {

    String getTag();

    String getRecommend();

    String getDeepsrc();
}
