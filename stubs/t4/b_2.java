// Stand-in for an obfuscated merged Runnable; kind 4 writes a firebase-messaging queue (be.c0_2) to its preferences.
package t4;

public final class b_2 implements Runnable {
    public final Object target;
    public final int kind;

    public b_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 4) ((be.c0_2) target).syncState();
    }
}
