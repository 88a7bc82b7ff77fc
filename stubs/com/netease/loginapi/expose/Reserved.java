// Stand-in for the NetEase URS login SDK (com.netease.loginapi): marks the SDK's public types.
package com.netease.loginapi.expose;

public interface Reserved {
}
