/*
 * Stand-in for AndEngine's Entity (GLES2 AnchorCenter): a node of the scene tree. Its position is
 * its anchor point in the parent's space, whose origin is the parent's bottom-left corner; y grows
 * upward. Nothing is drawn: the state is kept and updated as the engine would.
 */
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.adt.color.Color;

public class Entity {
    protected float mX;
    protected float mY;
    protected float mWidth;
    protected float mHeight;
    protected float mRotation;
    protected float mScaleX = 1;
    protected float mScaleY = 1;
    protected float mAnchorCenterX = 0.5f;
    protected float mAnchorCenterY = 0.5f;
    protected final Color mColor = new Color(1, 1, 1, 1);
    protected boolean mVisible = true;
    protected boolean mIgnoreUpdate;
    protected boolean mCullingEnabled;
    protected int mZIndex;
    protected Entity mParent;
    protected boolean mDisposed;
    protected final ArrayList<Entity> mChildren = new ArrayList<Entity>();
    private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
    private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();

    public Entity() {
        this(0, 0);
    }

    public Entity(final float pX, final float pY) {
        this(pX, pY, 0, 0);
    }

    public Entity(final float pX, final float pY, final float pWidth, final float pHeight) {
        this.mX = pX;
        this.mY = pY;
        this.mWidth = pWidth;
        this.mHeight = pHeight;
    }

    public float getX() {
        return this.mX;
    }

    public float getY() {
        return this.mY;
    }

    public void setPosition(final float pX, final float pY) {
        this.mX = pX;
        this.mY = pY;
    }

    public float getWidth() {
        return this.mWidth;
    }

    public float getHeight() {
        return this.mHeight;
    }

    public void setSize(final float pWidth, final float pHeight) {
        this.mWidth = pWidth;
        this.mHeight = pHeight;
    }

    public float getRotation() {
        return this.mRotation;
    }

    public void setRotation(final float pRotation) {
        this.mRotation = pRotation;
    }

    public float getScaleX() {
        return this.mScaleX;
    }

    public void setScale(final float pScale) {
        this.setScale(pScale, pScale);
    }

    public void setScale(final float pScaleX, final float pScaleY) {
        this.mScaleX = pScaleX;
        this.mScaleY = pScaleY;
    }

    public void setAnchorCenter(final float pAnchorCenterX, final float pAnchorCenterY) {
        this.mAnchorCenterX = pAnchorCenterX;
        this.mAnchorCenterY = pAnchorCenterY;
    }

    public void setAnchorCenterX(final float pAnchorCenterX) {
        this.mAnchorCenterX = pAnchorCenterX;
    }

    public void setAlpha(final float pAlpha) {
        this.mColor.set(this.mColor.getRed(), this.mColor.getGreen(), this.mColor.getBlue(), pAlpha);
    }

    public Color getColor() {
        return this.mColor;
    }

    public void setColor(final Color pColor) {
        this.mColor.set(pColor.getRed(), pColor.getGreen(), pColor.getBlue(), pColor.getAlpha());
    }

    public void setColor(final float pRed, final float pGreen, final float pBlue) {
        this.mColor.set(pRed, pGreen, pBlue, this.mColor.getAlpha());
    }

    public boolean isVisible() {
        return this.mVisible;
    }

    public void setVisible(final boolean pVisible) {
        this.mVisible = pVisible;
    }

    public boolean isIgnoreUpdate() {
        return this.mIgnoreUpdate;
    }

    public void setIgnoreUpdate(final boolean pIgnoreUpdate) {
        this.mIgnoreUpdate = pIgnoreUpdate;
    }

    public void setCullingEnabled(final boolean pCullingEnabled) {
        this.mCullingEnabled = pCullingEnabled;
    }

    public void setZIndex(final int pZIndex) {
        this.mZIndex = pZIndex;
    }

    // ---------------------------------------------
    // CHILDREN
    // ---------------------------------------------

    public Entity getParent() {
        return this.mParent;
    }

    public boolean hasParent() {
        return this.mParent != null;
    }

    public void attachChild(final Entity pEntity) {
        if (pEntity.hasParent()) {
            throw new IllegalStateException("pEntity already has a parent: '" + pEntity.getClass().getSimpleName()
                    + "'. New parent: '" + this.getClass().getSimpleName() + "'!");
        }
        synchronized (this.mChildren) {
            this.mChildren.add(pEntity);
        }
        pEntity.mParent = this;
    }

    public boolean detachChild(final Entity pEntity) {
        final boolean removed;
        synchronized (this.mChildren) {
            removed = this.mChildren.remove(pEntity);
        }
        if (removed) {
            pEntity.mParent = null;
        }
        return removed;
    }

    public boolean detachSelf() {
        final Entity parent = this.mParent;
        return parent != null && parent.detachChild(this);
    }

    public void detachChildren() {
        synchronized (this.mChildren) {
            for (final Entity child : this.mChildren) {
                child.mParent = null;
            }
            this.mChildren.clear();
        }
    }

    public int getChildCount() {
        return this.mChildren.size();
    }

    public Entity getChildByIndex(final int pIndex) {
        return this.mChildren.get(pIndex);
    }

    public Entity getFirstChild() {
        synchronized (this.mChildren) {
            return this.mChildren.isEmpty() ? null : this.mChildren.get(0);
        }
    }

    public Entity getLastChild() {
        synchronized (this.mChildren) {
            return this.mChildren.isEmpty() ? null : this.mChildren.get(this.mChildren.size() - 1);
        }
    }

    /** Orders the children by zIndex; children with the same zIndex keep their order. */
    public void sortChildren() {
        synchronized (this.mChildren) {
            Collections.sort(this.mChildren, new Comparator<Entity>() {
                @Override
                public int compare(final Entity pA, final Entity pB) {
                    return Integer.compare(pA.mZIndex, pB.mZIndex);
                }
            });
        }
    }

    // ---------------------------------------------
    // UPDATES AND MODIFIERS
    // ---------------------------------------------

    public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
        synchronized (this.mUpdateHandlers) {
            this.mUpdateHandlers.add(pUpdateHandler);
        }
    }

    public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
        synchronized (this.mUpdateHandlers) {
            return this.mUpdateHandlers.remove(pUpdateHandler);
        }
    }

    public void clearUpdateHandlers() {
        synchronized (this.mUpdateHandlers) {
            this.mUpdateHandlers.clear();
        }
    }

    public void registerEntityModifier(final IEntityModifier pEntityModifier) {
        synchronized (this.mEntityModifiers) {
            this.mEntityModifiers.add(pEntityModifier);
        }
    }

    public boolean unregisterEntityModifier(final IEntityModifier pEntityModifier) {
        synchronized (this.mEntityModifiers) {
            return this.mEntityModifiers.remove(pEntityModifier);
        }
    }

    public void clearEntityModifiers() {
        synchronized (this.mEntityModifiers) {
            this.mEntityModifiers.clear();
        }
    }

    public final void onUpdate(final float pSecondsElapsed) {
        if (!this.mIgnoreUpdate) {
            this.onManagedUpdate(pSecondsElapsed);
        }
    }

    /** Runs the modifiers, then the update handlers, then the children. */
    protected void onManagedUpdate(final float pSecondsElapsed) {
        final IEntityModifier[] modifiers;
        synchronized (this.mEntityModifiers) {
            modifiers = this.mEntityModifiers.toArray(new IEntityModifier[0]);
        }
        for (final IEntityModifier modifier : modifiers) {
            modifier.onUpdate(pSecondsElapsed, this);
            if (modifier.isFinished()) {
                this.unregisterEntityModifier(modifier);
            }
        }
        final IUpdateHandler[] handlers;
        synchronized (this.mUpdateHandlers) {
            handlers = this.mUpdateHandlers.toArray(new IUpdateHandler[0]);
        }
        for (final IUpdateHandler handler : handlers) {
            handler.onUpdate(pSecondsElapsed);
        }
        final Entity[] children;
        synchronized (this.mChildren) {
            children = this.mChildren.toArray(new Entity[0]);
        }
        for (final Entity child : children) {
            child.onUpdate(pSecondsElapsed);
        }
    }

    /** Back to the plain state: visible, updating, unscaled, unrotated, white and opaque, no modifiers. */
    public void reset() {
        this.mVisible = true;
        this.mIgnoreUpdate = false;
        this.mCullingEnabled = false;
        this.mRotation = 0;
        this.mScaleX = 1;
        this.mScaleY = 1;
        this.mColor.set(1, 1, 1, 1);
        // Removes the modifiers, unlike AndEngine, which resets them so they run again from their
        // start.
        this.clearEntityModifiers();
        synchronized (this.mChildren) {
            for (final Entity child : this.mChildren) {
                child.reset();
            }
        }
    }

    /** Marks the entity as done with; nothing is drawn, so there are no buffers to free. */
    public void dispose() {
        // Only sets the flag, so a second call passes silently, unlike AndEngine, which throws
        // AlreadyDisposedException when an entity is disposed twice.
        this.mDisposed = true;
    }

    // ---------------------------------------------
    // COORDINATES
    // ---------------------------------------------

    /**
     * Maps a point of the parent's space into this entity's own space (origin at its bottom-left
     * corner), undoing the translation, then the rotation (clockwise degrees) and the scale about
     * the anchor.
     */
    protected float[] convertParentToLocalCoordinates(final float pX, final float pY) {
        float x = pX - this.mX;
        float y = pY - this.mY;
        if (this.mRotation != 0) {
            final double radians = Math.toRadians(this.mRotation);
            final float cos = (float) Math.cos(radians);
            final float sin = (float) Math.sin(radians);
            final float rotatedX = x * cos - y * sin;
            final float rotatedY = x * sin + y * cos;
            x = rotatedX;
            y = rotatedY;
        }
        x = x / this.mScaleX + this.mAnchorCenterX * this.mWidth;
        y = y / this.mScaleY + this.mAnchorCenterY * this.mHeight;
        return new float[]{x, y};
    }

    /** Maps a point of the scene (the root's space) into this entity's own space. */
    public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
        final float[] inParent = this.mParent == null
                ? new float[]{pX, pY}
                : this.mParent.convertSceneToLocalCoordinates(pX, pY);
        return this.convertParentToLocalCoordinates(inParent[0], inParent[1]);
    }

    /** Whether a point of the scene lies in this entity's box, after its and its parents' transforms. */
    public boolean contains(final float pX, final float pY) {
        final float[] local = this.convertSceneToLocalCoordinates(pX, pY);
        return local[0] >= 0 && local[0] <= this.mWidth && local[1] >= 0 && local[1] <= this.mHeight;
    }
}
