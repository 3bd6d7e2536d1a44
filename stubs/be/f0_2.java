// Stand-in for firebase-messaging's package-private TopicsStore: its operation queue.
package be;

public final class f0_2 {
    public final c0_2 a;

    public f0_2(c0_2 queue) {
        this.a = queue;
    }
}
