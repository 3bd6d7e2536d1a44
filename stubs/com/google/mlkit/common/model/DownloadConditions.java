// Stand-in for ML Kit translation (not served): conditions for a model download (none apply on this machine).
package com.google.mlkit.common.model;

public class DownloadConditions {
    public static class Builder {
        public DownloadConditions build() {
            return new DownloadConditions();
        }
    }
}
