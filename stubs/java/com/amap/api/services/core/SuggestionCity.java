// Stand-in for the AMap search SDK (a server): a city suggested for a search. The content server suggests
// none, so nothing implements it.
package com.amap.api.services.core;

public interface SuggestionCity {

    String getCityName();

    String getCityCode();

    String getAdCode();
}
