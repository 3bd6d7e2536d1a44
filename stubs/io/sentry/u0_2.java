// Stand-in for an obfuscated Sentry supplier interface (no served class has this name).
package io.sentry;

public final class u0_2 {
    public interface b_2 {
        Object b();
    }
}
