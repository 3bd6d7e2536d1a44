// Stand-in for an obfuscated Compose measure step: the result of measuring a scope in a mode.
package app.layout.measure;

public final class SubMenuDecoration implements ItemClickListener {
    public final MeasureScope scope;
    public final HolderClickListener.Mode mode;

    private SubMenuDecoration(MeasureScope scope, HolderClickListener.Mode mode) {
        this.scope = scope;
        this.mode = mode;
    }

    public static ItemClickListener create(MeasureScope scope, HolderClickListener.Mode mode) {
        return new SubMenuDecoration(scope, mode);
    }
}
