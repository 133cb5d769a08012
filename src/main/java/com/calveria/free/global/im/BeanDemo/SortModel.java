/*
 * Plain bean in which each getter returns exactly what its setter last stored; no field is derived
 * from or copied into another.
 */
package com.calveria.free.global.im.BeanDemo;

/**
 * Holds country and contact fields as strings: code, name, ISO, prefix, letters, flagName,
 * countryName, user name, phone and editPhoneId. Every field starts null, and setters store values
 * without checks.
 */
public class SortModel {

    private String code;
    /**
     * name and countryName are separate fields, so setting one never changes the other.
     */
    private String name;
    private String iso;
    /**
     * prefix, iso and code are set separately, so whoever fills the bean must keep them
     * consistent.
     */
    private String prefix;
    private String letters;
    /**
     * flagName is stored independently of iso and code, and neither is derived from the other.
     */
    private String flagName;
    private String countryName;
    /**
     * userName, phone and editPhoneId form a contact group that shares no state with the country
     * fields above, so one instance can carry either kind of data or both.
     */
    private String userName;
    private String phone;
    private String editPhoneId;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getIso() {
        return iso;
    }

    public String getLetters() {
        return letters;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getFlagName() {
        return flagName;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIso(String iso) {
        this.iso = iso;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setFlagName(String flagName) {
        this.flagName = flagName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEditPhoneId() {
        return editPhoneId;
    }

    public void setEditPhoneId(String editPhoneId) {
        this.editPhoneId = editPhoneId;
    }
}
