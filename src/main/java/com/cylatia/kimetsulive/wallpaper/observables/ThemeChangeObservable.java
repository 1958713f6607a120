/*
 * Keeps one shared Observable for theme changes, created on first getInstance call and reused
 * afterwards by every caller.
 */
package com.cylatia.kimetsulive.wallpaper.observables;

import java.util.Observable;

public class ThemeChangeObservable extends Observable {
    private static ThemeChangeObservable instance;

    private ThemeChangeObservable() {
    }

    public static ThemeChangeObservable getInstance() {
        if (instance == null) {
            instance = new ThemeChangeObservable();
        }
        return instance;
    }

    public void notifyChanged() {
        // setChanged must come first, or notifyObservers skips every registered observer.
        setChanged();
        notifyObservers();
    }
}
