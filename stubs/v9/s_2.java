// Stand-in for an obfuscated SDK interface with no method the code calls.
package v9;

public final class s_2 {
    public interface c_2 {}
}
