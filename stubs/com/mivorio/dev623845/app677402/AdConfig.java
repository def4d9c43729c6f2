// Stand-in for the ad service's configuration, which is not rebuilt here.
package com.mivorio.dev623845.app677402;

public final class AdConfig {
    public enum Placement {
        CONTENT
    }
}
