/*
 * Unchecked exception whose only constructor sets a fixed input-error message.
 */
package com.jalvirex.aqf.info.errors;

public class ParamErrorException extends RuntimeException{

    public ParamErrorException(){
        super("输入参数错误,请检查输入参数");
    }

}
