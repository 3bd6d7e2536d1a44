// Stand-in for ML Kit translation (not served): the description of an available model.
package model;

public final class ModelInfo {
    public final String hash;

    public ModelInfo(String hash) {
        this.hash = hash;
    }
}
