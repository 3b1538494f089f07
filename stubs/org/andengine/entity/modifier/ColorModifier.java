/* Stand-in for AndEngine's ColorModifier: changes an entity's red, green and blue from one colour to another. */
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;
import org.andengine.util.adt.color.Color;
import org.andengine.util.modifier.ease.IEaseFunction;

public class ColorModifier extends DurationEntityModifier {
    private final Color mFromColor;
    private final Color mToColor;

    public ColorModifier(final float pDuration, final Color pFromColor, final Color pToColor) {
        this(pDuration, pFromColor, pToColor, null);
    }

    public ColorModifier(final float pDuration, final Color pFromColor, final Color pToColor, final IEaseFunction pEaseFunction) {
        super(pDuration, pEaseFunction);
        this.mFromColor = pFromColor;
        this.mToColor = pToColor;
    }

    @Override
    protected void onSetValue(final Entity pEntity, final float pPercentage) {
        pEntity.setColor(between(this.mFromColor.getRed(), this.mToColor.getRed(), pPercentage),
                between(this.mFromColor.getGreen(), this.mToColor.getGreen(), pPercentage),
                between(this.mFromColor.getBlue(), this.mToColor.getBlue(), pPercentage));
    }
}
