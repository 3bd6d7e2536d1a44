// Stand-in for an obfuscated layout state type; only the type is used.
package layout;

public interface LayoutState {}
