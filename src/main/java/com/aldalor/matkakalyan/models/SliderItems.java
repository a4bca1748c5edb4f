/*
 * Holds one image string, fixed at construction and read through a getter.
 */
package com.aldalor.matkakalyan.models;

public class SliderItems {
    private String image;

    public SliderItems(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }
}
