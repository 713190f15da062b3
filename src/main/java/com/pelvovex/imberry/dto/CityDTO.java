/*
 * One entry of the city list read from the assets JSON file, holding only the city name.
 */
package com.pelvovex.imberry.dto;

import java.io.Serializable;

/**
 * 城市列表(assets/cityjson.json)中的一项：{"text":"城市名"}
 */
public class CityDTO implements Serializable {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
