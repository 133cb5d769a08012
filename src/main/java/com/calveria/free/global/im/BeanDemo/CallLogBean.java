/*
 * Plain holder for one call record, filled through setters. Id, name, time, code and phone can be
 * read back through getters; country, iso and timecall can only be set here.
 */
package com.calveria.free.global.im.BeanDemo;

/**
 * One row of the calllog table: who was called, where, when and for how long (ms).
 */
public class CallLogBean {

    private int id;
    private String name;
    /**
     * The time is kept as text, so no parsing or formatting happens here, and whatever string the
     * caller sets is returned unchanged.
     */
    private String time;
    private String code;
    private String country;
    private String phone;
    private String iso;
    /**
     * Boxed Long, so it stays null until setTimecall is given a value.
     */
    private Long timecall;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getCode() {
        return code;
    }

    public String getPhone() {
        return phone;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setIso(String iso) {
        this.iso = iso;
    }

    public void setTimecall(Long timecall) {
        this.timecall = timecall;
    }
}
