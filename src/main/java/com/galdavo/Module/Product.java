/*
 * Plain holder of one sub-category's id, name and icon path, each set and read through its own
 * accessor pair.
 */
package com.galdavo.Module;

/**
 * One sub-category of a merchant category: its id, name and icon path.
 */
public class Product {
    /**
     * All three start null and take whatever text is set; nothing checks that the icon path points
     * anywhere.
     */
    private String subcatid, subcatname, iconpathsubcat;

    public String getSubcatid() {
        return subcatid;
    }

    public void setSubcatid(String subcatid) {
        this.subcatid = subcatid;
    }

    public String getSubcatname() {
        return subcatname;
    }

    public void setSubcatname(String subcatname) {
        this.subcatname = subcatname;
    }

    public String getIconpathsubcat() {
        return iconpathsubcat;
    }

    public void setIconpathsubcat(String iconpathsubcat) {
        this.iconpathsubcat = iconpathsubcat;
    }
}
