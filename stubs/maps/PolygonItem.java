// Stand-in for maps-compose's PolygonNode (not served).
package maps;

public final class PolygonItem implements MapItem {}
