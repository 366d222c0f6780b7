// Stand-in for android-pickers (cn.addapp.pickers): a province of the address list, read by Gson from the assets' city.json.
package cn.addapp.pickers.entity;

import java.util.List;

public class Province {
    private String areaId;
    private String areaName;
    private List<City> cities;

    public List<City> getCities() {
        return cities;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }
}
