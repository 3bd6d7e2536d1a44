// Stand-in for Crashlytics' report model of one thread (not served).
package crashdata;

public final class CrashThread {
    public final String name;
    public final int importance;
    public final FrameList frames;

    public CrashThread(String name, int importance, FrameList frames) {
        this.name = name;
        this.importance = importance;
        this.frames = frames;
    }
}
