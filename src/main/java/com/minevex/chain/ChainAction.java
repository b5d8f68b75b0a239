package com.minevex.chain;

/** The kinds of chain edit applied by {@link ChainStore#edit}. */
public enum ChainAction {
    /** Append a task uid. */
    ADD,
    /** Remove the task at the given index. */
    REMOVE,
    /** Move the task at the given index one place up. */
    UP,
    /**
     * Moves the task at the given index one place down.
     */
    DOWN,
    /** Empty the chain. */
    CLEAR,
}
