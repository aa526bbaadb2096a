/*
 * Holds one complaint record as seven fields with plain getters and setters. Nothing checks or
 * converts the values, and only complain_id is numeric.
 */
package com.library.okhttp.model;

import java.io.Serializable;

/**
 * Plain complaint record; it is Serializable so that Complains, which holds one, can be
 * serialized.
 */
public class Complain implements Serializable {
    /**
     * No serialVersionUID is declared, so Java derives one from the class structure. Adding,
     * removing or retyping any of these fields makes previously serialized Complain objects fail
     * to deserialize.
     */
    private String complain_dis;//申述描述
    /**
     * A long, unlike the other fields, so ids beyond the int range fit.
     */
    private long complain_id;//申述记录Id
    private String complain_image;//申述图片
    private String complain_type;//申述类型
    /**
     * Kept as a String, so leading zeros or symbols are preserved exactly as given.
     */
    private String concat_number;//电话
    private String create_time;//创建时间
    private String create_user;//创建用户

    public String getComplain_dis() {
        return complain_dis;
    }

    public void setComplain_dis(String complain_dis) {
        this.complain_dis = complain_dis;
    }

    public long getComplain_id() {
        return complain_id;
    }

    public void setComplain_id(long complain_id) {
        this.complain_id = complain_id;
    }

    public String getComplain_image() {
        return complain_image;
    }

    public void setComplain_image(String complain_image) {
        this.complain_image = complain_image;
    }

    public String getComplain_type() {
        return complain_type;
    }

    public void setComplain_type(String complain_type) {
        this.complain_type = complain_type;
    }

    public String getConcat_number() {
        return concat_number;
    }

    public void setConcat_number(String concat_number) {
        this.concat_number = concat_number;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCreate_user() {
        return create_user;
    }

    public void setCreate_user(String create_user) {
        this.create_user = create_user;
    }
}
