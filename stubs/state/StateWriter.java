// Stand-in for an obfuscated state writer: takes a state code, then writes an entry.
package state;

import layout.LayoutState;

public interface StateWriter {
    void setState(int state);

    void write(int index, LayoutState layoutState);
}
