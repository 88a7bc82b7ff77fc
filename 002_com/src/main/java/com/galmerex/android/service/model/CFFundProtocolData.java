/*
 * Wraps one raw, untyped List named protocol in a Serializable bean, so callers must cast each
 * element they read.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFFundProtocolData implements Serializable {
    private List protocol;

    public List getProtocol() {
        return protocol;
    }

    public void setProtocol(List protocol) {
        this.protocol = protocol;
    }
}
