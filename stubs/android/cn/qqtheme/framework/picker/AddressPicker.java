// Stand-in for the AndroidPicker library's AddressPicker: province, city and (unless hidden)
// county lists; picking a province shows its cities, picking a city its counties.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;

import cn.qqtheme.framework.entity.Area;
import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import java.util.ArrayList;
import java.util.List;

/**
 * Each column's chosen index is looked up in the current list by pick, which gives null past the
 * end or for a missing list, so submit reports nothing without a city, and a null county when
 * counties are hidden.
 */
public class AddressPicker extends BasePicker {
    private final ArrayList<Province> provinces;
    private final Column provinceColumn, cityColumn, countyColumn;
    private boolean hideCounty;
    private OnAddressPickListener onAddressPickListener;

    public interface OnAddressPickListener {
        void onAddressPicked(Province province, City city, County county);
    }

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        super(activity);
        this.provinces = provinces;
        provinceColumn = addColumn();
        cityColumn = addColumn();
        countyColumn = addColumn();
        provinceColumn.onSelect = new Runnable() {
            @Override
            public void run() {
                showCities();
            }
        };
        cityColumn.onSelect = new Runnable() {
            @Override
            public void run() {
                showCounties();
            }
        };
        provinceColumn.setItems(names(provinces));
        showCities();
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
        countyColumn.view.setVisibility(hideCounty ? View.GONE : View.VISIBLE);
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        onAddressPickListener = listener;
    }

    @Override
    protected void onSubmit() {
        Province province = pick(provinces, provinceColumn);
        City city = province == null ? null : pick(province.getCities(), cityColumn);
        County county = city == null || hideCounty ? null : pick(city.getCounties(), countyColumn);
        if (onAddressPickListener != null && city != null) {
            onAddressPickListener.onAddressPicked(province, city, county);
        }
    }

    private void showCities() {
        Province province = pick(provinces, provinceColumn);
        cityColumn.setItems(names(province == null ? null : province.getCities()));
        showCounties();
    }

    private void showCounties() {
        Province province = pick(provinces, provinceColumn);
        City city = province == null ? null : pick(province.getCities(), cityColumn);
        countyColumn.setItems(names(city == null ? null : city.getCounties()));
    }

    private static <T> T pick(List<T> list, Column column) {
        return list == null || column.selected >= list.size() ? null : list.get(column.selected);
    }

    private static List<String> names(List<? extends Area> areas) {
        List<String> names = new ArrayList<>();
        if (areas != null) {
            for (Area area : areas) {
                names.add(area.getAreaName());
            }
        }
        return names;
    }
}
