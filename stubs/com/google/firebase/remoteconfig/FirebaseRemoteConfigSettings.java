package com.google.firebase.remoteconfig;

/**
 * Stand-in for Firebase Remote Config settings (see FirebaseRemoteConfig); with no config server,
 * no setting changes anything.
 */
public class FirebaseRemoteConfigSettings {

    public static class Builder {

        public Builder setDeveloperModeEnabled(boolean enabled) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
