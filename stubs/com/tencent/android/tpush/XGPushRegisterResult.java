// Stand-in for the XG (Xinge) push SDK.
package com.tencent.android.tpush;

public class XGPushRegisterResult {
}
