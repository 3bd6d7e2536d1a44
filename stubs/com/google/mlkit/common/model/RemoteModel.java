// Stand-in for ML Kit translation (not served): a downloadable model.
package com.google.mlkit.common.model;

public abstract class RemoteModel {
    public abstract String getModelName();
}
