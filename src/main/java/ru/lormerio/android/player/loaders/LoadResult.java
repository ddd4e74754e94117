/*
 * Carries either a list of loaded items or the exception that stopped the load. success is true
 * only when built from a list, and the other field is then left null.
 */
package ru.lormerio.android.player.loaders;

import java.util.List;

public class LoadResult {
    boolean success;
    Exception error;
    List items;

    public LoadResult(Exception error) {
        this.error = error;
    }

    public LoadResult(List items) {
        this.items = items;
        this.success = true;
    }

    public boolean isSuccess() {
        return success;
    }

    public List getItems() {
        return items;
    }


    public Exception getError() {
        return error;
    }
}
