/*
 * Callbacks that SwipeFlingAdapterView makes to its host as cards move and leave.
 */
package com.app.widget.flingswipe;

/**
 * Told when the top card leaves the stack, by which side, and when the adapter runs low.
 */
public interface FlingListener {
    /**
     * Called first on an exit. The view then rebuilds from adapter item 0, so whatever is first
     * after this call becomes the next top card.
     */
    void removeFirstObjectInAdapter();

    void onLeftCardExit(Object dataObject);

    void onRightCardExit(Object dataObject);

    void onAdapterAboutToEmpty(int itemsInAdapter);

    /**
     * h is the signed horizontal drag (positive = right); 0 after a card snaps back.
     */
    void onScroll(float scrollProgressPercent, float w, float h, float density, float distance,
                  float currentRotation, float maxrotatetion);
}
