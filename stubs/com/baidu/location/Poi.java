/*
 * Stand-in for Baidu location SDK's com.baidu.location.Poi, which no public registry serves. A
 * place of interest near a fix.
 */
package com.baidu.location;

public class Poi {
    private final String id;
    private final String name;
    private final double rank;

    public Poi(String id, String name, double rank) {
        this.id = id;
        this.name = name;
        this.rank = rank;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "Poi{id='" + id + "', name='" + name + "', rank=" + rank + "}";
    }
}
