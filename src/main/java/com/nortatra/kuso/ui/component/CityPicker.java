/*
 * Builds a bottom-anchored dialog with three linked scroll pickers for province, city and
 * district, filled from an XML asset read with a SAX parser. show() parses the asset into name
 * arrays keyed by parent name, fills the pickers starting from the first province, attaches
 * selection listeners and then moves the pickers to a given address before displaying. Choosing a
 * province reloads the cities and jumps to the first one, with districts refreshed on a later UI
 * pass, and choosing a city reloads the districts. The three selection fields are shared state
 * that the listeners and every setup method overwrite, and confirming hands them to the listener
 * joined by hyphens.
 */
package com.nortatra.kuso.ui.component;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.nortatra.kuso.R;
import com.nortatra.kuso.model.CityModel;
import com.nortatra.kuso.model.DistrictModel;
import com.nortatra.kuso.model.ProvinceModel;
import com.alritro.utils.CityXmlHandler;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * The constructor only builds the dialog and wires its buttons, so the pickers stay empty until
 * show() loads the data.
 */
public class CityPicker {

    private Context context;
    private Dialog dialog;
    private DatePickerView provincePicker;
    private DatePickerView cityPicker;
    private DatePickerView countyPicker;
    private OnAddressSelectedListener listener;
    private String selectedProvince;
    private String selectedCity;
    private String selectedDistrict;
    private String[] provinceNames;
    /**
     * Keyed by district name alone, so if two districts share a name, the zipcode read last
     * replaces the earlier one.
     */
    private Map<String, String> districtZipcodes = new HashMap<String, String>();
    private Map<String, String[]> cityNamesByProvince = new HashMap<String, String[]>();
    /**
     * Keyed by city name only, so cities with the same name in different provinces share one
     * entry, and the one parsed last wins.
     */
    private Map<String, String[]> districtNamesByCity = new HashMap<String, String[]>();

    public CityPicker(Context context, OnAddressSelectedListener listener) {
        this.context = context;
        this.listener = listener;
        initDialog();
        initViews();
    }

    private void initDialog() {
        // The null check lets the dialog be built once per picker.
        if (dialog == null) {
            dialog = new Dialog(context, R.style.time_dialog);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(true);
            // Window features must be requested before setContentView, or Android throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_city_picker);

            Window window = dialog.getWindow();
            assert window != null;
            window.setGravity(Gravity.BOTTOM);
            WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics d = new DisplayMetrics();
            Display display = m.getDefaultDisplay();
            display.getMetrics(d);
            WindowManager.LayoutParams p = window.getAttributes();
            // Setting the width to the display's pixel width makes the dialog span the full screen
            // along the bottom edge.
            p.width = d.widthPixels;
            window.setAttributes(p);
        }
    }

    private void initViews() {
        TextView tvCancle = dialog.findViewById(R.id.tv_cancle);
        TextView tvSelect = dialog.findViewById(R.id.tv_select);
        provincePicker = dialog.findViewById(R.id.custom_province);
        cityPicker = dialog.findViewById(R.id.custom_city);
        countyPicker = dialog.findViewById(R.id.custom_county);

        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This Province-City-District format is the one setDefaultSelection splits on "-",
                // so "A-B-C" round-trips as province A, city B, district C.
                String address = selectedProvince + "-" + selectedCity + "-" + selectedDistrict;
                listener.onConfirm(address);
                dialog.dismiss();
            }
        });
    }

    private void setPickerListeners() {
        provincePicker.setOnSelectListener(new DatePickerView.OnSelectListener() {

            @Override
            public void onSelect(String text) {
                // updateCities runs first and sets selectedCity itself, so a province change also
                // updates the city field.
                updateCities(text);
                selectedProvince = text;
            }
        });

        cityPicker.setOnSelectListener(new DatePickerView.OnSelectListener() {

            @Override
            public void onSelect(String text) {
                // updateDistricts sets selectedDistrict for the new city before the city field is
                // stored.
                updateDistricts(text);
                selectedCity = text;
            }
        });

        countyPicker.setOnSelectListener(new DatePickerView.OnSelectListener() {

            @Override
            public void onSelect(String text) {
                selectedDistrict = text;
            }
        });
    }

    /**
     * The district is read back from whatever index the picker holds after it receives the new
     * list, not from a fixed zero.
     */
    private void updateDistricts(String text) {
        String[] districtNames = districtNamesByCity.get(text);
        List<String> countyList = new ArrayList<String>();
        for (int i = 0; i < districtNames.length; i++) {
            countyList.add(i, districtNames[i]);
        }
        countyPicker.setData(countyList);
        selectedDistrict = countyList.get(countyPicker.selectedIndex);
    }

    /**
     * 更新城市内容
     */
    private void updateCities(String text) {
        String[] s = cityNamesByProvince.get(text);
        List<String> cityList = new ArrayList<String>();
        for (int i = 0; i < s.length; i++) {
            cityList.add(i, s[i]);
        }
        cityPicker.setData(cityList);
        // Resetting to index 0 makes the first city current; a province with cities [X, Y] gives
        // selectedCity X.
        cityPicker.setSelected(0);
        selectedCity = cityList.get(cityPicker.selectedIndex);
        // Districts are refreshed in a posted runnable, so it reads cityPicker.selectedIndex only
        // after work already queued on the UI thread has run.
        cityPicker.post(new Runnable() {
            @Override
            public void run() {
                updateDistricts(cityList.get(cityPicker.selectedIndex));
            }
        });
    }

    /**
     * The order matters: the maps must be filled by loadProvinceData before initData and
     * setDefaultSelection look names up in them. Each call parses the asset again, and put()
     * replaces existing keys.
     */
    public void show(String address) {
        loadProvinceData();
        initData();
        setPickerListeners();
        setDefaultSelection(address);
        dialog.show();
    }

    private void setDefaultSelection(String address) {
        // The address needs at least two hyphen-separated parts; a two-part "P-D" becomes province
        // P, city P and district D.
        String[] split = address.split("-");
        if (split.length < 3) {
            selectedProvince = split[0];
            selectedCity = split[0];
            selectedDistrict = split[1];
        } else {
            selectedProvince = split[0];
            selectedCity = split[1];
            selectedDistrict = split[2];
        }

        // The city and district pickers are rebuilt for the chosen province and city before their
        // own selections are set, so each name is looked up in the matching list.
        provincePicker.setSelected(selectedProvince);

        String[] c = cityNamesByProvince.get(selectedProvince);
        List<String> cityNames = new ArrayList<>();
        for (int i = 0; i < c.length; i++) {
            cityNames.add(i, c[i]);
        }
        cityPicker.setData(cityNames);
        cityPicker.setSelected(selectedCity);

        String[] dn = districtNamesByCity.get(selectedCity);
        List<String> d = new ArrayList<>();
        for (int i = 0; i < dn.length; i++) {
            d.add(i, dn[i]);
        }
        countyPicker.setData(d);
        countyPicker.setSelected(selectedDistrict);
    }

    private void initData() {
        List<String> provinceList = new ArrayList<>();

        for (int i = 0; i < provinceNames.length; i++) {
            provinceList.add(i, provinceNames[i]);
        }
        provincePicker.setData(provinceList);
        // Defaults start at the first province in XML order, and the city and district lists shown
        // are those of its first city.
        selectedProvince = provinceList.get(0);
        List<String> cityList = new ArrayList<>();
        String[] s = cityNamesByProvince.get(provinceList.get(0));
        for (int i = 0; i < s.length; i++) {
            cityList.add(i, s[i]);
        }
        cityPicker.setData(cityList);
        selectedCity = cityList.get(cityPicker.selectedIndex);
        List<String> countyList = new ArrayList<>();
        // Districts come from the first city's name, while selectedCity is read from cityPicker's
        // current index.
        String[] districtNames = districtNamesByCity.get(cityList.get(0));
        for (int i = 0; i < districtNames.length; i++) {
            countyList.add(i, districtNames[i]);
        }
        countyPicker.setData(countyList);
        selectedDistrict = countyList.get(countyPicker.selectedIndex);
    }

    private void loadProvinceData() {
        AssetManager am = context.getAssets();
        InputStream is;
        try {
            is = am.open("province_data.xml");
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser parser = spf.newSAXParser();
            CityXmlHandler handler = new CityXmlHandler();
            parser.parse(is, handler);
            is.close();
            List<ProvinceModel> provinceList = handler.getProvinces();
            // These first-entry defaults are replaced later by initData and setDefaultSelection
            // during show().
            if (provinceList != null && !provinceList.isEmpty()) {
                selectedProvince = provinceList.get(0).getName();
                List<CityModel> cityList = provinceList.get(0).getCityList();
                if (cityList != null && !cityList.isEmpty()) {
                    selectedCity = cityList.get(0).getName();
                    List<DistrictModel> districtList = cityList.get(0).getDistrictList();
                    selectedDistrict = districtList.get(0).getName();
                }
            }
            assert provinceList != null;
            // Every province becomes one name in provinceNames, and each of its cities and
            // districts goes into the maps under its parent's name.
            provinceNames = new String[provinceList.size()];
            for (int i = 0; i < provinceList.size(); i++) {
                provinceNames[i] = provinceList.get(i).getName();
                List<CityModel> cityList = provinceList.get(i).getCityList();
                String[] cityNames = new String[cityList.size()];
                for (int j = 0; j < cityList.size(); j++) {
                    cityNames[j] = cityList.get(j).getName();
                    List<DistrictModel> districtList = cityList.get(j).getDistrictList();
                    String[] distrinctNameArray = new String[districtList.size()];
                    DistrictModel[] distrinctArray = new DistrictModel[districtList.size()];
                    for (int k = 0; k < districtList.size(); k++) {
                        DistrictModel districtModel = new DistrictModel(districtList.get(k).getName(), districtList.get(k).getZipcode());
                        distrinctNameArray[k] = districtList.get(k).getName();
                        distrinctArray[k] = districtModel;

                        // 区/县对应邮编，保存到districtZipcodes
                        districtZipcodes.put(districtList.get(k).getName(), districtList.get(k).getZipcode());
                    }
                    // 市-区/县的数据，保存到districtNamesByCity
                    districtNamesByCity.put(cityList.get(j).getName(), distrinctNameArray);
                }
                // 省-市的数据，保存到cityNamesByProvince
                cityNamesByProvince.put(provinceList.get(i).getName(), cityNames);
            }
        } catch (Exception e) {
            // Any failure, such as a missing asset or malformed XML, is only printed; the maps
            // keep whatever was stored before it, and provinceNames may stay unset.
            e.printStackTrace();
        }
    }

    /**
     * Receives the hyphen-joined province, city and district when the select button is tapped.
     */
    public interface OnAddressSelectedListener {
        void onConfirm(String address);
    }
}
