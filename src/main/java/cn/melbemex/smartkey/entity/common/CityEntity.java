/*
 * Two-level region list: a name with its cities, each city listing its areas as strings.
 */
package cn.melbemex.smartkey.entity.common;

import java.util.List;

public class CityEntity {
    public String name;
    public List<City> city;

    public static class City {
        public String name;
        public List<String> area;
    }
}
