// Stand-in for the AMap search SDK (a server): the details of one point of interest, from its content
// server record. The server keeps no group-buy, discount or deep (cinema, dining, hotel, scenic) data.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiItemDetail extends PoiItem {

    public enum DeepType {
        CINEMA, DINING, HOTEL, SCENIC
    }

    private final String tel;
    private final String typeDes;

    public PoiItemDetail(String poiId, LatLonPoint latLonPoint, String snippet, String tel, String typeDes) {
        super(poiId, latLonPoint, snippet);
        this.tel = tel;
        this.typeDes = typeDes;
    }

    public String getTel() {
        return tel;
    }

    public String getTypeDes() {
        return typeDes;
    }

    public List<Groupbuy> getGroupbuys() {
        return new ArrayList<Groupbuy>();
    }

    public List<Discount> getDiscounts() {
        return new ArrayList<Discount>();
    }

    public DeepType getDeepType() {
        return null;
    }

    public Cinema getCinema() {
        return null;
    }

    public Dining getDining() {
        return null;
    }

    public Hotel getHotel() {
        return null;
    }

    public Scenic getScenic() {
        return null;
    }
}
