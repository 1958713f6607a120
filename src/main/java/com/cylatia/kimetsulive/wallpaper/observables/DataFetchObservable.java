/*
 * Keeps one shared Observable that observers register on to learn a data fetch has finished;
 * getInstance creates it on first use.
 */
package com.cylatia.kimetsulive.wallpaper.observables;

import java.util.Observable;

public class DataFetchObservable extends Observable {
    private static DataFetchObservable instance;

    private DataFetchObservable() {
    }

    public static DataFetchObservable getInstance() {
        if (instance == null) {
            instance = new DataFetchObservable();
        }
        return instance;
    }

    public void notifyDatasetChanged() {
        // Marks the object changed first, because notifyObservers does nothing unless setChanged
        // was called.
        setChanged();
        notifyObservers();
    }
}
