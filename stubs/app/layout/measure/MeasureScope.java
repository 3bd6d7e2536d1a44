// Stand-in for an obfuscated Compose measure scope type; only the type is used.
package app.layout.measure;

public interface MeasureScope {}
