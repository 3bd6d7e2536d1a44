// Stand-in for an obfuscated observer type with no method the code calls.
package observers;

public final class ValueNotifier {
    public interface Observer {}
}
