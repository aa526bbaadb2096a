/*
 * Pairs two picture strings, a head picture and a certify picture, that are set together by the
 * constructor and read or replaced through the accessors.
 */
package com.library.model.entity;

public class EditUserInfoObj {
    private String headPicture;
    private String certifyPicture;

    public EditUserInfoObj(String headPicture, String certifyPicture) {
        this.headPicture = headPicture;
        this.certifyPicture = certifyPicture;
    }

    public String getHeadPicture() {
        return headPicture;
    }

    public void setHeadPicture(String headPicture) {
        this.headPicture = headPicture;
    }

    public String getCertifyPicture() {
        return certifyPicture;
    }

    public void setCertifyPicture(String certifyPicture) {
        this.certifyPicture = certifyPicture;
    }

    /**
     * Wraps each value in single quotes, so a null shows as 'null' and can be told apart from an
     * empty value.
     */
    @Override
    public String toString() {
        return "EditUserInfoObj{" +
                "headPicture='" + headPicture + '\'' +
                ", certifyPicture='" + certifyPicture + '\'' +
                '}';
    }
}
