/*
 * Mutable holder pairing a concession code with its name; ConcessionAdapter shows only the name.
 */
package com.renrovel.rsrtcmobileapp.PassInfo;

class ConcessionModel {
    public String code, name;

    public ConcessionModel() {

    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }
}
