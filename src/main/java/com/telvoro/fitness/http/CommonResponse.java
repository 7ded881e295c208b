/*
 * Holds a main-API answer as a Meta status, with a code and a message, plus a payload of the
 * caller's type T; every field has only a getter.
 */
package com.telvoro.fitness.http;

/**
 * Envelope of every main-API answer: {"meta":{"code":1000,"msg":"..."},"data":T}.
 */
public class CommonResponse<T> {
    private Meta meta;
    /**
     * Typed by T, so one envelope class serves every payload shape.
     */
    private T data;

    public Meta getMeta() {
        return meta;
    }

    public T getData() {
        return data;
    }

    public static class Meta {
        private int code;//1000 成功，1007 登录失效
        private String msg;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }
}
