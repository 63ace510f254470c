// Stand-in for the AMap search SDK (a server): the deep data of a cinema. The content server keeps
// none, so nothing implements it.
package com.amap.api.services.poisearch;

public interface Cinema {

    String getParking();

    String getIntro();

    String getDeepsrc();
}
