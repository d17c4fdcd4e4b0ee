/*
 * Value object for a filter, holding a display name, an image resource id and a string resource id
 * for its description. Identity rests on the name alone: equals and hashCode ignore both ids, so a
 * name-only instance from create matches a fully built one in collections. Key holds the localized
 * names, read from the application's resources.
 */
package com.zego.videolive.entity;

import android.text.TextUtils;

import com.zego.videolive.R;
import com.zego.videolive.application.ZegoApplication;

/**
 * some filter
 */
public class Filter {

    private String filterName;
    private int resId;
    private int description;

    public Filter(String filterName, int resId, int description) {
        this.filterName = filterName;
        this.resId = resId;
        this.description = description;
    }

    /**
     * Both ids stay 0, so this instance is useful only where filters are compared by name.
     */
    public static Filter create(String filterName) {
        return new Filter(filterName);
    }

    public Filter(String filterName) {
        this.filterName = filterName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Filter filter = (Filter) o;

        // A null or empty name never equals another instance, only itself by reference, while two
        // filters with the same name but different ids are equal.
        return !TextUtils.isEmpty(this.filterName) && this.filterName.equals(filter.filterName());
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

    @Override
    public int hashCode() {
        // Kept consistent with equals: only the name counts, and a null or empty name hashes to 0.
        return !TextUtils.isEmpty(filterName) ? filterName.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "Filter{" +
                "filterName='" + filterName + '\'' +
                ", resId=" + resId +
                ", description=" + description +
                '}';
    }


    /**
     * Initialised on first access by reading strings from ZegoApplication.zegoApplication, so that
     * static must be set before any Key or FilterEnum use; the names follow the locale in effect
     * at that moment and do not change afterwards.
     */
    public static class Key {
        public static final String ORIGIN = ZegoApplication.zegoApplication.getResources().getString(R.string.origin);
        public static final String LOMO = ZegoApplication.zegoApplication.getResources().getString(R.string.lomo);
        public static final String BLACKWHITE = ZegoApplication.zegoApplication.getResources().getString(R.string.blackwhite);
        public static final String OLDSTYLE = ZegoApplication.zegoApplication.getResources().getString(R.string.oldstyle);
        public static final String GOTHIC = ZegoApplication.zegoApplication.getResources().getString(R.string.gothic);
        public static final String SHARPCOLOR = ZegoApplication.zegoApplication.getResources().getString(R.string.sharpcolor);
        public static final String FADE = ZegoApplication.zegoApplication.getResources().getString(R.string.fade);
        public static final String WINE = ZegoApplication.zegoApplication.getResources().getString(R.string.wine);
        public static final String LIME = ZegoApplication.zegoApplication.getResources().getString(R.string.lime);
        public static final String ROMANTIC = ZegoApplication.zegoApplication.getResources().getString(R.string.romantic);
        public static final String HALO = ZegoApplication.zegoApplication.getResources().getString(R.string.halo);
        public static final String BLUE = ZegoApplication.zegoApplication.getResources().getString(R.string.blue);
        public static final String ILLUSION = ZegoApplication.zegoApplication.getResources().getString(R.string.illusion);
        public static final String DARK = ZegoApplication.zegoApplication.getResources().getString(R.string.dark);
    }
}
