/*
 * Keeps one shared Observable for favorite changes; getInstance creates it on first use and later
 * calls return the same object.
 */
package com.cylatia.kimetsulive.wallpaper.observables;

import java.util.Observable;

public class FavoriteChangeObservable extends Observable {
    private static FavoriteChangeObservable instance;

    private FavoriteChangeObservable() {
    }

    public static FavoriteChangeObservable getInstance() {
        if (instance == null) {
            instance = new FavoriteChangeObservable();
        }
        return instance;
    }

    public void notifyChanged() {
        // Without setChanged first, notifyObservers would return without calling any observer.
        setChanged();
        notifyObservers();
    }
}
