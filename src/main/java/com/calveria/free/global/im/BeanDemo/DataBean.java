/*
 * Mutable pair of a long time and an int count; both start at zero, and the setters store values
 * without checks.
 */
package com.calveria.free.global.im.BeanDemo;

public class DataBean {

    private long time;
    private int numbers;

    public int getNumbers() {
        return numbers;
    }

    public long getTime() {
        return time;
    }

    public void setNumbers(int numbers) {
        this.numbers = numbers;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
