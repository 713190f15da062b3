/*
 * Serializable wrapper holding a HeaderBean and one DataBean that carries a single record's
 * fields. DataBean is a non-static inner class, so every DataBean is tied to an enclosing
 * PrepareMilkRecordDTO instance. The wrapper's toString prints the header and then the DataBean's
 * own field list.
 */
package com.pelvovex.imberry.dto;

import java.io.Serializable;

/**
 * 冲奶之后的记录实体
 */

public class PrepareMilkRecordDTO implements Serializable {

    private HeaderBean header;
    /**
     * Null until set; toString then prints data=null.
     */
    private DataBean data;

    /**
     * Stores both references as passed. The DataBean may belong to a different wrapper instance
     * than this one.
     */
    public PrepareMilkRecordDTO(HeaderBean header, DataBean data) {
        this.header = header;
        this.data = data;
    }

    public PrepareMilkRecordDTO() {

    }

    public HeaderBean getHeader() {
        return header;
    }

    public void setHeader(HeaderBean header) {
        this.header = header;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "PrepareMilkRecordDTO{" +
                "header=" + header +
                ", data=" + data +
                '}';
    }


    /**
     * Because this class is not static, code outside it needs an existing wrapper to create one,
     * as in record.new DataBean(). Serializing a DataBean also serializes that enclosing wrapper.
     */
    public class DataBean implements Serializable {

        private long id;
        /**
         * volume and stars accept any int; no range is checked here.
         */
        private int volume;
        private String controler;
        private int stars;
        private String comments;
        private String brand;
        /**
         * powder_info and user are held as long values, not as nested objects, so nothing here
         * loads or validates what they refer to.
         */
        private long powder_info;
        private String machine_name;
        private String machine;
        private long user;
        /**
         * A long with no unit or format applied here; toString prints it as a raw number.
         */
        private long timestamp_;

        /**
         * Leaves numbers at 0 and Strings at null.
         */
        public DataBean() {
        }

        /**
         * Takes all eleven fields in declaration order. As an inner-class constructor it also
         * receives the enclosing wrapper implicitly.
         */
        public DataBean(long id, int volume, String controler, int stars, String comments, String brand, long powder_info, String machine_name, String machine, long user, long timestamp_) {
            this.id = id;
            this.volume = volume;
            this.controler = controler;
            this.stars = stars;
            this.comments = comments;
            this.brand = brand;
            this.powder_info = powder_info;
            this.machine_name = machine_name;
            this.machine = machine;
            this.user = user;
            this.timestamp_ = timestamp_;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getVolume() {
            return volume;
        }

        public void setVolume(int volume) {
            this.volume = volume;
        }

        public String getControler() {
            return controler;
        }

        public void setControler(String controler) {
            this.controler = controler;
        }

        public int getStars() {
            return stars;
        }

        public void setStars(int stars) {
            this.stars = stars;
        }

        public String getComments() {
            return comments;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public long getPowder_info() {
            return powder_info;
        }

        public void setPowder_info(long powder_info) {
            this.powder_info = powder_info;
        }

        public String getMachine_name() {
            return machine_name;
        }

        public void setMachine_name(String machine_name) {
            this.machine_name = machine_name;
        }

        public String getMachine() {
            return machine;
        }

        public void setMachine(String machine) {
            this.machine = machine;
        }

        public long getUser() {
            return user;
        }

        public void setUser(long user) {
            this.user = user;
        }

        public long getTimestamp_() {
            return timestamp_;
        }

        public void setTimestamp_(long timestamp_) {
            this.timestamp_ = timestamp_;
        }

        @Override
        public String toString() {
            // String fields are quoted, so a null comments value prints as comments='null'. Longs
            // and ints print unquoted.
            return "DataBean{" +
                    "id=" + id +
                    ", volume=" + volume +
                    ", controler='" + controler + '\'' +
                    ", stars=" + stars +
                    ", comments='" + comments + '\'' +
                    ", brand='" + brand + '\'' +
                    ", powder_info=" + powder_info +
                    ", machine_name='" + machine_name + '\'' +
                    ", machine='" + machine + '\'' +
                    ", user=" + user +
                    ", timestamp_=" + timestamp_ +
                    '}';
        }
    }


}
