// Stand-in for ML Kit translation (not served): model kinds.
package model;

public enum ModelType { TRANSLATE }
