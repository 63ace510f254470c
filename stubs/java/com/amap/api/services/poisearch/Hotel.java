// Stand-in for the AMap search SDK (a server): the deep data of a hotel. The content server keeps
// none, so nothing implements it.
package com.amap.api.services.poisearch;

public interface Hotel {

    String getLowestPrice();

    String getHealthRating();

    String getDeepsrc();
}
