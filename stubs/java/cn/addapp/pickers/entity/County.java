// Stand-in for android-pickers (cn.addapp.pickers): a county of the address list, read by Gson from the assets' city.json.
package cn.addapp.pickers.entity;

public class County {
    private String areaId;
    private String areaName;

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }
}
