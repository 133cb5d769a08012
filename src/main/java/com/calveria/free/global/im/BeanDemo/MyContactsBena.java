package com.calveria.free.global.im.BeanDemo;

/**
 * A contact as read from the device: its id, display name, prefix and the last of its numbers.
 */
public class MyContactsBena {

    private String id;
    private String name;
    private String prefix;
    private String phone;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Each call replaces the number, so when a contact's numbers are set in turn the last one
     * stays.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }
}
