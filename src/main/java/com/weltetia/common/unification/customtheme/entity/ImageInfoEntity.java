/*
 * Holds one custom-theme image record plus display fields; equality compares only url, so two
 * entities with the same url are equal whatever their other fields hold.
 */
package com.weltetia.common.unification.customtheme.entity;

public class ImageInfoEntity {
    public String imageId = "";
    public String url = "";
    public String localPath = "";
    public String colorType;

    public int displayType;

    public String lableName;
    public String sort;


    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o instanceof ImageInfoEntity) {
            return url.equals(((ImageInfoEntity) o).url);
        } else {
            return super.equals(o);
        }
    }
}
