// Stand-in for Crashlytics' immutable frame list (not served).
package crashdata;

import java.util.ArrayList;

/**
 * This list stays open to changes after it is read, unlike Crashlytics' immutable list, which
 * refuses them.
 */
public final class FrameList extends ArrayList<Object> {}
