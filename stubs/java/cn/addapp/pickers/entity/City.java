// Stand-in for android-pickers (cn.addapp.pickers): a city of the address list, read by Gson from the assets' city.json.
package cn.addapp.pickers.entity;

import java.util.List;

public class City {
    private String areaId;
    private String areaName;
    private List<County> counties;

    public List<County> getCounties() {
        return counties;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }
}
