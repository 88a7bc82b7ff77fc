package com.crashlytics.android.ndk;

public final class R {
}
