/*
 * Two private Strings with no accessors, so nothing outside can read or set them.
 */
package com.aldalor.matkakalyan.models;

public class GameListModel {

    private String gamename;
    private String image;

}
