/*
 * Builds an address picker in two steps. doInBackground reads and parses the bundled city list off
 * the main thread and records the preselected names. onPostExecute then runs on the main thread
 * and either reports failure through the callback or opens the picker with those names selected.
 * The hide flags and the callback must be set before execute, because they are read only in
 * onPostExecute. The same callback also serves as the picker's linkage listener.
 */
package com.syvarix.project.module.myspace.bean;

import android.app.Activity;
import android.os.AsyncTask;

import com.google.gson.reflect.TypeToken;
import com.syvarix.project.utils.retrofit.GsonProvider;

import java.util.ArrayList;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;
import cn.addapp.pickers.listeners.OnLinkageListener;
import cn.addapp.pickers.picker.AddressPicker;
import cn.addapp.pickers.util.ConvertUtils;

/**
 * Loads the provinces, cities and counties of the assets' city.json off the main thread, then
 * shows the address picker on the names passed to execute (province, city, county).
 */
public class AddressPickTask extends AsyncTask<String, Void, ArrayList<Province>> {

    private Activity activity;
    private Callback callback;
    private boolean hideProvince;
    private boolean hideCounty;
    /**
     * Empty defaults mean that missing execute arguments still give setSelectedItem non-null
     * names.
     */
    private String selectedProvince = "";
    private String selectedCity = "";
    private String selectedCounty = "";

    public AddressPickTask(Activity activity) {
        this.activity = activity;
    }

    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected ArrayList<Province> doInBackground(String... params) {
        // Each name is optional. For example, execute("Guangdong") sets only the province and
        // leaves city and county empty.
        if (params.length > 0) selectedProvince = params[0];
        if (params.length > 1) selectedCity = params[1];
        if (params.length > 2) selectedCounty = params[2];
        ArrayList<Province> data = null;
        try {
            String json = ConvertUtils.toString(activity.getAssets().open("city.json"));
            data = GsonProvider.getGson().fromJson(json, new TypeToken<ArrayList<Province>>() {
            }.getType());
        } catch (Exception e) {
            // Any read or parse error is printed and leaves data null, so the task never throws
            // here.
            e.printStackTrace();
        }
        // An empty list is the single failure signal that onPostExecute checks.
        return data == null ? new ArrayList<Province>() : data;
    }

    @Override
    protected void onPostExecute(ArrayList<Province> result) {
        // Empty means the file was missing, unreadable or held no provinces. The picker is not
        // built in that case.
        if (result.isEmpty()) {
            callback.onAddressInitFailed();
            return;
        }
        AddressPicker picker = new AddressPicker(activity, result);
        picker.setHideProvince(hideProvince);
        picker.setHideCounty(hideCounty);
        // Applied after the hide flags and before show, so the first display already has these
        // names selected.
        picker.setSelectedItem(selectedProvince, selectedCity, selectedCounty);
        picker.setOnLinkageListener(callback);
        picker.show();
    }

    /**
     * Extends the picker's linkage listener so that one object receives both the load failure and
     * the picked province, city and county.
     */
    public interface Callback extends OnLinkageListener {

        void onAddressInitFailed();

        void onAddressPicked(Province province, City city, County county);
    }
}
