/*
 * Records which upload steps have finished as bits in one int, and the upload type decides which
 * set of steps counts as complete. The no-argument constructor uses type 100.
 */
package com.galmerex.android.biz.idcard;

import java.io.Serializable;

/**
 * 上传状态记录
 */
public class UploadState implements Serializable {
    private final int uploadType;
    private int flags = 0x00;

    public UploadState(int uploadType) {
        this.uploadType = uploadType;
    }

    public UploadState() {
        this(100);
    }

    /**
     * 设置第2步完成
     */
    public void markStep2Done() {
        // Each step owns one bit: step 2 is 0x02, step 3 is 0x04 and step 4 is 0x08. No bit exists
        // for step 1, and marking a step twice changes nothing.
        flags |= 0x02;
    }

    /**
     * 设置第3步完成
     */
    public void markStep3Done() {
        flags |= 0x04;
    }

    /**
     * 设置第4步完成
     */
    public void markStep4Done() {
        flags |= 0x08;
    }

    /**
     * 没有开始
     */
    public boolean isNone() {
        return flags == 0x00;
    }

    /**
     * 第2步完成
     */
    public boolean isStep2Done() {
        return (flags & 0x02) > 0;
    }

    /**
     * 第3步完成
     */
    public boolean isStep3Done() {
        return (flags & 0x04) > 0;
    }

    /**
     * 第4步完成
     */
    public boolean isStep4Done() {
        return (flags & 0x08) > 0;
    }

    /**
     * 是否已完成上传
     * 类型 101 需完成第2、3、4步，其余类型需完成第2、3步
     */
    public boolean isComplete() {
        switch (uploadType) {
            case 101:
                // This is exact equality, not a mask test. 0x0e is steps 2, 3 and 4, and 0x06 is
                // steps 2 and 3. So marking step 4 on a type other than 101 makes flags 0x0e, and
                // this then returns false.
                return flags == 0x0e;
            default:
                return flags == 0x06;
        }
    }
}
