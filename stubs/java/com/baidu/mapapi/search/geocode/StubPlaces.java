// Part of the Baidu geocoder stand-in: the small table of places it knows (a few coastal and large
// Chinese cities, each one point near its centre; coordinates approximate).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

final class StubPlaces {

    /** A reverse lookup answers with the nearest place within this distance. */
    static final double REVERSE_RADIUS_M = 60000;

    static final class Place {
        final String name;
        final String province;
        final String city;
        final String district;
        final String street;
        final String streetNumber;
        final LatLng location;

        Place(String name, String province, String city, String district, String street,
              String streetNumber, double lat, double lng) {
            this.name = name;
            this.province = province;
            this.city = city;
            this.district = district;
            this.street = street;
            this.streetNumber = streetNumber;
            this.location = new LatLng(lat, lng);
        }

        String address() {
            String head = province.equals(city) ? city : province + city;
            return head + district + street + streetNumber;
        }
    }

    static final Place[] PLACES = {
            new Place("北京", "北京市", "北京市", "东城区", "东长安街", "1号", 39.915119, 116.403963),
            new Place("天津", "天津市", "天津市", "和平区", "南京路", "1号", 39.125596, 117.190182),
            new Place("上海", "上海市", "上海市", "黄浦区", "人民大道", "200号", 31.230416, 121.473701),
            new Place("广州", "广东省", "广州市", "越秀区", "府前路", "1号", 23.129112, 113.264385),
            new Place("深圳", "广东省", "深圳市", "福田区", "福中三路", "1号", 22.543099, 114.057868),
            new Place("青岛", "山东省", "青岛市", "市南区", "香港中路", "11号", 36.067082, 120.382639),
            new Place("烟台", "山东省", "烟台市", "芝罘区", "南大街", "1号", 37.463822, 121.447935),
            new Place("大连", "辽宁省", "大连市", "中山区", "人民路", "1号", 38.914003, 121.614682),
            new Place("厦门", "福建省", "厦门市", "思明区", "湖滨北路", "61号", 24.479833, 118.089425),
            new Place("福州", "福建省", "福州市", "鼓楼区", "五四路", "1号", 26.074508, 119.296494),
            new Place("宁波", "浙江省", "宁波市", "海曙区", "中山西路", "1号", 29.868388, 121.543990),
            new Place("杭州", "浙江省", "杭州市", "上城区", "解放路", "1号", 30.274084, 120.155070),
            new Place("海口", "海南省", "海口市", "龙华区", "国贸大道", "1号", 20.044001, 110.198293),
            new Place("三亚", "海南省", "三亚市", "吉阳区", "迎宾路", "1号", 18.252847, 109.511909),
            new Place("成都", "四川省", "成都市", "锦江区", "红星路", "1号", 30.572815, 104.066801),
    };

    private StubPlaces() {
    }

    /** The place whose name the address or city mentions, or null. */
    static Place find(String city, String address) {
        for (Place p : PLACES) {
            if (mentions(address, p) || mentions(city, p)) {
                return p;
            }
        }
        return null;
    }

    private static boolean mentions(String text, Place p) {
        if (text == null || text.trim().length() < 2) {
            return false;
        }
        // Matching is a substring test, not the SDK's address parsing: the text must contain the
        // place's short name, or its trimmed form must lie inside the built address, so "东城区"
        // matches 北京; a text under two characters never matches, and the first place in table
        // order wins.
        return text.contains(p.name) || p.address().contains(text.trim());
    }

    /** The nearest place within REVERSE_RADIUS_M of the point, or null. */
    static Place nearest(LatLng point) {
        if (point == null) {
            return null;
        }
        Place best = null;
        double bestDistance = REVERSE_RADIUS_M;
        for (Place p : PLACES) {
            double d = DistanceUtil.getDistance(point, p.location);
            // Because of <=, a later place at exactly the same distance replaces an earlier one.
            if (d <= bestDistance) {
                best = p;
                bestDistance = d;
            }
        }
        return best;
    }
}
