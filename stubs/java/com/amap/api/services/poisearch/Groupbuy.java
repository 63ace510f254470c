// Stand-in for the AMap search SDK (a server): a group-buy offer of a POI. The content server keeps none,
// so nothing implements it.
package com.amap.api.services.poisearch;

public interface Groupbuy {

    String getDetail();
}
