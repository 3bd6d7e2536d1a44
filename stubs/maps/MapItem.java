// Stand-in for maps-compose's MapNode (not served): an item attached to a map.
package maps;

public interface MapItem {}
