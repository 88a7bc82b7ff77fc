// Stand-in for the Baidu location SDK: the listener that gets each location (the SDK's one-letter name kept).
package com.baidu.location;

public interface d {
    void a(BDLocation location);
}
