// Stand-in for maps-compose's CircleNode (not served).
package maps;

public final class CircleItem implements MapItem {}
