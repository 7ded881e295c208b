package com.telvoro.fitness.http;

/**
 * Envelope of the video server answers: {"code":"200","message":"...","data":T}.
 */
public class CommonResponseByVideo<T> {
    private String code;//"200" 成功
    private String message;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
