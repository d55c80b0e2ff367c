// Stand-in for the AdView/Kuaiyou ad SDK (com.kyview): written from the app's calls, not from the library's source.
// The SDK's start-up settings; the app only builds the default one.
package com.kyview;

import android.content.Context;

public class InitConfiguration {

    private InitConfiguration() {
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public InitConfiguration build() {
            return new InitConfiguration();
        }
    }
}
