package com.alnedex.hmreader.app.bean;

import java.util.List;

/**
 * 省市列表 (assets/province.json), 供选择所在地区
 */
public class ProvinceInfo {

    private List<Province> provinceList;

    public List<Province> getProvinceList() {
        return provinceList;
    }

    /** 一个省及其下的城市 */
    public static class Province {
        public String name;
        public List<String> cityList;
    }
}
