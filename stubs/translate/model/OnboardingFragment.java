// Stand-in for ML Kit translation (not served): a model loader type; only the type is used.
package translate.model;

public final class OnboardingFragment {}
