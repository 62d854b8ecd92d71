/*
 * Serializable room material entry with ids, a version, an element id, integer space, position and
 * material codes, and an Ext block listing basic decoration items.
 */
package com.selvelin.cloud.bean;

import java.io.Serializable;
import java.util.List;

public class RoomMaterialRoadWorkBean implements Serializable {

    public String mId;
    public String version;
    public String elementId;
    public String id;
    public String name;
    public int spaceType;
    public int positionType;
    public int materialtype;
    public Ext ext;

    /**
     * Non-static inner class, so each instance holds a hidden reference to its enclosing object,
     * and Java serialization writes that object too. This works because the enclosing classes are
     * Serializable.
     */
    public class Ext implements Serializable {
        public List<BasicDecoration> basicDecoration;

        public class BasicDecoration implements Serializable {
            public String id;
            public String cItemType;
            public String units;
            public String name;
            public String auxiliaryIds;
        }
    }

}
