// Stand-in for an obfuscated Compose measure result type; only the type is used.
package app.layout.measure;

public interface ItemClickListener {}
