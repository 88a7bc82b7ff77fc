package com.crashlytics.android;

public final class R {
}
