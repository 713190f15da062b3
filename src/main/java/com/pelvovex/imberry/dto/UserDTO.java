/*
 * Serializable user record that DBManager inserts, updates, deletes and queries through the
 * generated UserDTODao. It carries two separate long ids, _id and id, login values such as
 * username, password and token, profile and baby fields, and is_perfect_user. Fields are stored
 * exactly as set; the class does no validation or conversion.
 */
package com.pelvovex.imberry.dto;

import java.io.Serializable;

/**
 * 描述：登录成功返回的用户信息
 */
public class UserDTO implements Serializable {

    /**
     * _id and id are distinct fields with separate getters. Setting one never changes the other.
     */
    private long _id;
    private long id;
    private String username;
    /**
     * Held as a plain String and included in toString output, as is token below.
     */
    private String password;
    private String token;
    private String display_name;
    private String display_picture;
    private long created_on;
    /**
     * ext_open_id, ext_name and ext_type are three independent Strings. Nothing here ties them
     * together or checks that they are set as a group.
     */
    private String ext_open_id;
    private String ext_name;
    private String ext_type;
    /**
     * A plain String, not parsed into parts.
     */
    private String location;
    private String baby_nickname;
    /**
     * Kept as a long; nothing here converts it to a date or checks its range.
     */
    private long baby_dob;
    private String baby_gender;
    /**
     * A free-form String with no allowed values enforced.
     */
    private String status_;
    /**
     * 加密后的id
     */
    private String encryptUsername;
    /**
     * 邀请码
     */
    private String userCode;
    /**
     * This field is not a parameter of the full constructor and is not printed by toString. It
     * stays 0 unless setIs_perfect_user is called.
     */
    private int is_perfect_user;


    public int getIs_perfect_user() {
        return is_perfect_user;
    }

    public void setIs_perfect_user(int is_perfect_user) {
        this.is_perfect_user = is_perfect_user;
    }

    /**
     * Takes eighteen values in declaration order, from _id through userCode. The ids are longs, so
     * an id above 2147483647 fits without overflow.
     */
    public UserDTO(long _id, long id, String username, String password, String token, String display_name, String display_picture, long created_on, String ext_open_id, String ext_name, String ext_type, String location, String baby_nickname, long baby_dob, String baby_gender, String status_, String encryptUsername, String userCode) {
        this._id = _id;
        this.id = id;
        this.username = username;
        this.password = password;
        this.token = token;
        this.display_name = display_name;
        this.display_picture = display_picture;
        this.created_on = created_on;
        this.ext_open_id = ext_open_id;
        this.ext_name = ext_name;
        this.ext_type = ext_type;
        this.location = location;
        this.baby_nickname = baby_nickname;
        this.baby_dob = baby_dob;
        this.baby_gender = baby_gender;
        this.status_ = status_;
        this.encryptUsername = encryptUsername;
        this.userCode = userCode;
    }

    /**
     * Leaves the ids, created_on and baby_dob at 0, and every String at null.
     */
    public UserDTO() {
    }

    @Override
    public String toString() {
        // Lists every field except is_perfect_user, with Strings in single quotes, so a null token
        // prints as token='null'.
        return "UserDTO{" +
                "_id=" + _id +
                ", id=" + id +
                ", username='" + username + '\'' +
                ", password='" + password + '\'' +
                ", token='" + token + '\'' +
                ", display_name='" + display_name + '\'' +
                ", display_picture='" + display_picture + '\'' +
                ", created_on=" + created_on +
                ", ext_open_id='" + ext_open_id + '\'' +
                ", ext_name='" + ext_name + '\'' +
                ", ext_type='" + ext_type + '\'' +
                ", location='" + location + '\'' +
                ", baby_nickname='" + baby_nickname + '\'' +
                ", baby_dob=" + baby_dob +
                ", baby_gender='" + baby_gender + '\'' +
                ", status_='" + status_ + '\'' +
                ", encryptUsername='" + encryptUsername + '\'' +
                ", userCode='" + userCode + '\'' +
                '}';
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getEncryptUsername() {
        return encryptUsername;
    }

    public void setEncryptUsername(String encryptUsername) {
        this.encryptUsername = encryptUsername;
    }

    public String getStatus_() {
        return status_;
    }

    public void setStatus_(String status_) {
        this.status_ = status_;
    }

    public String getBaby_gender() {
        return baby_gender;
    }

    public void setBaby_gender(String baby_gender) {
        this.baby_gender = baby_gender;
    }

    public long getBaby_dob() {
        return baby_dob;
    }

    public void setBaby_dob(long baby_dob) {
        this.baby_dob = baby_dob;
    }

    public String getBaby_nickname() {
        return baby_nickname;
    }

    public void setBaby_nickname(String baby_nickname) {
        this.baby_nickname = baby_nickname;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getExt_type() {
        return ext_type;
    }

    public void setExt_type(String ext_type) {
        this.ext_type = ext_type;
    }

    public String getExt_name() {
        return ext_name;
    }

    public void setExt_name(String ext_name) {
        this.ext_name = ext_name;
    }

    public String getExt_open_id() {
        return ext_open_id;
    }

    public void setExt_open_id(String ext_open_id) {
        this.ext_open_id = ext_open_id;
    }

    public long getCreated_on() {
        return created_on;
    }

    public void setCreated_on(long created_on) {
        this.created_on = created_on;
    }

    public String getDisplay_picture() {
        return display_picture;
    }

    public void setDisplay_picture(String display_picture) {
        this.display_picture = display_picture;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUsername() {
        return username;
    }


    public void setUsername(String username) {
        this.username = username;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * get_id and set_id access _id. They are separate from getId and setId, which read and write
     * id.
     */
    public long get_id() {
        return _id;
    }

    public void set_id(long _id) {
        this._id = _id;
    }
}
