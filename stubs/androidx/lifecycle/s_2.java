// Stand-in for an obfuscated merged holder, here of ML Kit's translation config (zzvy).
package androidx.lifecycle;

public final class s_2 {
    public Object m;
}
