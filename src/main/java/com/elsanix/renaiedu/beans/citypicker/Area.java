/*
 * Builds a region tree: each Area holds a name, a code and its child Areas one level down, so a
 * full hierarchy is read by recursing through getRegionEntitys.
 */
package com.elsanix.renaiedu.beans.citypicker;

import java.util.List;

/**
 * 省市区: region 是名称, code 是地区编号, regionEntitys 是下一级
 */
public class Area {
    private String region;
    private String code;
    /**
     * Null unless set; a leaf may hold null or an empty list.
     */
    private List<Area> regionEntitys;

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<Area> getRegionEntitys() {
        return regionEntitys;
    }

    public void setRegionEntitys(List<Area> regionEntitys) {
        this.regionEntitys = regionEntitys;
    }
}
