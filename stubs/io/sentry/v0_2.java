// Stand-in for an obfuscated Sentry value source (no served class has this name).
package io.sentry;

public interface v0_2 {
    Object y();
}
