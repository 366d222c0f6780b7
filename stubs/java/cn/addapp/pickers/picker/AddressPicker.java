// Stand-in for android-pickers (cn.addapp.pickers): a dialog that picks province, city and county, linked.
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;
import cn.addapp.pickers.listeners.OnLinkageListener;
import cn.addapp.pickers.widget.WheelListView;

/**
 * Keeps province, city and county indices into the given list and builds linked wheels from them;
 * a new province resets city and county to the first entry, and a new city resets the county. The
 * hide flags are read once when the dialog is shown. On confirm, the listener gets the picks, with
 * null for an empty city list or a hidden or empty county list.
 */
public class AddressPicker extends WheelPicker {
    private final ArrayList<Province> provinces;
    private boolean hideProvince, hideCounty;
    private int provinceIndex, cityIndex, countyIndex;
    private OnLinkageListener onLinkageListener;
    private WheelListView cityWheel, countyWheel;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        super(activity);
        this.provinces = provinces;
    }

    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setSelectedItem(String province, String city, String county) {
        provinceIndex = Math.max(0, indexOf(names(provinces), province));
        cityIndex = Math.max(0, indexOf(names(cities()), city));
        countyIndex = Math.max(0, indexOf(names(counties()), county));
    }

    public void setOnLinkageListener(OnLinkageListener listener) {
        onLinkageListener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout layout = new LinearLayout(activity);
        WheelListView provinceWheel = makeWheel(names(provinces), provinceIndex, (isUserScroll, index, item) -> {
            provinceIndex = index;
            cityIndex = countyIndex = 0;
            cityWheel.setItems(names(cities()), 0);
            countyWheel.setItems(names(counties()), 0);
        });
        cityWheel = makeWheel(names(cities()), cityIndex, (isUserScroll, index, item) -> {
            cityIndex = index;
            countyIndex = 0;
            countyWheel.setItems(names(counties()), 0);
        });
        countyWheel = makeWheel(names(counties()), countyIndex, (isUserScroll, index, item) -> countyIndex = index);
        if (!hideProvince) layout.addView(provinceWheel);
        layout.addView(cityWheel);
        if (!hideCounty) layout.addView(countyWheel);
        return layout;
    }

    @Override
    protected void onSubmit() {
        if (onLinkageListener == null || provinces.isEmpty()) return;
        List<City> cities = cities();
        List<County> counties = counties();
        onLinkageListener.onAddressPicked(provinces.get(provinceIndex), cities.isEmpty() ? null : cities.get(cityIndex),
                hideCounty || counties.isEmpty() ? null : counties.get(countyIndex));
    }

    private List<City> cities() {
        List<City> cities = provinces.isEmpty() ? null : provinces.get(provinceIndex).getCities();
        return cities == null ? new ArrayList<City>() : cities;
    }

    private List<County> counties() {
        List<City> cities = cities();
        List<County> counties = cities.isEmpty() ? null : cities.get(cityIndex).getCounties();
        return counties == null ? new ArrayList<County>() : counties;
    }

    private static List<String> names(List<?> items) {
        List<String> names = new ArrayList<>();
        for (Object item : items) {
            names.add(item instanceof Province ? ((Province) item).getAreaName()
                    : item instanceof City ? ((City) item).getAreaName() : ((County) item).getAreaName());
        }
        return names;
    }

    private static int indexOf(List<String> names, String name) {
        return name == null ? 0 : names.indexOf(name);
    }
}
