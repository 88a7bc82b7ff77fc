/*
 * Describes one function number read from configuration: the number, a separate byte form of it,
 * the socket type, and the request and response field lists. ConfigManager appends to the lists in
 * the order the input and output tags appear in the file.
 */
package com.android.thinkive.framework.config;

import java.util.ArrayList;

/**
 * 行情功能号的二进制协议描述：请求字段(inputs)和应答字段(outputs)
 */
public class FunctionBean {
    private String funcNo;
    private String byteFuncNo;
    private String socketType;
    /**
     * Both lists start empty and have no setters, so they are filled through the returned list.
     */
    private ArrayList<InputBean> inputs = new ArrayList<InputBean>();
    private ArrayList<InputBean> outputs = new ArrayList<InputBean>();

    public String getFuncNo() {
        return funcNo;
    }

    public void setFuncNo(String funcNo) {
        this.funcNo = funcNo;
    }

    public String getByteFuncNo() {
        return byteFuncNo;
    }

    public void setByteFuncNo(String byteFuncNo) {
        this.byteFuncNo = byteFuncNo;
    }

    public String getSocketType() {
        return socketType;
    }

    public void setSocketType(String socketType) {
        this.socketType = socketType;
    }

    public ArrayList<InputBean> getInputs() {
        return inputs;
    }

    public ArrayList<InputBean> getOutputs() {
        return outputs;
    }

    /**
     * One field entry, used for both inputs and outputs. It holds a JSON key, a type string, a
     * length that ConfigManager defaults to 0, and a default value that is null when not
     * configured.
     */
    public static class InputBean {
        private String jsonName;
        private String type;
        private int length;
        private String defaultValue;

        public String getJsonName() {
            return jsonName;
        }

        public void setJsonName(String jsonName) {
            this.jsonName = jsonName;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getLength() {
            return length;
        }

        public void setLength(int length) {
            this.length = length;
        }

        public String getDefaultValue() {
            return defaultValue;
        }

        public void setDefaultValue(String defaultValue) {
            this.defaultValue = defaultValue;
        }
    }
}
