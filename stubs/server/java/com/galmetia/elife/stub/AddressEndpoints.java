/*
 * Part of the backend stand-in (see StubServer): the endpoints of one area of the app.
 * Shipping addresses of the logged-in account (in memory), the province/city/area reference data
 * (stubdata/address-regions.json) and the cities the web mall serves
 * (stubdata/address-supported-cities.json).
 */
package com.galmetia.elife.stub;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AddressEndpoints {

    /** One province with its cities, each with its areas, as the data file holds them. */
    static final class Region {
        String provinceid;
        String province;
        String cityid;
        String city;
        String areaid;
        String area;
        List<Region> cities;
        List<Region> areas;
    }

    private static final List<Region> REGIONS =
            StubServer.data("address-regions.json", new TypeToken<List<Region>>() { }.getType());
    private static final List<Map<String, String>> SUPPORTED_CITIES =
            StubServer.data("address-supported-cities.json", new TypeToken<List<Map<String, String>>>() { }.getType());

    private AddressEndpoints() {
    }

    static void register(final StubServer server) {
        // phone of the account -> its addresses, in the order they were added
        final Map<String, List<Map<String, Object>>> addresses = new HashMap<>();
        final int[] nextId = {1};

        server.route("GET", "address/count", req -> {
            JsonObject count = new JsonObject();
            count.addProperty("count", listOf(server, req, addresses).size());
            return count;
        });
        server.route("GET", "address", req -> {
            List<Map<String, Object>> list = listOf(server, req, addresses);
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("infos", list);
            page.put("page", 1);
            page.put("pageCount", list.size());
            page.put("total", list.size());
            return page;
        });
        server.route("GET", "address/{addressId}", req -> find(listOf(server, req, addresses), req.path("addressId")));
        server.route("POST", "address", req -> {
            List<Map<String, Object>> list = listOf(server, req, addresses);
            Map<String, Object> address = new LinkedHashMap<>();
            synchronized (nextId) {
                address.put("addressId", nextId[0]++);
            }
            address.put("userId", server.userOf(req));
            address.put("isDefault", 0);
            fill(address, req.json());
            list.add(address);
            JsonObject added = new JsonObject();
            added.addProperty("addressId", (Integer) address.get("addressId"));
            return added;
        });
        server.route("PUT", "address/default/{addressId}", req -> {
            List<Map<String, Object>> list = listOf(server, req, addresses);
            Map<String, Object> address = find(list, req.path("addressId"));
            for (Map<String, Object> other : list) {
                other.put("isDefault", 0);
            }
            address.put("isDefault", 1);
            return null;
        });
        server.route("PUT", "address/{addressId}", req -> {
            fill(find(listOf(server, req, addresses), req.path("addressId")), req.json());
            return null;
        });
        server.route("DELETE", "address/{addressId}", req -> {
            List<Map<String, Object>> list = listOf(server, req, addresses);
            list.remove(find(list, req.path("addressId")));
            return null;
        });

        server.route("GET", "province", req -> {
            List<Map<String, String>> provinces = new ArrayList<>();
            for (Region p : REGIONS) {
                provinces.add(entry("provinceid", p.provinceid, "province", p.province, null));
            }
            return provinces;
        });
        server.route("GET", "province/{provinceCode}/city", req -> {
            List<Map<String, String>> cities = new ArrayList<>();
            for (Region c : province(req.path("provinceCode")).cities) {
                cities.add(entry("cityid", c.cityid, "city", c.city, req.path("provinceCode")));
            }
            return cities;
        });
        server.route("GET", "province/{provinceCode}/city/{cityCode}/area", req -> {
            List<Map<String, String>> areas = new ArrayList<>();
            for (Region a : city(province(req.path("provinceCode")), req.path("cityCode")).areas) {
                areas.add(entry("areaid", a.areaid, "area", a.area, req.path("cityCode")));
            }
            return areas;
        });

        server.route("GET", "qianmi/wc/citylist", req -> {
            Map<String, Object> list = new LinkedHashMap<>();
            list.put("infos", SUPPORTED_CITIES);
            list.put("total", SUPPORTED_CITIES.size());
            return list;
        });
    }

    private static List<Map<String, Object>> listOf(StubServer server, StubServer.Request req,
                                                    Map<String, List<Map<String, Object>>> addresses) {
        String user = server.userOf(req);
        if (user == null) {
            throw StubServer.Response.error(401, "请先登录");
        }
        synchronized (addresses) {
            List<Map<String, Object>> list = addresses.get(user);
            if (list == null) {
                list = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
                addresses.put(user, list);
            }
            return list;
        }
    }

    private static Map<String, Object> find(List<Map<String, Object>> list, String addressId) {
        for (Map<String, Object> address : list) {
            if (String.valueOf(address.get("addressId")).equals(addressId)) {
                return address;
            }
        }
        throw StubServer.Response.error(404, "收货地址不存在");
    }

    /** Checks the request body as a server would and copies it into the address. */
    private static void fill(Map<String, Object> address, JsonObject body) {
        String name = text(body, "acceptName");
        String phone = text(body, "acceptPhone");
        String detail = text(body, "address");
        if (name.isEmpty() || detail.isEmpty()) {
            throw StubServer.Response.error(400, "请填写收货人和详细地址");
        }
        if (!phone.matches("1\\d{10}")) {
            throw StubServer.Response.error(400, "手机号码格式不正确");
        }
        Region province = province(text(body, "province"));
        Region city = city(province, text(body, "city"));
        Region area = null;
        for (Region a : city.areas) {
            if (a.areaid.equals(text(body, "area"))) {
                area = a;
            }
        }
        if (area == null) {
            throw StubServer.Response.error(400, "所在区域不存在");
        }
        address.put("acceptName", name);
        address.put("acceptPhone", phone);
        address.put("address", detail);
        address.put("province", province.provinceid);
        address.put("provinceValue", province.province);
        address.put("city", city.cityid);
        address.put("cityValue", city.city);
        address.put("area", area.areaid);
        address.put("areaValue", area.area);
    }

    private static String text(JsonObject body, String key) {
        return body == null || !body.has(key) || body.get(key).isJsonNull() ? "" : body.get(key).getAsString().trim();
    }

    private static Region province(String provinceId) {
        for (Region p : REGIONS) {
            if (p.provinceid.equals(provinceId)) {
                return p;
            }
        }
        throw StubServer.Response.error(400, "所在区域不存在");
    }

    private static Region city(Region province, String cityId) {
        for (Region c : province.cities) {
            if (c.cityid.equals(cityId)) {
                return c;
            }
        }
        throw StubServer.Response.error(400, "所在区域不存在");
    }

    private static Map<String, String> entry(String idKey, String id, String nameKey, String name, String parent) {
        Map<String, String> entry = new LinkedHashMap<>();
        entry.put(idKey, id);
        entry.put(nameKey, name);
        if (parent != null) {
            entry.put("parent", parent);
        }
        return entry;
    }
}
