/*
 * Mutable holder for one country's data as seven strings: code, country name, ISO, letters,
 * numbers, prefix and rates. Every field starts null, and each setter stores its argument as
 * given, with no validation.
 */
package com.calveria.free.global.im.BeanDemo;

public class CountryBean {

    private String code;
    private String country;
    private String iso;
    private String letters;
    private String numbers;
    private String prefix;
    /**
     * Numbers and rates are kept as strings, so this class neither parses them nor checks their
     * range or format.
     */
    private String rates;

    public String getCode() {
        return code;
    }

    public String getCountry() {
        return country;
    }

    public String getIso() {
        return iso;
    }

    public String getLetters() {
        return letters;
    }

    public String getNumbers() {
        return numbers;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getRates() {
        return rates;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setIso(String iso) {
        this.iso = iso;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }

    public void setNumbers(String numbers) {
        this.numbers = numbers;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setRates(String rates) {
        this.rates = rates;
    }
}
