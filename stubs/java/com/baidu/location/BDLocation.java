// Stand-in for the Baidu location SDK's BDLocation: one location fix. The stand-in LocationClient
// builds it from the "lat,lng,city,province,district,address" setting, or reports a failed fix
// (no city or address) when there is none.
package com.baidu.location;

public class BDLocation {

    private final double latitude;
    private final double longitude;
    private final float radius;
    private final Address address;

    private BDLocation(double latitude, double longitude, float radius, Address address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.address = address;
    }

    /** A failed fix: no coordinates (the smallest double, as a fix-less reading) and no address. */
    static BDLocation failed() {
        return new BDLocation(Double.MIN_VALUE, Double.MIN_VALUE, 0f,
                new Address(null, null, null, null, null, null, null));
    }

    /**
     * Parses "lat,lng,city,province,district,address", e.g.
     * "22.5431,114.0579,深圳市,广东省,福田区,广东省深圳市福田区福中三路". Returns null when the text
     * does not hold at least a latitude and a longitude.
     */
    static BDLocation parse(String spec) {
        if (spec == null || spec.trim().length() == 0) {
            return null;
        }
        String[] parts = spec.split(",", 6);
        if (parts.length < 2) {
            return null;
        }
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(parts[0].trim());
            lng = Double.parseDouble(parts[1].trim());
        } catch (NumberFormatException e) {
            return null;
        }
        String city = part(parts, 2);
        String province = part(parts, 3);
        String district = part(parts, 4);
        String addr = part(parts, 5);
        Address address = new Address("中国", province, city, district, "", "", addr);
        return new BDLocation(lat, lng, 30f, address);
    }

    private static String part(String[] parts, int i) {
        if (i >= parts.length) {
            return null;
        }
        String s = parts[i].trim();
        return s.length() == 0 ? null : s;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getAddrStr() {
        return address.address;
    }

    public String getCountry() {
        return address.country;
    }

    public String getCity() {
        return address.city;
    }

    public String getDistrict() {
        return address.district;
    }

    public String getStreet() {
        return address.street;
    }

    public String getStreetNumber() {
        return address.streetNumber;
    }

    public Address getAddress() {
        return address;
    }
}
