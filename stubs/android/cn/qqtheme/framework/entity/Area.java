// Stand-in for the AndroidPicker library's address entities: the name every level has.
package cn.qqtheme.framework.entity;

public class Area {
    private String areaName;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
