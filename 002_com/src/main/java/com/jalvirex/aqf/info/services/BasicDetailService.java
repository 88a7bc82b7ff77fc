/*
 * Base for services that load a list once a parameter object is stored: setDetailParam stores it,
 * getDetailParam returns it, and subclasses implement getDataList to read it and report through an
 * ICallBack.
 */
package com.jalvirex.aqf.info.services;

import com.jalvirex.aqf.info.beans.parameter.BasicServiceParameter;
import com.jalvirex.aqf.info.errors.ParamErrorException;
import com.jalvirex.aqf.info.interfaces.ICallBack;
import com.jalvirex.aqf.info.utils.VerifyUtils;

public abstract class BasicDetailService extends BasicQuntationService {
    protected BasicServiceParameter _param = null;

    /**
     * 获取参数 - 未设置时抛出异常
     */
    public BasicServiceParameter getDetailParam() {
        if (_param == null) {
            throw new ParamErrorException();
        }
        return _param;
    }

    /**
     * 设置参数
     */
    public void setDetailParam(BasicServiceParameter param) {
        // The field is assigned before the check, so a null argument clears any earlier parameter
        // before ParamErrorException is thrown.
        _param = param;
        if (VerifyUtils.isNull(_param)) {
            throw new ParamErrorException();
        }
    }

    /**
     * 获取列表
     *
     * @param callBack
     */
    public abstract void getDataList(ICallBack callBack);

}
