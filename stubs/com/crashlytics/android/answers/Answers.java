package com.crashlytics.android.answers;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for the Answers kit (see io.fabric.sdk.android.Fabric).
 */
public class Answers extends Kit {
}
