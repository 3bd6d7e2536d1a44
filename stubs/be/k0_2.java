// Stand-in for firebase-messaging's WithinAppServiceBinder; only a static of it is read.
package be;

public final class k0_2 {
    public static int f;
}
