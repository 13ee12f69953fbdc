/*
 * Single callback that hands a screen a ProvinceInfo to show.
 */
package com.alnedex.hmreader.app.mine.view;

import com.alnedex.hmreader.app.bean.ProvinceInfo;

public interface ProvinceView {
    void showProvince(ProvinceInfo provinceInfo);
}
