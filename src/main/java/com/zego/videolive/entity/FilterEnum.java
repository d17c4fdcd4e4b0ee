/*
 * Fixed catalogue of filters, with each constant pairing a Filter.Key name, an icon mipmap and the
 * same string id that Key reads its name from. filter turns a constant into a new Filter, and
 * getFiltersByFilterType does this for every constant.
 */
package com.zego.videolive.entity;

import com.zego.videolive.R;

import java.util.ArrayList;

/**
 * 枚举定义所有的滤镜名称
 */
public enum FilterEnum {

    /**
     * Referring to Filter.Key here runs Key's initialisation when this enum loads, so application
     * resources must already be available.
     */
    origin(Filter.Key.ORIGIN, R.mipmap.ic_filter_origin, R.string.origin),
    lomo(Filter.Key.LOMO, R.mipmap.ic_filter_lomo, R.string.lomo),
    blackwhite(Filter.Key.BLACKWHITE, R.mipmap.ic_filter_blackwhite, R.string.blackwhite),
    oldstyle(Filter.Key.OLDSTYLE, R.mipmap.ic_filter_oldstyle, R.string.oldstyle),
    gothic(Filter.Key.GOTHIC, R.mipmap.ic_filter_gothic, R.string.gothic),
    sharpcolor(Filter.Key.SHARPCOLOR, R.mipmap.ic_filter_sharpcolor, R.string.sharpcolor),
    fade(Filter.Key.FADE, R.mipmap.ic_filter_fade, R.string.fade),
    wine(Filter.Key.WINE, R.mipmap.ic_filter_wine, R.string.wine),
    lime(Filter.Key.LIME, R.mipmap.ic_filter_lime, R.string.lime),
    romantic(Filter.Key.ROMANTIC, R.mipmap.ic_filter_romantic, R.string.romantic),
    halo(Filter.Key.HALO, R.mipmap.ic_filter_halo, R.string.halo),
    blue(Filter.Key.BLUE, R.mipmap.ic_filter_blue, R.string.blue),
    illusion(Filter.Key.ILLUSION, R.mipmap.ic_filter_illusion, R.string.illusion),
    dark(Filter.Key.DARK, R.mipmap.ic_filter_dark, R.string.dark);

    private String filterName;
    private int resId;
    private int description;

    FilterEnum(String filterName, int resId, int description) {
        this.filterName = filterName;
        this.resId = resId;
        this.description = description;
    }

    public String filterName() {
        return filterName;
    }

    public int resId() {
        return resId;
    }

    public int description() {
        return description;
    }

    /**
     * Returns a new list on each call, in declaration order starting with origin, holding fresh
     * Filter objects that equal earlier ones by name.
     */
    public static ArrayList<Filter> getFiltersByFilterType() {
        FilterEnum[] fes = FilterEnum.values();
        ArrayList<Filter> fs = new ArrayList<>(fes.length);
        for (FilterEnum fe : fes) {
            fs.add(fe.filter());
        }
        return fs;
    }


    /**
     * Copies all three fields into a new object on each call.
     */
    public Filter filter() {
        return new Filter(this.filterName, this.resId, this.description);
    }
}
