package com.minevex.chain;

import java.util.ArrayList;
import java.util.List;

/** An ordered list of distinct, non-empty task uids. */
public final class WorkChain {

    private final List<String> tasks = new ArrayList<>();

    /** The chain in order — an immutable snapshot. */
    public List<String> tasks() {
        // Callers cannot change the chain through this list.
        return List.copyOf(tasks);
    }

    public int size() {
        return tasks.size();
    }

    public boolean isEmpty() {
        return tasks.isEmpty();
    }

    /** The uid at {@code i}, or {@code ""} for an out-of-bounds index. */
    public String get(int i) {
        // Out-of-range indices never throw; the empty string cannot be a stored uid, so it signals
        // absence.
        return (i >= 0 && i < tasks.size()) ? tasks.get(i) : "";
    }

    public boolean contains(String uid) {
        return tasks.contains(uid);
    }

    public int indexOf(String uid) {
        return uid == null ? -1 : tasks.indexOf(uid);
    }

    /** Drop the uid at {@code i}; {@code false} if out of bounds. */
    public boolean removeAt(int i) {
        if (i < 0 || i >= tasks.size()) return false;
        tasks.remove(i);
        return true;
    }

    /** Append; {@code false} (duplicate / null / empty) leaves the chain unchanged. */
    public boolean add(String uid) {
        // Keeps the chain free of null, empty and repeated uids.
        if (uid == null || uid.isEmpty() || tasks.contains(uid)) return false;
        tasks.add(uid);
        return true;
    }

    /** Remove {@code uid}. Returns whether it was present. */
    public boolean remove(String uid) {
        return tasks.remove(uid);
    }

    public void clear() {
        tasks.clear();
    }

    /** Move the uid at {@code i} by {@code delta} places; {@code false} if either end is out of bounds. */
    public boolean move(int i, int delta) {
        int j = i + delta;
        if (i < 0 || i >= tasks.size() || j < 0 || j >= tasks.size()) return false;
        // Removing then inserting at j lands the uid exactly delta places away, e.g. index 2 with
        // delta -1 ends at index 1.
        String uid = tasks.remove(i);
        tasks.add(j, uid);
        return true;
    }

    public boolean moveUp(int i) {
        return move(i, -1);
    }

    public boolean moveDown(int i) {
        return move(i, 1);
    }

    /** A copy you can edit without touching this chain. */
    public WorkChain copy() {
        return WorkChain.of(tasks);
    }

    /** Build a chain from uids, silently dropping null, empty and duplicate ones. */
    public static WorkChain of(List<String> uids) {
        WorkChain chain = new WorkChain();
        for (String uid : uids) chain.add(uid);
        return chain;
    }

    @Override
    public String toString() {
        return tasks.toString();
    }
}
