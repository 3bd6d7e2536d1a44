// Stand-in for firebase-messaging's package-private TopicOperation: its serialized form in c.
package be;

public final class e0_2 {
    public final String c;

    public e0_2(String operation, String topic) {
        this.c = operation + "!" + topic;
    }
}
