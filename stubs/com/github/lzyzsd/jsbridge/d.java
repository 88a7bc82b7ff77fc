// Stand-in for the JsBridge library (com.github.lzyzsd.jsbridge; its one-letter names kept where the files give no other): the function that takes an answer.
package com.github.lzyzsd.jsbridge;

public interface d {
    void a(String data);
}
