/*
 * Serializable description of one powder item as a flat set of fields. It holds text such as
 * bar_code, brand, series and age_range, four float measurements, an int type, a status_ string
 * and a long created_on. Values are stored as given. Nothing here derives one field from another
 * or checks ranges.
 */
package com.pelvovex.imberry.dto;

import java.io.Serializable;

public class PowderInfoDTO implements Serializable {

    /**
     * A long id, so values beyond the int range fit. The default constructor leaves it at 0.
     */
    private long id;
    private String picture;
    /**
     * Typed Object, so any kind of value is accepted, including null. Callers reading it must
     * check or cast its runtime type.
     */
    private Object spoon_picture;
    private String bar_code;
    private String brand;
    private String series;
    private String level;
    private String version_;
    private String age_range;
    /**
     * The four floats from here through density are independent inputs. For example,
     * weight_per_spoon is never computed from density, and each one starts at 0.0 with the no-arg
     * constructor.
     */
    private float weight_per_spoon;
    private float milk_volume_per_spoon;
    private float powder_ratio;
    private float density;
    private int type;
    private String status_;
    /**
     * A long with no unit or format applied here; toString prints it as a raw number.
     */
    private long created_on;

    /**
     * Leaves numbers at zero and references, including spoon_picture, at null.
     */
    public PowderInfoDTO() {
    }

    /**
     * Takes all sixteen fields in declaration order. spoon_picture is passed as Object and its
     * reference is stored as is.
     */
    public PowderInfoDTO(long id, String picture, Object spoon_picture, String bar_code, String brand, String series, String level, String version_, String age_range, float weight_per_spoon, float milk_volume_per_spoon, float powder_ratio, float density, int type, String status_, long created_on) {
        this.id = id;
        this.picture = picture;
        this.spoon_picture = spoon_picture;
        this.bar_code = bar_code;
        this.brand = brand;
        this.series = series;
        this.level = level;
        this.version_ = version_;
        this.age_range = age_range;
        this.weight_per_spoon = weight_per_spoon;
        this.milk_volume_per_spoon = milk_volume_per_spoon;
        this.powder_ratio = powder_ratio;
        this.density = density;
        this.type = type;
        this.status_ = status_;
        this.created_on = created_on;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    /**
     * Returns the Object as stored. Its type depends on whatever the setter or constructor
     * received.
     */
    public Object getSpoon_picture() {
        return spoon_picture;
    }

    public void setSpoon_picture(Object spoon_picture) {
        this.spoon_picture = spoon_picture;
    }

    public String getBar_code() {
        return bar_code;
    }

    public void setBar_code(String bar_code) {
        this.bar_code = bar_code;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getVersion_() {
        return version_;
    }

    public void setVersion_(String version_) {
        this.version_ = version_;
    }

    public String getAge_range() {
        return age_range;
    }

    public void setAge_range(String age_range) {
        this.age_range = age_range;
    }

    public float getWeight_per_spoon() {
        return weight_per_spoon;
    }

    public void setWeight_per_spoon(float weight_per_spoon) {
        this.weight_per_spoon = weight_per_spoon;
    }

    public float getMilk_volume_per_spoon() {
        return milk_volume_per_spoon;
    }

    public void setMilk_volume_per_spoon(float milk_volume_per_spoon) {
        this.milk_volume_per_spoon = milk_volume_per_spoon;
    }

    public float getPowder_ratio() {
        return powder_ratio;
    }

    public void setPowder_ratio(float powder_ratio) {
        this.powder_ratio = powder_ratio;
    }

    public float getDensity() {
        return density;
    }

    public void setDensity(float density) {
        this.density = density;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStatus_() {
        return status_;
    }

    public void setStatus_(String status_) {
        this.status_ = status_;
    }

    public long getCreated_on() {
        return created_on;
    }

    public void setCreated_on(long created_on) {
        this.created_on = created_on;
    }

    @Override
    public String toString() {
        // Floats print in Java's float form, so a weight_per_spoon of 4 appears as 4.0.
        // spoon_picture prints through its own toString without quotes, while String fields are
        // quoted.
        return "PowderInfoDTO{" +
                "id=" + id +
                ", picture='" + picture + '\'' +
                ", spoon_picture=" + spoon_picture +
                ", bar_code='" + bar_code + '\'' +
                ", brand='" + brand + '\'' +
                ", series='" + series + '\'' +
                ", level='" + level + '\'' +
                ", version_='" + version_ + '\'' +
                ", age_range='" + age_range + '\'' +
                ", weight_per_spoon=" + weight_per_spoon +
                ", milk_volume_per_spoon=" + milk_volume_per_spoon +
                ", powder_ratio=" + powder_ratio +
                ", density=" + density +
                ", type=" + type +
                ", status_='" + status_ + '\'' +
                ", created_on=" + created_on +
                '}';
    }
}
