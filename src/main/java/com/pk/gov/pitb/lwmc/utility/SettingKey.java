package com.pk.gov.pitb.lwmc.utility;

/**
 * Pairs each setting constant with a fixed string, returned by getValue; LANGUAGE maps to
 * "language".
 */
public enum SettingKey {

    LANGUAGE("language");

    SettingKey(String value) {
        this.value = value;
    }

    private String value = "";

    public String getValue() {
        return this.value;
    }
}
