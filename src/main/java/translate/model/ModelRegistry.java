/*
 * Holds a loader and an updater given at construction, plus an entries map that starts empty.
 */
package translate.model;

import java.util.HashMap;

public final class ModelRegistry {
  public final OnboardingFragment loader;
  public final ModelUpdater updater;
  public final HashMap entries;

  public ModelRegistry(OnboardingFragment loader, ModelUpdater updater) {
    this.loader = loader;
    this.updater = updater;
    this.entries = new HashMap();
  }
}
