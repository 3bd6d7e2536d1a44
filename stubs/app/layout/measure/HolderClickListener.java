// Stand-in for an obfuscated Compose one-argument measure function and its mode.
package app.layout.measure;

public interface HolderClickListener {
    ItemClickListener measure(MeasureScope measureScope);

    enum Mode { DEFAULT }
}
