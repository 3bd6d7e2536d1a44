// Stand-in for ML Kit translation (not served): a model updater type; only the type is used.
package translate.model;

public final class ModelUpdater {}
