package com.telvoro.fitness.model;

/**
 * Payload of the user's QR code, as JSON: {"codeType":"addFriend","key":"<userId>"}.
 */
public class CodeModel {
    private String codeType;
    private String key;//用户 id

    public CodeModel(String key) {
        this.codeType = "addFriend";
        this.key = key;
    }

    public String getCodeType() {
        return codeType;
    }

    public String getKey() {
        return key;
    }
}
