/* Stand-in for AndEngine's TMX extension TMXObjectGroup: an <objectgroup> with its properties and objects. */
package org.andengine.extension.tmx;

import java.util.ArrayList;

public class TMXObjectGroup {
    private final ArrayList<TMXProperty> mTMXObjectGroupProperties = new ArrayList<TMXProperty>();
    private final ArrayList<TMXObject> mTMXObjects = new ArrayList<TMXObject>();

    /** In file order. */
    public ArrayList<TMXProperty> getTMXObjectGroupProperties() {
        return this.mTMXObjectGroupProperties;
    }

    /** In file order. */
    public ArrayList<TMXObject> getTMXObjects() {
        return this.mTMXObjects;
    }
}
