/*
 * Mutable pair of String values, a value and a game type, read and written through plain getters
 * and setters; both start null.
 */
package com.aldalor.matkakalyan.models;

public class CpSrModel {
    String cpsr_value;
    String cpsr_gameType;

    public String getCpsr_value() {
        return cpsr_value;
    }

    public void setCpsr_value(String cpsr_value) {
        this.cpsr_value = cpsr_value;
    }

    public String getCpsr_gameType() {
        return cpsr_gameType;
    }

    public void setCpsr_gameType(String cpsr_gameType) {
        this.cpsr_gameType = cpsr_gameType;
    }
}
